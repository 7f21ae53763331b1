/*
 * Moshi adapter type for WalletData. It is built from a Moshi instance and keeps a three-name
 * option table with one adapter per field: String, WalletStatus, and a list of WalletAuthentData.
 */
package gca.caps.ewallet.sdk.model.wallet.wallet

import protect.runtime.ClassInitializer
import protect.runtime.StringTable
import com.bumptech.glide.c_2
import y4.JsonAdapter
import y4.JsonReader
import y4.JsonWriter
import y4.Moshi

internal class WalletDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WalletData>() {

    /**
     * selectName returns 0, 1 or 2, following the order of these names.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        StringTable.get("157"),
        StringTable.get("158"),
        StringTable.get("159")
    )

    /**
     * The string-table entries passed here and below serve as the field names in Moshi's error
     * messages.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(
            String::class.java, setOf<Annotation>(), StringTable.get("157"))

    private val walletStatusAdapter: JsonAdapter<WalletStatus> =
        moshi.adapter<WalletStatus>(
            WalletStatus::class.java, setOf<Annotation>(), StringTable.get("158"))

    /**
     * The list adapter's type is the result of c_2.y applied to the WalletAuthentData class.
     */
    private val listOfWalletAuthentDataAdapter: JsonAdapter<List<WalletAuthentData>> =
        moshi.adapter<List<WalletAuthentData>>(
            c_2.y(
                WalletAuthentData::class.java
            ), setOf<Annotation>(), StringTable.get("159"))

    override fun toString(): String = ""

    override fun fromJson(reader: JsonReader): WalletData = TODO()

    override fun toJson(writer: JsonWriter, value: WalletData?): Unit = TODO()

    companion object {

        init {
            ClassInitializer.onInitialize(WalletDataJsonAdapter::class.java)
        }

    }

}
