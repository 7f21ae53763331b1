/*
 * Acts as the JsonAdapter for MobileLogDataTag. Construction fetches both property keys from
 * StringTable, fixes their order in options and obtains a String adapter. fromJson, toJson and
 * toString are declared external, so the JVM runs native implementations of them.
 */
package gca.caps.ewallet.sdk.remote.client.interceptors.logging

import protect.runtime.ClassInitializer
import protect.runtime.StringTable
import y4.JsonAdapter
import y4.JsonReader
import y4.JsonWriter
import y4.Moshi
import y4.q_2

class MobileLogDataTagJsonAdapter(moshi: Moshi) : JsonAdapter<MobileLogDataTag>() {
    @JvmField
    val options: q_2
    @JvmField
    val stringAdapter: JsonAdapter<String>

    init {
        val valueKey = StringTable.get("108")
        val nameKey = StringTable.get("58")
        // The argument order sets the positions, nameKey first and valueKey second, whatever order
        // the keys were fetched in.
        options = q_2.a(nameKey, valueKey)
        stringAdapter = moshi.adapter(String::class.java, emptySet(), nameKey)
    }

    override external fun fromJson(reader: JsonReader): MobileLogDataTag?

    override external fun toJson(writer: JsonWriter, value: MobileLogDataTag?)

    override external fun toString(): String

    companion object {
        init {
            ClassInitializer.onInitialize(MobileLogDataTagJsonAdapter::class.java)
        }
    }
}
