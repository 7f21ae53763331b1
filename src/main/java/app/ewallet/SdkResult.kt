package app.ewallet

import gca.caps.ewallet.sdk.EWalletSDKError

/** What an SDK-backed operation (a card sync) ended with; an error result carries the SDK error. */
abstract class SdkResult {
    open val error: EWalletSDKError? = null
}
