/*
 * Turns the outcome of a wallet CVM check, requested through
 * WalletManager.walletService.pairDevice, into a single value passed to onResult. Success arrives
 * as a FingerOk holding the token, and each failure type arrives as a status or object. Every
 * retry builds a new callback with the same onResult, owner and biometricInfo, so one chain of
 * checks reports to a single receiver.
 */
package app.vcard2

import android.os.IBinder
import app.payment2.WalletManager
import android.util.Log
import com.cysafen.cbp.application.Failure
import com.cysafen.cbp.application.Failure.Type as FailureType
import com.cysafen.cbp.infrastructure.fingerprint.BiometricInfo
import com.cysafen.cbp.usecase.lifecycle.cvm.wallet.check.callback.CheckWalletCvmCallback

/**
 * Reports one biometric check through onResult. Timeouts and user cancels start a new check with a
 * fresh callback instead of ending the flow. owner (the VCardInteractor that started the check) is
 * only handed on to the next callback.
 */
class BiometricCvmCallback(val onResult: (result: Any?) -> Unit,
                           val retryCount: Int,
                           val owner: Any,
                           biometricInfo: BiometricInfo) : CheckWalletCvmCallback {

    val biometricInfo = biometricInfo

    override fun asBinder(): IBinder? = null

    override fun onFailure(error: Failure?) {

        Log.v("BiometricCvmCallback", "Failure BIO received " + error?.toString())
        // A null error or a null type matches no branch and falls through to UNKNOWN.
        when (error?.type) {
            FailureType.FINGERPRINT_ERROR_TIMEOUT -> {
                // In a chain started at 0, the callbacks with counts 0 to 4 each retry, so at most
                // five extra checks run. The timeout seen at count 5 reports TIMEOUT.
                if (retryCount < 5) {
                    Log.v("BiometricCvmCallback", "FINGERPRINT_ERROR_TIMEOUT : retry = " + (retryCount + 1))
                    // If walletService is null, the safe call skips the retry, and onResult gets
                    // nothing for this timeout.
                    WalletManager.walletService?.pairDevice(BiometricCvmCallback(onResult, retryCount + 1, owner, biometricInfo), biometricInfo)
                } else {
                    Log.v("BiometricCvmCallback", "FINGERPRINT_ERROR_TIMEOUT : no more retry")
                    onResult(TIMEOUT)
                }
            }
            FailureType.FINGERPRINT_ERROR_CANCELED -> {
                onResult(ERROR)
            }
            FailureType.FINGERPRINT_SENSOR_UNKNOWN_EXCEPTION -> {
                onResult(ERROR)
            }
            FailureType.FINGERPRINT_SENSOR_USER_CANCELLED -> {
                // CANCELLED is reported before the new check is requested. The count restarts at
                // 0, so cancels never use up the timeout limit.
                onResult(CANCELLED)
                WalletManager.walletService?.pairDevice(BiometricCvmCallback(onResult, 0, owner, biometricInfo), biometricInfo)
            }
            FailureType.FINGERPRINT_ERROR_LOCKOUT -> {
                onResult(LOCKED)
            }
            // Several failure branches pass an object rather than a status constant, so receivers
            // have to check the type of the value.
            FailureType.SERVER_WRONG_RESPONSE_INVALID_OPERATION -> {
                onResult(CardInfoViewModel)
            }
            FailureType.SERVER_WRONG_RESPONSE_DATA,
            FailureType.SERVER_WRONG_URL -> {
                onResult(ERROR)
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

            else -> {
                onResult(UNKNOWN)
            }

        }
    }

    /**
     * Success gives onResult a FingerOk wrapping the token.
     */
    override fun onSuccess(token: String, pinTryCounter: String) {
        val responseBiometricSucess = FingerOk(token)
        onResult(responseBiometricSucess)
    }
}
