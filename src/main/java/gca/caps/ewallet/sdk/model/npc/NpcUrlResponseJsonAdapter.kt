/*
 * Reads and writes NpcUrlResponse as a one-key JSON object. fromJson scans every key, keeps the
 * value of the only known key in a nullable local and skips the rest, then throws via
 * Util.missingProperty if that key never appeared. toJson always opens and closes an object, and
 * writes the key only for a non-null value.
 */
package gca.caps.ewallet.sdk.model.npc

import adapters.MoshiAdapters
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import protect.runtime.ClassInitializer
import protect.runtime.StringTable

class NpcUrlResponseJsonAdapter(moshi: Moshi) : JsonAdapter<NpcUrlResponse>() {

    /**
     * There is a single option, so selectName yields 0 for the npcUrl key and -1 for anything
     * else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(StringTable.get("149"))

    private val stringAdapter: JsonAdapter<String> = MoshiAdapters.adapterFor(
        moshi,
        String::class.java,
        StringTable.get("149"),
        StringTable.get("17")
    )

    override fun toString(): String {
        return "GeneratedJsonAdapter(NpcUrlResponse)"
    }

    override fun fromJson(reader: JsonReader): NpcUrlResponse? {
        var npcUrl: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If the key repeats, the last value read wins.
                0 -> npcUrl = stringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return NpcUrlResponse(npcUrl ?: throw Util.missingProperty(StringTable.get("149"), StringTable.get("149"), reader))
    }

    override fun toJson(writer: JsonWriter, value: NpcUrlResponse?) {

        // A null value yields an empty object, {}.
        writer.beginObject()
        if (value != null) {
            writer.name(StringTable.get("149"))
            stringAdapter.toJson(writer, value.npcUrl)
        }
        writer.endObject()
    }

    private companion object {
        // Runtime hook run when the class is loaded
        init {
            ClassInitializer.onInitialize(NpcUrlResponseJsonAdapter::class.java)
        }
    }
}
