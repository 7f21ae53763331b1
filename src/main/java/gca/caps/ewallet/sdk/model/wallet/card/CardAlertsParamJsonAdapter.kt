/*
 * Converts CardAlertsParam to and from a JSON object with the keys type, threshold and eligible,
 * using one Moshi adapter per property. fromJson reads keys in any order, skips unknown ones, and
 * records in an int mask whether threshold appeared. When it did, the primary constructor is
 * called directly. Otherwise a defaults constructor, looked up by reflection and cached in
 * constructorRef, receives the mask so it can fill in threshold. toJson writes all three keys in a
 * fixed order.
 */
package gca.caps.ewallet.sdk.model.wallet.card

import gca.caps.ewallet.sdk.model.wallet.alert.AlertType

import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

import java.lang.reflect.Constructor

class CardAlertsParamJsonAdapter(moshi: Moshi) : JsonAdapter<CardAlertsParam>() {
    @Volatile
    private var constructorRef: Constructor<CardAlertsParam>? = null

    /**
     * selectName returns a key's index in this list (0 type, 1 threshold, 2 eligible) or -1, and
     * the when in fromJson branches on those indices, so the two orders must match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "threshold", "eligible")
    private val alertTypeAdapter: JsonAdapter<AlertType>
    private val nullableStringAdapter: JsonAdapter<String?>
    private val booleanAdapter: JsonAdapter<Boolean>

    init {
        val types = emptySet<Annotation>()

        // The third argument is only the property name used in error messages; with an empty
        // annotation set, the unqualified adapter for each type is returned.
        alertTypeAdapter = moshi.adapter(AlertType::class.java, types, "type")
        nullableStringAdapter =
            moshi.adapter(String::class.java, types, "threshold")
        booleanAdapter = moshi.adapter(Boolean::class.java, types, "eligible")
    }

    override fun fromJson(reader: JsonReader): CardAlertsParam {
        var type: AlertType? = null
        var threshold: String? = null
        var eligible: Boolean? = null
        // Bits stay set for parameters missing from the JSON so their defaults apply
        var mask = -1

        reader.beginObject()
        loop@ while (true) {

            while (true) {
                // Reaching the end of the object is the only way out of the loops, and every path
                // below either returns or throws.
                if (!reader.hasNext()) {
                    reader.endObject()

                    var exception: JsonDataException

                    // Clearing bit 1 from -1 gives -3, meaning threshold was read and needs no
                    // default, so the primary constructor is used; if threshold is absent the mask
                    // stays -1 and the defaults path below runs.
                    if (mask == -3) {
                        if (type == null)         { exception = Util.missingProperty("type", "type", reader); throw exception }
                        if (eligible == null)     { exception = Util.missingProperty("eligible", "eligible", reader); throw exception }

                        return CardAlertsParam(type, threshold, eligible)
                    }

                    // Synthetic constructor that fills in defaults for the parameters flagged in the mask
                    var constructorRef = this.constructorRef
                    if (constructorRef == null) {
                        // The parameters are the three properties, then the int mask, then the
                        // marker type.
                        constructorRef = CardAlertsParam::class.java.getDeclaredConstructor(
                            AlertType::class.java, String::class.java, Boolean::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                        )
                        this.constructorRef = constructorRef
                    }

                    if (type == null)         { exception = Util.missingProperty("type", "type", reader); throw exception }
                    if (eligible == null)     { exception = Util.missingProperty("eligible", "eligible", reader); throw exception }

                    // The mask tells the constructor which arguments to replace with defaults; the
                    // trailing null fills the marker parameter.
                    return constructorRef.newInstance(type, threshold, eligible, mask, null)
                }

                when (reader.selectName(options)) {
                    -1 -> {
                        // An unknown key is skipped together with its whole value, so extra fields
                        // in the JSON are ignored.
                        reader.skipName()
                        reader.skipValue()
                    }
                    0 -> {
                        type = alertTypeAdapter.fromJson(reader)
                        // An explicit JSON null for type fails here, apart from a missing key,
                        // which is reported as missing after the loop.
                        if (type == null) {
                            var exception: JsonDataException = Util.unexpectedNull("type", "type", reader); throw exception
                        }
                        continue@loop
                    }
                    1 -> {
                        threshold = nullableStringAdapter.fromJson(reader)
                        // Bit 1 is threshold's position; it is cleared even when the value read is
                        // null, so an explicit null replaces the default.
                        mask = mask and 2.inv()
                        continue@loop
                    }
                    2 -> {
                        eligible = booleanAdapter.fromJson(reader)
                        if (eligible == null) {
                            var exception: JsonDataException = Util.unexpectedNull("eligible", "eligible", reader); throw exception
                        }
                        continue@loop
                    }
                }
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: CardAlertsParam?) {
        // Writing a null object is refused; callers that need null output wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()

        writer.name("type")
        alertTypeAdapter.toJson(writer, value_.type)

        writer.name("threshold")
        nullableStringAdapter.toJson(writer, value_.threshold)

        writer.name("eligible")
        booleanAdapter.toJson(writer, value_.eligible)

        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(CardAlertsParam)"
    }
}
