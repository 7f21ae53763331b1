/*
 * Maps the outcome of one PIN wallet check to a single onResult value and, unlike the biometric
 * callback, never restarts the check. A wrong PIN reads pinTryCounter from the failure's JSON
 * message. A positive count is reported as RemainingAttemptsReason, and zero or below as
 * CANCELLED.
 */
package app.vcard2

import android.os.IBinder
import android.util.Log
import com.cysafen.cbp.application.Failure
import com.cysafen.cbp.application.Failure.Type as FailureType
import com.cysafen.cbp.usecase.lifecycle.cvm.wallet.check.callback.CheckWalletCvmCallback

class PinCvmCallback(val onResult: (result: Any?) -> Unit) : CheckWalletCvmCallback {

    override fun asBinder(): IBinder? = null

    override fun onFailure(error: Failure?) {
        // A null error falls to the else branch and reports UNKNOWN.
        when (error?.type) {
            FailureType.CANCELLED_BY_USER -> {
                onResult(CANCELLED)
            }
            FailureType.BAD_CREDENTIAL -> {
                Log.v("PinCvmCallback", "failure message=" + error!!.jsonFromMessage)
                // The default of 1 means a missing or unreadable counter still reports one attempt
                // left instead of CANCELLED.
                var remainingAttempts = 1
                try {
                    val json = error.jsonFromMessage
                    val messageReason = json.getString("pinTryCounter")
                    // For example, "3" gives 3, while a value such as "x" fails toIntOrNull and
                    // keeps 1.
                    remainingAttempts = messageReason.toIntOrNull() ?: 1
                 } catch (e: Exception) {

                }
                // A counter of "0", or any negative value, reports CANCELLED rather than a count.
                if (remainingAttempts > 0) {
                    onResult(RemainingAttemptsReason(remainingAttempts))
                } else {
                    onResult(CANCELLED)
                }
            }
            FailureType.COMPATIBILITY_ERROR -> {
                onResult(FetchEligibleCardsContinuation)
            }
            FailureType.COMPATIBILITY_ERROR_ANDROID_VERSION -> {
                onResult(CheckSyncStatusContinuation)
            }
            FailureType.MANDATORY_KEY_ATTESTATION_ERROR_INSTALLED_LISTENER -> {
                onResult(CheckHceCardsContinuation)
            }
            FailureType.SERVER_WRONG_RESPONSE_INVALID_OPERATION -> {
                onResult(CardInfoViewModel)
            }
            else -> {
                onResult(UNKNOWN)
            }

        }

    }

    /**
     * pinTryCounter is ignored on success; only the token is wrapped in PinOk.
     */
    override fun onSuccess(token: String, pinTryCounter: String) {
        val responsePinSucess = PinOk(token)
        onResult(responsePinSucess)
    }
}
