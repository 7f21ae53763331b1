/*
 * Reads and writes AuthenticationResponse as a JSON object, handing each property to an adapter
 * that AdapterLookup obtains from the given Moshi. The options list fixes the key mapping:
 * selectName indexes 0, 1 and 2 fill customerInformation, customerOptions and idHce. toJson writes
 * the same three StringTable keys in the same order, so its output reads back. fromJson gathers
 * values into nullable locals and builds the object only after the closing brace.
 */
package gca.caps.ewallet.sdk.model.auth

import adapters.AdapterLookup
import protect.runtime.StringTable
import y4.JsonAdapter
import y4.JsonReader
import y4.JsonWriter
import y4.Moshi

class AuthenticationResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AuthenticationResponse>() {
    /**
     * The position in this list is the index selectName returns, so any reordering must be matched
     * in the when branches and in toJson.
     */
    private val options = JsonReader.Options.of(
        StringTable.get("5"),
        StringTable.get("6"),
        StringTable.get("7"),
    )

    private val customerInformationAdapter: JsonAdapter<CustomerInformation> =
        AdapterLookup.adapterFor(
            moshi,
            CustomerInformation::class.java,
            StringTable.get("5"),
            StringTable.get("17"),
        )

    private val customerOptionsAdapter: JsonAdapter<CustomerOptions> =
        AdapterLookup.adapterFor(
            moshi,
            CustomerOptions::class.java,
            StringTable.get("6"),
            StringTable.get("17"),
        )

    /**
     * Serves only the idHce value, in both directions.
     */
    private val stringAdapter: JsonAdapter<String> =
        AdapterLookup.adapterFor(
            moshi,
            String::class.java,
            StringTable.get("7"),
            StringTable.get("17"),
        )

    override fun fromJson(reader: JsonReader): AuthenticationResponse {
        reader.beginObject()

        var customerInformation: CustomerInformation? = null
        var customerOptions: CustomerOptions? = null
        var idHce: String? = null

        while (reader.hasNext()) {

            // A repeated key overwrites the earlier value, so two idHce entries keep the second.
            when (reader.selectName(options)) {
                0 ->
                    customerInformation =
                        customerInformationAdapter.fromJson(reader)

                1 ->
                    customerOptions =
                        customerOptionsAdapter.fromJson(reader)

                2 ->
                    idHce =
                        stringAdapter.fromJson(reader)

                -1 -> {
                    // An unmatched name is skipped together with its value, so the loop resumes at
                    // the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // A key absent from the input leaves its local null, and the !! throws
        // NullPointerException, so all three keys are required.
        return AuthenticationResponse(
            customerInformation = customerInformation!!,
            customerOptions = customerOptions!!,
            idHce = idHce!!,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: AuthenticationResponse?,
    ) {
        // A null value writes nothing, not even a JSON null.
        value_ ?: return

        writer.beginObject()

        writer.name(StringTable.get("5"))
        customerInformationAdapter.toJson(writer, value_.customerInformation)

        writer.name(StringTable.get("6"))
        customerOptionsAdapter.toJson(writer, value_.customerOptions)

        writer.name(StringTable.get("7"))
        stringAdapter.toJson(writer, value_.idHce)

        writer.endObject()
    }

    override fun toString() =
        "GeneratedJsonAdapter(AuthenticationResponse)"
}
