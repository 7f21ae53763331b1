/*
 * Converts P2pCreateTransactionRequestBody to and from JSON with Moshi. fromJson accepts keys in
 * any order by matching them against a fixed options table. It throws when a required field is
 * null or missing, and it records in a bit mask which optional strings appeared. That mask decides
 * between the plain constructor and a defaults constructor found by reflection, which is cached in
 * a shared field after its first lookup. toJson writes all seven fields in a fixed order.
 */
package gca.caps.ewallet.sdk.model.p2p

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class P2pCreateTransactionRequestBodyJsonAdapter(moshi: Moshi) : JsonAdapter<P2pCreateTransactionRequestBody>() {

    @Volatile
    private var constructorRef: Constructor<P2pCreateTransactionRequestBody>? = null

    /**
     * Order matters: selectName returns the index of a key in this list, and the cases in fromJson
     * are numbered to match, so beneficiary is 0 and beneficiaryP2p is 6.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "beneficiary", "email", "phone",
            "amount", "currencyCode", "reason", "beneficiaryP2p"
        )

    /**
     * Adapters are per type, so this one also reads currencyCode, just as nullableStringAdapter
     * serves email, phone and reason.
     */
    private val stringAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(), "beneficiary"
    )

    private val nullableStringAdapter = moshi.adapter<String?>(
        String::class.java,
        emptySet(), "email"
    )

    private val intAdapter = moshi.adapter<Int>(
        Integer.TYPE,
        emptySet(), "amount"
    )

    private val booleanAdapter = moshi.adapter<Boolean>(
        java.lang.Boolean.TYPE,
        emptySet(), "beneficiaryP2p"
    )

    override fun toString(): String {
        return buildString(53) {
            append("GeneratedJsonAdapter(")
            append("P2pCreateTransactionRequestBody")
            append(')')
        }
    }

    override fun fromJson(reader: JsonReader): P2pCreateTransactionRequestBody {
        reader.beginObject()

        // Required values start null so that a key absent from the JSON can be detected after the
        // loop.
        var beneficiary: String? = null
        var amount: Int? = null
        var currencyCode: String? = null
        var beneficiaryP2p: Boolean? = null

        var email: String? = null
        var phone: String? = null
        var reason: String? = null

        // A cleared bit marks an optional field that was present in the JSON
        var mask0 = -1

        while (reader.hasNext()) {

            when (reader.selectName(options)) {
                // An explicit JSON null for a required field fails here at once, while an absent
                // key fails later with a missing-property error.
                0 -> {
                    beneficiary =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "beneficiary", "beneficiary",
                                reader
                            )
                }

                1 -> {
                    email = nullableStringAdapter.fromJson(reader)
                    // Clears bit 1, the constructor position of email; phone clears bit 2 and
                    // reason bit 5, so all three together leave 0xffffffd9.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    phone = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    amount =
                        intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "amount", "amount",
                                reader
                            )
                }

                4 -> {
                    currencyCode =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "currencyCode", "currencyCode",
                                reader
                            )
                }

                5 -> {
                    reason = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }

                6 -> {
                    beneficiaryP2p =
                        booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull(
                                "beneficiaryP2p", "beneficiaryP2p",
                                reader
                            )
                }

                -1 -> {
                    // selectName returned -1 without consuming the unknown key, so both the name
                    // and its value are skipped and the rest of the object is still read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // All optional fields were present, so the primary constructor can be used
        if (mask0 == 0xffffffd9.toInt()) {
            // Reached only when all three optional keys appeared, yet each required field is still
            // checked because its key may have been absent.
            if (beneficiary == null)
                throw Util.missingProperty("beneficiary", "beneficiary", reader)

            if (amount == null)
                throw Util.missingProperty("amount", "amount", reader)

            if (currencyCode == null)
                throw Util.missingProperty("currencyCode", "currencyCode", reader)

            if (beneficiaryP2p == null)
                throw Util.missingProperty("beneficiaryP2p", "beneficiaryP2p", reader)


            return P2pCreateTransactionRequestBody(
                beneficiary, email, phone,
                amount,
                currencyCode, reason,
                beneficiaryP2p

            )
        }

        // Otherwise the synthetic defaults constructor fills in the absent optional fields
        val localConstructor = this.constructorRef
            ?: P2pCreateTransactionRequestBody::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java,
                Integer.TYPE,
                String::class.java, String::class.java,
                java.lang.Boolean.TYPE,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }

        // Arguments follow the synthetic constructor's layout: the seven fields, then the mask
        // whose set bits mark parameters to default, then null for the marker. Example: with email
        // and reason present but phone absent, the mask is 0xffffffdd, so bit 2 stays set and
        // phone takes its declared default.
        return localConstructor.newInstance(
            beneficiary ?: throw Util.missingProperty("beneficiary", "beneficiary", reader),
            email, phone,
            amount ?: throw Util.missingProperty("amount", "amount", reader),
            currencyCode ?: throw Util.missingProperty("currencyCode", "currencyCode", reader),
            reason,
            beneficiaryP2p ?: throw Util.missingProperty("beneficiaryP2p", "beneficiaryP2p", reader),
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: P2pCreateTransactionRequestBody?) {
        // Null values are rejected; callers that need to write them wrap this adapter with
        // nullSafe.
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values."
            )
        }

        writer.beginObject()
        writer.name("beneficiary")
        stringAdapter.toJson(writer, value_.beneficiary)
        writer.name("email")
        // Optional fields are always named here; a null value goes through the nullable adapter,
        // and whether it appears in the output depends on the writer's null settings.
        nullableStringAdapter.toJson(writer, value_.email)
        writer.name("phone")
        nullableStringAdapter.toJson(writer, value_.phone)
        writer.name("amount")
        intAdapter.toJson(writer, value_.amount)
        writer.name("currencyCode")
        stringAdapter.toJson(writer, value_.currencyCode)
        writer.name("reason")
        nullableStringAdapter.toJson(writer, value_.reason)
        writer.name("beneficiaryP2p")
        booleanAdapter.toJson(writer, value_.beneficiaryP2p)
        writer.endObject()
    }

}
