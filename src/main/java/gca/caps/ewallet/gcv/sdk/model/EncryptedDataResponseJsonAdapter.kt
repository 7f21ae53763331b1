/*
 * Moshi JsonAdapter for EncryptedDataResponse whose fromJson, toJson and toString are external
 * native methods. The Kotlin side only prepares the option names and a String delegate from
 * StringTable entries, and registers the class with ClassInitializer on load.
 */
package gca.caps.ewallet.gcv.sdk.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import protect.runtime.ClassInitializer
import protect.runtime.StringTable
import support.MoshiAdapters

class EncryptedDataResponseJsonAdapter(moshi: Moshi) : JsonAdapter<EncryptedDataResponse>() {

    /**
     * One name taken from StringTable, so JsonReader.selectName against it returns 0 on a match
     * and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        StringTable.get("103")
    )

    /**
     * String delegate built by MoshiAdapters from the Moshi instance and two StringTable keys; the
     * external methods are expected to use it for field values.
     */
    private val stringAdapter: JsonAdapter<String> = MoshiAdapters.adapter(
        moshi,
        String::class.java,
        StringTable.get("94"),
        StringTable.get("17")
    )


    /** @return the JSON-deserialized object. */
    external override fun fromJson(reader: JsonReader): EncryptedDataResponse

    /** Writes `value` as a JSON object to `writer`. */
    external override fun toJson(writer: JsonWriter, value: EncryptedDataResponse?)

    external override fun toString(): String

    companion object {
        init {
            ClassInitializer.onInitialize(EncryptedDataResponseJsonAdapter::class.java)
        }
    }
}
