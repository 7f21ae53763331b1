/*
 * Result variant holding the SDK error, with a short readable toString.
 */
package app.ewallet

import gca.caps.ewallet.sdk.EWalletSDKError

/**
 * SDK returned an error.
 */
data class SdkErrorResult(
    override val error: EWalletSDKError
) : SdkResult() {
    override fun toString(): String = "SDKError(error=$error)"
}
