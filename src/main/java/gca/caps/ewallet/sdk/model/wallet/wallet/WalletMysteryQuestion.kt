package gca.caps.ewallet.sdk.model.wallet.wallet

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The security question of a wallet's authentication data. */
@JsonClass(generateAdapter = true)
internal data class WalletMysteryQuestion(@Json(name = "name") val name: String)
