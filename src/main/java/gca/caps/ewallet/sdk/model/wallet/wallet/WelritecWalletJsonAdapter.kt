/*
 * Moshi adapter type for WelritecWallet. It is built from a Moshi instance and keeps a two-name
 * option table plus nested adapters for WalletData and AccountData, both obtained from that
 * instance.
 */
package gca.caps.ewallet.sdk.model.wallet.wallet

import protect.runtime.ClassInitializer
import protect.runtime.StringTable
import y4.JsonAdapter
import y4.JsonReader
import y4.JsonWriter
import y4.Moshi

internal class WelritecWalletJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WelritecWallet>() {

    /**
     * selectName returns 0 or 1, following the order of these names.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        StringTable.get("293"),
        StringTable.get("294")
    )

    /**
     * The nested adapter is requested from Moshi with no qualifier annotations. The string-table
     * entry is the field name for error messages.
     */
    private val walletDataAdapter: JsonAdapter<WalletData> =
        moshi.adapter<WalletData>(
            WalletData::class.java, setOf<Annotation>(), StringTable.get("293"))

    private val accountDataAdapter: JsonAdapter<AccountData> =
        moshi.adapter<AccountData>(
            AccountData::class.java, setOf<Annotation>(), StringTable.get("294"))

    override fun toString(): String = ""

    override fun fromJson(reader: JsonReader): WelritecWallet = TODO()

    override fun toJson(writer: JsonWriter, value: WelritecWallet?): Unit = TODO()

    companion object {

        init {
            ClassInitializer.onInitialize(WelritecWalletJsonAdapter::class.java)
        }

    }

}
