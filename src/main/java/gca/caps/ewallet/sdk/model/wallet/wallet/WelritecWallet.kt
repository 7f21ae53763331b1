package gca.caps.ewallet.sdk.model.wallet.wallet

import protect.runtime.ClassInitializer
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * This data class represents a wallet. It contains wallet data and account data.
 */
@JsonClass(generateAdapter = true)
internal data class WelritecWallet(
    @Json(name = "walletData") val walletData: WalletData,
    @Json(name = "accountData") val accountData: AccountData
) {
    /**
     * Both properties are non-null with no defaults, so both JSON fields are required.
     */
    companion object {

        init {
            ClassInitializer.onInitialize(WelritecWallet::class.java)
        }

    }

}
