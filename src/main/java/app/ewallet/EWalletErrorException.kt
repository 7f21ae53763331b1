/*
 * Carries an SDK error as a throwable exception with readable text.
 */
package app.ewallet

import gca.caps.ewallet.sdk.EWalletSDKError

data class EWalletErrorException(
    val error: EWalletSDKError
): Exception() {
    override fun toString(): String = "ErrorException(error=$error)"
}
