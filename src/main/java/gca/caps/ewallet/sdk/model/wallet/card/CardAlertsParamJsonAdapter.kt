package gca.caps.ewallet.sdk.model.wallet.card

import gca.caps.ewallet.sdk.model.wallet.alert.AlertType

import i0.k.a.a0
import i0.k.a.c0.c
import i0.k.a.l
import i0.k.a.n
import i0.k.a.q
import i0.k.a.v

import java.lang.reflect.Constructor

class CardAlertsParamJsonAdapter(moshi: a0) : l<CardAlertsParam>() {
    @Volatile
    private var constructorRef: Constructor<CardAlertsParam>? = null

    /**
     * Each name's index here is its branch number in fromJson's when, so reordering the names
     * means reordering those branches.
     */
    private val options: q.a_2 = q.a_2.a("type", "threshold", "eligible")
    private val alertTypeAdapter: l<AlertType>
    private val nullableStringAdapter: l<String?>
    private val booleanAdapter: l<Boolean>

    init {
        val types = emptySet<Annotation>()

        alertTypeAdapter = moshi.d(AlertType::class.java, types, "type")
        nullableStringAdapter =
            moshi.d(String::class.java, types, "threshold")
        booleanAdapter = moshi.d(Boolean::class.java, types, "eligible")
    }

    override fun fromJson(reader: q): CardAlertsParam {
        var type: AlertType? = null
        var threshold: String? = null
        var eligible: Boolean? = null
        // Bits stay set for parameters missing from the JSON so their defaults apply
        var mask = -1

        reader.A()
        loop@ while (true) {

            while (true) {
                if (!reader.hasNext()) {
                    reader.C()

                    var exception: n

                    // Reading threshold clears bit 1: -1 and 2.inv() = -3. Only then was every
                    // defaulted parameter supplied, so the plain constructor is used and no
                    // reflection is needed.
                    if (mask == -3) {
                        // type and eligible have no defaults, so they must be present whether or
                        // not threshold was.
                        if (type == null)         { exception = c.e("type", "type", reader); throw exception }
                        if (eligible == null)     { exception = c.e("eligible", "eligible", reader); throw exception }

                        return CardAlertsParam(type, threshold, eligible)
                    }

                    // Synthetic constructor that fills in defaults for the parameters flagged in the mask
                    var constructorRef = this.constructorRef
                    // Looked up once and cached. A race between threads only repeats the lookup.
                    if (constructorRef == null) {
                        // Types must follow CardAlertsParam's constructor order, then the mask Int
                        // and one trailing parameter. Otherwise getDeclaredConstructor throws
                        // NoSuchMethodException.
                        constructorRef = CardAlertsParam::class.java.getDeclaredConstructor(
                            AlertType::class.java, String::class.java, Boolean::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType, c.c_3
                        )
                        this.constructorRef = constructorRef
                    }

                    if (type == null)         { exception = c.e("type", "type", reader); throw exception }
                    if (eligible == null)     { exception = c.e("eligible", "eligible", reader); throw exception }

                    // A missing threshold is passed as null, and its still-set bit makes the
                    // constructor apply the default.
                    return constructorRef.newInstance(type, threshold, eligible, mask, null)
                }

                when (reader.p0(options)) {
                    -1 -> {
                        reader.D0()
                        reader.I0()
                    }
                    0 -> {
                        type = alertTypeAdapter.fromJson(reader)
                        // An explicit JSON null for a non-null field is rejected here, before the
                        // end-of-object checks.
                        if (type == null) {
                            var exception: n = c.k("type", "type", reader); throw exception
                        }
                        continue@loop
                    }
                    1 -> {
                        threshold = nullableStringAdapter.fromJson(reader)
                        // The bit is cleared even when the value is null, so an explicit null
                        // replaces the default.
                        mask = mask and 2.inv()
                        continue@loop
                    }
                    2 -> {
                        eligible = booleanAdapter.fromJson(reader)
                        if (eligible == null) {
                            var exception: n = c.k("eligible", "eligible", reader); throw exception
                        }
                        continue@loop
                    }
                }
            }
        }
    }

    override fun toJson(writer: v, value_: CardAlertsParam?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.A()

        writer.F("type")
        alertTypeAdapter.toJson(writer, value_.type)

        writer.F("threshold")
        nullableStringAdapter.toJson(writer, value_.threshold)

        writer.F("eligible")
        booleanAdapter.toJson(writer, value_.eligible)

        writer.D()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(CardAlertsParam)"
    }
}
