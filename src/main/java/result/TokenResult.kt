package result

import gca.caps.ewallet.sdk.EWalletSDKError
import gca.caps.ewallet.sdk.model.TokenResponse

/** What a parser makes of a token answer: the token, or the error that the gateway gave. */
class TokenResult(@JvmField val token: TokenResponse?, @JvmField val error: EWalletSDKError?)
