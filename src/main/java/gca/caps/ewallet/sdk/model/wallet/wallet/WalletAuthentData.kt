/*
 * Holds one authentication entry of a wallet. The method and idClientSEA are non-null, while
 * mysteryQuestion is nullable and has no default value.
 */
package gca.caps.ewallet.sdk.model.wallet.wallet

import protect.runtime.ClassInitializer
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class WalletAuthentData(
    @Json(name = "authentMethod") val authentMethod: AuthentMethod,
    @Json(name = "idClientSEA") val idClientSEA: String,
    @Json(name = "mysteryQuestion") val mysteryQuestion: WalletMysteryQuestion?
) {
    companion object {

        init {
            ClassInitializer.onInitialize(WalletAuthentData::class.java)
        }

    }

}
