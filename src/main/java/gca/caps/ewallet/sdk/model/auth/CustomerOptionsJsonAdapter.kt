/*
 * Reads and writes CustomerOptions as a JSON object of six booleans, all through one Boolean
 * adapter from AdapterLookup. The order of the options list drives both directions: selectName
 * indexes 0 to 5 fill hasEwallet through hasP2p, and toJson writes the same StringTable keys in
 * the same order. Values gather in nullable locals, and the object is built only after endObject.
 */
package gca.caps.ewallet.sdk.model.auth

import adapters.AdapterLookup
import protect.runtime.StringTable
import y4.JsonAdapter
import y4.JsonReader
import y4.JsonWriter
import y4.Moshi

@Suppress("unused")
class CustomerOptionsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CustomerOptions>() {
    /**
     * Indexes follow list position, not table key order. Indexes 4 and 5 use keys 233 and 234, and
     * they must stay matched with the when branches and with toJson.
     */
    private val options =
        JsonReader.Options.of(
            StringTable.get("235"),
            StringTable.get("236"),
            StringTable.get("237"),
            StringTable.get("238"),
            StringTable.get("233"),
            StringTable.get("234"),
        )

    /**
     * A single adapter shared by all six flags, for reading and for writing.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        AdapterLookup.adapterFor(
            moshi,
            Boolean::class.java,
            StringTable.get("235"),
            StringTable.get("17"),
        )

    override fun fromJson(reader: JsonReader): CustomerOptions {
        reader.beginObject()

        var hasEwallet: Boolean? = null
        var hasRemote: Boolean? = null
        var hasForeign: Boolean? = null
        var hasPaymentLimit: Boolean? = null
        var hasContactless: Boolean? = null
        var hasP2p: Boolean? = null

        while (reader.hasNext()) {

            // Duplicate keys overwrite earlier reads, so a key seen twice keeps its last value.
            when (reader.selectName(options)) {
                0 -> hasEwallet = booleanAdapter.fromJson(reader)

                1 -> hasRemote = booleanAdapter.fromJson(reader)

                2 -> hasForeign = booleanAdapter.fromJson(reader)

                3 -> hasPaymentLimit = booleanAdapter.fromJson(reader)

                4 -> hasContactless = booleanAdapter.fromJson(reader)

                5 -> hasP2p = booleanAdapter.fromJson(reader)

                -1 -> {
                    // An unmatched name is skipped along with its value so the next key can be
                    // read.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // Every flag is required: one missing key leaves its local null, and the !! throws
        // NullPointerException before the object exists.
        return CustomerOptions(
            hasEwallet = hasEwallet!!,
            hasRemote = hasRemote!!,
            hasForeign = hasForeign!!,
            hasPaymentLimit = hasPaymentLimit!!,
            hasContactless = hasContactless!!,
            hasP2p = hasP2p!!,
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value_: CustomerOptions?,
    ) {
        // A null value emits nothing, leaving the writer untouched.
        value_ ?: return

        writer.beginObject()

        writer.name(StringTable.get("235"))
        booleanAdapter.toJson(writer, value_.hasEwallet)

        writer.name(StringTable.get("236"))
        booleanAdapter.toJson(writer, value_.hasRemote)

        writer.name(StringTable.get("237"))
        booleanAdapter.toJson(writer, value_.hasForeign)

        writer.name(StringTable.get("238"))
        booleanAdapter.toJson(writer, value_.hasPaymentLimit)

        writer.name(StringTable.get("233"))
        booleanAdapter.toJson(writer, value_.hasContactless)

        writer.name(StringTable.get("234"))
        booleanAdapter.toJson(writer, value_.hasP2p)

        writer.endObject()
    }

    override fun toString() =
        "GeneratedJsonAdapter(CustomerOptions)"
}
