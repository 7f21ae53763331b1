/*
 * Moshi adapter type for Pwd. It is built from a Moshi instance and keeps a one-name option table
 * plus a String adapter obtained from that instance.
 */
package gca.caps.ewallet.sdk.model.wallet.wallet

import protect.runtime.ClassInitializer
import protect.runtime.StringTable
import y4.JsonAdapter
import y4.JsonReader
import y4.JsonWriter
import y4.Moshi

internal class PwdJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Pwd>() {

    /**
     * selectName returns 0 for the single name in this table.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        StringTable.get("297")
    )

    /**
     * The third argument is the field name that Moshi uses in its error messages.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(
            String::class.java, setOf<Annotation>(), StringTable.get("297"))

    override fun toString(): String = ""

    override fun fromJson(reader: JsonReader): Pwd = TODO()

    override fun toJson(writer: JsonWriter, value: Pwd?): Unit = TODO()

    companion object {

        init {
            ClassInitializer.onInitialize(PwdJsonAdapter::class.java)
        }

    }

}
