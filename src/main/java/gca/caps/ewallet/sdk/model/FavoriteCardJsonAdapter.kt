/*
 * Moshi adapter for FavoriteCard. The option names and a single string adapter are prepared in the
 * constructor, while reading, writing and toString are external and run in native code.
 */
package gca.caps.ewallet.sdk.model

import adapters.MoshiAdapters
import protect.runtime.ClassInitializer
import protect.runtime.StringTable
import y4.JsonAdapter
import y4.JsonReader
import y4.JsonWriter
import y4.Moshi

class FavoriteCardJsonAdapter(moshi: Moshi) : JsonAdapter<FavoriteCard>() {
    private val options: JsonReader.Options = JsonReader.Options.of(StringTable.get("186"), StringTable.get("187"))
    /**
     * The only value adapter held, typed for a non-null String.
     */
    private val stringAdapter: JsonAdapter<String> = MoshiAdapters.adapterFor(moshi, String::class.java, StringTable.get("21"), StringTable.get("17"))
    override external fun fromJson(reader: JsonReader): FavoriteCard?

    override external fun toJson(writer: JsonWriter, value: FavoriteCard?)

    override external fun toString(): String

    private companion object {
        init {
            ClassInitializer.onInitialize(FavoriteCardJsonAdapter::class.java)
        }
    }
}
