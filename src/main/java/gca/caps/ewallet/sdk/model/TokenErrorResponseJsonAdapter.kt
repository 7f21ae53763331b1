/*
 * Moshi adapter for TokenErrorResponse. The two option names and a shared string adapter are built
 * when the adapter is constructed, while reading, writing and toString are external and run in
 * native code.
 */
package gca.caps.ewallet.sdk.model

import adapters.MoshiAdapters
import protect.runtime.ClassInitializer
import protect.runtime.StringTable
import y4.JsonAdapter
import y4.JsonReader
import y4.JsonWriter
import y4.Moshi

class TokenErrorResponseJsonAdapter(moshi: Moshi) : JsonAdapter<TokenErrorResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of(StringTable.get("313"), StringTable.get("50"))
    /**
     * The only value adapter held, typed for a non-null String.
     */
    private val stringAdapter: JsonAdapter<String> = MoshiAdapters.adapterFor(moshi, String::class.java, StringTable.get("314"), StringTable.get("17"))

    override external fun fromJson(reader: JsonReader): TokenErrorResponse?

    override external fun toJson(writer: JsonWriter, value: TokenErrorResponse?)

    override external fun toString(): String

    private companion object {
        init {
            ClassInitializer.onInitialize(TokenErrorResponseJsonAdapter::class.java)
        }
    }
}
