/*
 * Moshi JsonAdapter for VCard whose fromJson, toJson and toString are external native methods.
 * Kotlin only builds the three option names and a String delegate from StringTable entries, and
 * registers the class on load.
 */
package gca.caps.ewallet.gcv.sdk.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import protect.runtime.ClassInitializer
import protect.runtime.StringTable
import support.MoshiAdapters

class VCardJsonAdapter(moshi: Moshi) : JsonAdapter<VCard>() {

    /**
     * Three names, so selectName returns 0, 1 or 2 in this key order, or -1 for any unknown key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        StringTable.get("254"),
        StringTable.get("252"),
        StringTable.get("253")
    )

    /**
     * String delegate built by MoshiAdapters; it reuses key 254, the same as the first option
     * name, plus key 17.
     */
    private val stringAdapter: JsonAdapter<String> = MoshiAdapters.adapter(
        moshi,
        String::class.java,
        StringTable.get("254"),
        StringTable.get("17")
    )


    /** @return the JSON-deserialized object. */
    external override fun fromJson(reader: JsonReader): VCard

    /** Writes `value` as a JSON object to `writer`. */
    external override fun toJson(writer: JsonWriter, value: VCard?)

    external override fun toString(): String

    companion object {
        init {
            ClassInitializer.onInitialize(VCardJsonAdapter::class.java)
        }
    }
}
