/*
 * Reads and writes KeypadResponse as a JSON object, with an Int adapter for the keypad id and a
 * String adapter for sequence and publicKey, both from AdapterLookup. Unlike the other adapters
 * here, a missing key does not fail: defaults are filled in after the object closes. toJson writes
 * the keys in options order.
 */
package gca.caps.ewallet.sdk.model.auth

import adapters.AdapterLookup
import protect.runtime.StringTable
import y4.JsonAdapter
import y4.JsonReader
import y4.JsonWriter
import y4.Moshi

class KeypadResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<KeypadResponse>() {
    /**
     * Indexes 0, 1 and 2 map to keypadId, sequence and publicKey. toJson reuses these keys, so its
     * output reads back.
     */
    private val options = JsonReader.Options.of(
        StringTable.get("58"),
        StringTable.get("10"),
        StringTable.get("11")
    )

    private val intAdapter: JsonAdapter<Int> =
        AdapterLookup.adapterFor(
            moshi,
            Int::class.java,
            StringTable.get("59"),
            StringTable.get("17"),
        )

    private val stringAdapter: JsonAdapter<String> =
        AdapterLookup.adapterFor(
            moshi,
            String::class.java,
            StringTable.get("10"),
            StringTable.get("17"),
        )

    override fun fromJson(reader: JsonReader): KeypadResponse {
        reader.beginObject()

        var keypadId: Int? = null
        var sequence: String? = null
        var publicKey: String? = null

        while (reader.hasNext()) {

            // Repeated keys overwrite earlier values, and unmatched ones fall to -1 and are
            // skipped with their value.
            when (reader.selectName(options)) {
                0 ->
                    keypadId = intAdapter.fromJson(reader)

                1 ->
                    sequence = stringAdapter.fromJson(reader)

                2 ->
                    publicKey = stringAdapter.fromJson(reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Missing keys fall back to -1 and empty strings. For example, an object holding only
        // sequence yields keypadId -1 and publicKey "".
        val result = KeypadResponse(
            keypadId = keypadId ?: -1,
            sequence = sequence ?: "",
            publicKey = publicKey ?: ""
        )

        return result
    }

    override fun toJson(
        writer: JsonWriter,
        value_: KeypadResponse?,
    ) {
        // A null value writes nothing at all.
        value_ ?: return

        writer.beginObject()

        writer.name(StringTable.get("58"))
        intAdapter.toJson(writer, value_.keypadId)

        writer.name(StringTable.get("10"))
        stringAdapter.toJson(writer, value_.sequence)

        writer.name(StringTable.get("11"))
        stringAdapter.toJson(writer, value_.publicKey)

        writer.endObject()
    }

    override fun toString() =
        "GeneratedJsonAdapter(KeypadResponse)"
}
