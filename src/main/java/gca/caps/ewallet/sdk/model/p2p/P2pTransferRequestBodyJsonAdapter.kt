/*
 * Converts a transfer request body to and from a JSON object with three required keys: two strings
 * and an integer amount. fromJson matches each key against a fixed name table and decodes it with
 * the matching delegate adapter, then builds the object only after the closing brace, once every
 * key has been checked. toJson writes the same three keys in table order.
 */
package gca.caps.ewallet.sdk.model.p2p

import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

class P2pTransferRequestBodyJsonAdapter(moshi: Moshi) : JsonAdapter<P2pTransferRequestBody>() {

    /**
     * The order of these names fixes the indexes that selectName returns, which the when branches
     * in fromJson expect, so reordering them here means changing those branches too.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("transactionId", "amount", "currencyCode")

    /**
     * Shared by transactionId and currencyCode; the last argument only labels the field in error
     * messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "transactionId")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "amount")

    override fun toString(): String = "GeneratedJsonAdapter(P2pTransferRequestBody)"

    override fun fromJson(reader: JsonReader): P2pTransferRequestBody {
        reader.beginObject()
        var transactionId: String? = null
        var amount: Int? = null
        var currencyCode: String? = null
        while (reader.hasNext()) {
            // A repeated key is read again, and its later value overwrites the earlier one because
            // each branch just reassigns.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name: skip both the name and its value.
                    reader.skipName()
                    reader.skipValue()
                }
                // A key that is present with a JSON null value fails here with unexpectedNull,
                // while an absent key is caught only after the loop.
                0 -> transactionId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("transactionId", "transactionId", reader)
                1 -> amount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("amount", "amount", reader)
                2 -> currencyCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("currencyCode", "currencyCode", reader)
            }
        }
        reader.endObject()
        // Missing keys are checked in the order written, so an object lacking both transactionId
        // and amount reports transactionId.
        return P2pTransferRequestBody(
                transactionId = transactionId ?: throw Util.missingProperty("transactionId", "transactionId", reader),
                amount = amount ?: throw Util.missingProperty("amount", "amount", reader),
                currencyCode = currencyCode ?: throw Util.missingProperty("currencyCode", "currencyCode", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: P2pTransferRequestBody?) {
        if (value_ == null) {
            // A null value is refused rather than written; callers must wrap this adapter with
            // nullSafe() to allow one.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("transactionId")
        stringAdapter.toJson(writer, value_.transactionId)
        writer.name("amount")
        intAdapter.toJson(writer, value_.amount)
        writer.name("currencyCode")
        stringAdapter.toJson(writer, value_.currencyCode)
        writer.endObject()
    }

}
