/*
 * Holds the wallet's client identifier, its status and its list of authentication entries. All
 * three are non-null and have no defaults.
 */
package gca.caps.ewallet.sdk.model.wallet.wallet

import protect.runtime.ClassInitializer
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class WalletData(
    @Json(name = "clientIdentifier") val clientIdentifier: String,
    @Json(name = "walletStatus") val walletStatus: WalletStatus,
    @Json(name = "authentDataList") val authentDataList: List<WalletAuthentData>
) {
    companion object {

        init {
            ClassInitializer.onInitialize(WalletData::class.java)
        }

    }

}
