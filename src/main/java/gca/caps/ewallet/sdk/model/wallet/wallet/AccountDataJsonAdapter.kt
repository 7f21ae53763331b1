/*
 * Reads and writes AccountData as a JSON object with the keys loginType, loginValue, pwd and
 * isPwdBlocked. isPwdBlocked goes through an adapter chosen by the qualifier annotations on this
 * class's own booleanAtIntAsBooleanAdapter field, which init reads by reflection; the other
 * properties use unqualified adapters. fromJson skips unknown keys, requires loginType and
 * loginValue to be present and non-null, and records in a mask which of pwd and isPwdBlocked
 * appeared. When both appeared it calls the primary constructor. Otherwise a cached defaults
 * constructor fills in the rest.
 */
package gca.caps.ewallet.sdk.model.wallet.wallet

import gca.caps.ewallet.sdk.remote.client.converters.json.IntAsBoolean

import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonQualifier
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

import java.lang.reflect.Constructor
import java.util.Collections
import java.util.LinkedHashSet

internal class AccountDataJsonAdapter(moshi: Moshi) : JsonAdapter<AccountData>() {
    @Volatile
    private var constructorRef: Constructor<AccountData>? = null

    /**
     * selectName yields indices 0 to 3 in this order, and the when branches in fromJson depend on
     * it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("loginType", "loginValue", "pwd", "isPwdBlocked")
    private val loginTypeAdapter: JsonAdapter<LoginType>
    private val stringAdapter: JsonAdapter<String>
    private val nullablePwdAdapter: JsonAdapter<Pwd?>
    /**
     * The annotation sits on this field so init can read it back through reflection and pass it to
     * Moshi as the qualifier for isPwdBlocked.
     */
    @field:IntAsBoolean
    private val booleanAtIntAsBooleanAdapter: JsonAdapter<Boolean>

    init {
        var emptySet = emptySet<Annotation>()

        loginTypeAdapter = moshi.adapter(LoginType::class.java, emptySet, "loginType")
        stringAdapter = moshi.adapter(String::class.java, emptySet, "loginValue")
        nullablePwdAdapter = moshi.adapter(Pwd::class.java, emptySet, "password")

        // Qualifier annotations are read from this adapter's own field
        val booleanAtIntAsBooleanAdapterTypes = java.lang.Boolean.TYPE
        // Only annotations whose own annotation class is marked @JsonQualifier are kept, and the
        // result is made read-only before it is handed to Moshi.
        emptySet = try {
            val field =
                AccountDataJsonAdapter::class.java.getDeclaredField("booleanAtIntAsBooleanAdapter")
            field.isAccessible = true
            val annotations: Array<Annotation> = field.declaredAnnotations
            var result = LinkedHashSet<Annotation>(annotations.size)
            for (annotation in annotations) {
                if (annotation.annotationClass.java.isAnnotationPresent(JsonQualifier::class.java)) {
                    result.add(annotation)
                }
            }
            Collections.unmodifiableSet(result)
        } catch (e: NoSuchFieldException) {
            // If the field cannot be found, the adapter cannot be built, so construction fails
            // with an IllegalArgumentException that wraps the cause.
            throw IllegalArgumentException(
                "Could not access field booleanAtIntAsBooleanAdapter on class " + AccountDataJsonAdapter::class.java.canonicalName,
                e
            )
        }

        // Moshi is asked for an adapter for primitive boolean that carries exactly the qualifier
        // set collected above.
        booleanAtIntAsBooleanAdapter = moshi.adapter(booleanAtIntAsBooleanAdapterTypes,
                emptySet, "isPwdBlocked")
    }

    override fun fromJson(reader: JsonReader): AccountData {
        // This starts as false rather than null, so a missing isPwdBlocked still passes a non-null
        // value to the defaults constructor, where mask bit 3 marks it for the default.
        var isPwdBlocked: Boolean? = false
        var loginType: LoginType? = null
        var loginValue: String? = null
        var pwd: Pwd? = null
        // Bits stay set for parameters missing from the JSON so their defaults apply
        var mask = -1

        reader.beginObject()
        loop@ while (true) {
            // Keys may come in any order; each recognised branch continues the outer loop, which
            // re-enters this one.
            while (reader.hasNext()) {
                when (reader.selectName(options)) {
                    -1 -> {
                        reader.skipName()
                        reader.skipValue()
                    }
                    0 -> {
                        loginType = loginTypeAdapter.fromJson(reader)
                        if (loginType == null) {
                            var exception: JsonDataException = Util.unexpectedNull("loginType", "loginType", reader)
                            throw exception
                        }
                        continue@loop
                    }
                    1 -> {
                        loginValue = stringAdapter.fromJson(reader)
                        if (loginValue == null) {
                            var exception: JsonDataException = Util.unexpectedNull("loginValue", "loginValue", reader)
                            throw exception
                        }
                        continue@loop
                    }
                    2 -> {
                        pwd = nullablePwdAdapter.fromJson(reader)
                        // Bit 2 (value 4) is pwd's position; it is cleared even when pwd reads as
                        // null, so an explicit null is kept instead of the default.
                        mask = mask and 4.inv()
                        continue@loop
                    }
                    3 -> {
                        isPwdBlocked = booleanAtIntAsBooleanAdapter.fromJson(reader)
                        if (isPwdBlocked == null) {
                            var exception: JsonDataException = Util.unexpectedNull("isPwdBlocked", "isPwdBlocked", reader)
                            throw exception
                        }
                        // Clearing bit 3 (value 8) makes the constructor keep the value that was
                        // read instead of its default.
                        mask = mask and 8.inv()
                        continue@loop
                    }
                }
            }

            reader.endObject()
            var exception: JsonDataException
            // Clearing 4 and 8 from -1 gives -13, which means both pwd and isPwdBlocked were in
            // the JSON and nothing needs a default. With only pwd present the mask is -5, so the
            // defaults path below runs.
            if (mask == -13) {
                if (loginType == null)      { exception = Util.missingProperty("loginType", "loginType", reader);     throw exception }
                if (loginValue == null)     { exception = Util.missingProperty("loginValue", "loginValue", reader);     throw exception }

                return AccountData(loginType, loginValue, pwd, isPwdBlocked!!)
            }

            // Synthetic constructor that fills in defaults for the parameters flagged in the mask
            var constructorRef = this.constructorRef
            if (constructorRef == null) {
                // The signature is the four properties, the int mask and the marker class,
                // matching the arguments given to newInstance.
                constructorRef = AccountData::class.java.getDeclaredConstructor(
                    LoginType::class.java, String::class.java, Pwd::class.java,
                    Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = constructorRef
            }

            if (loginType == null)      { exception = Util.missingProperty("loginType", "loginType", reader);     throw exception }
            if (loginValue == null)     { exception = Util.missingProperty("loginValue", "loginValue", reader);     throw exception }

            // Each parameter whose mask bit is still set gets its default; the trailing null fills
            // the marker parameter.
            return constructorRef.newInstance(loginType, loginValue, pwd, isPwdBlocked, mask, null)
        }
    }


    override fun toJson(writer: JsonWriter, value_: AccountData?) {
        // Null values are refused; wrapping this adapter with nullSafe() allows them.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("loginType")
        loginTypeAdapter.toJson(writer, value_.loginType)
        writer.name("loginValue")
        stringAdapter.toJson(writer, value_.loginValue)
        writer.name("pwd")
        // The JSON key pwd is written from the password property.
        nullablePwdAdapter.toJson(writer, value_.password)
        writer.name("isPwdBlocked")
        booleanAtIntAsBooleanAdapter.toJson(writer, value_.isPwdBlocked)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(AccountData)"
    }
}
