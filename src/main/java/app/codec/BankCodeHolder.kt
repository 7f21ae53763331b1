package app.codec

import com.google.gson.Gson
import fr.fensavo.macarte.EWalletApplication
import fr.fensavo.macarte.data.model.CR

/**
 * A regional bank (CR) of the cr_data.json asset, found by the bank code that the SDK gives
 * (status). A CR's code is its bank code (CardInfoViewModel.findCr matches them), and code is what
 * Airship gets as "code_cr".
 */
class BankCodeHolder(private val cr: CR) {

    val status: String
        get() = cr.code

    val code: String
        get() = cr.code

    companion object {
        /** Reads the asset on each call; the lookup is made once per Airship start. */
        fun values(): Array<BankCodeHolder> =
            EWalletApplication.getAppContext().assets.open("cr_data.json").bufferedReader().use { reader ->
                Gson().fromJson(reader, Array<CR>::class.java).map { BankCodeHolder(it) }.toTypedArray()
            }
    }
}
