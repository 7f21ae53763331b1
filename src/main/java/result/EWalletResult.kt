package result

import gca.caps.ewallet.sdk.model.SDKResponse

/** What a parser makes of one HTTP answer: the body on success, the SDK error otherwise. */
class EWalletResult(@JvmField val response: SDKResponse<Any?>)
