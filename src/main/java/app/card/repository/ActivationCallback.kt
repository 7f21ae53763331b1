/*
 * Receives the result of a wallet SDK call and reacts according to kind, which is fixed at
 * construction: 0 is for cancelling a contactless payment, 1 for fingerprint CVM activation, 2 for
 * activating the Lvp, and any other value for deactivating it. Only kind 1 does more than log. A
 * failure is turned into a FingerprintError plus a localized message for the wallet client's event
 * listener. A success calls WalletManager.resumeFarm with FINGER_ACTIVATION before telling the
 * listener. The instance holds no state beyond kind.
 */
package app.card.repository

import android.util.Log
import android.os.IBinder
import app.payment2.SdkWorkType
import app.payment2.WalletManager
import app.wallet.client.FingerprintError
import com.cysafen.cbp.application.Failure
import com.cysafen.cbp.application.Failure.Type.*
import com.cysafen.cbp.application.IResultCallback
import fr.fensavo.macarte.EWalletApplication
import fr.fensavo.macarte.R

class ActivationCallback(
    private val kind: Int,
) : IResultCallback {

    override fun onFailure(failure: Failure?) {
        when (kind) {
            0 -> Log.d("PmpErrorInteractor", "failed to cancel the contactless payment, with failure($failure)")
            1 -> {
                // With no wallet client set, the failure is neither logged nor reported.
                WalletManager.walletClient?.let { client ->
                    Log.v(client.javaClass.simpleName, "CAPSEW-7405 FingerPrint - activateCvm - Failure received: ${failure?.type} ${failure?.message}")
                    // A null failure has a null type and falls to the else branch, giving
                    // TECHNICAL_ERROR with generique_erreur_technique. For example,
                    // ClientNoFingerprint gives NO_USER_ENROLLED with
                    // generique_vous_devez_enregistrer_empreinte.
                    val (error, message) = when (failure?.type) {
                        // Cancellations, including one caused by a new payment, and listener
                        // timeouts all count as USER_CANCEL and carry an empty message.
                        ClientCvmListenerCanceled, ClientCvmCanceledByNewPayment, ClientCvmListenerTimeout -> FingerprintError.USER_CANCEL to ""
                        ClientFingerprintPartiallyDetected -> FingerprintError.WRONG_FINGERPRINT to EWalletApplication.contextProvider.appContext.getString(R.string.generique_hce_empreinte_timeout)
                        ClientFingerprintUnavailable, ClientFingerprintTempUnavailable, ClientFingerprintPermanentUnavailable -> FingerprintError.FINGERPRINT_UNAVAILABLE to EWalletApplication.contextProvider.appContext.getString(R.string.generique_hce_empreinte_indisponible)
                        ClientNoFingerprint -> FingerprintError.NO_USER_ENROLLED to EWalletApplication.contextProvider.appContext.getString(R.string.generique_vous_devez_enregistrer_empreinte)
                        PmpServerError,
                        ClientDefault,
                        ClientCvmListenerError,
                        ClientCvmNotSupported,
                        ClientCvmError -> FingerprintError.TECHNICAL_ERROR to EWalletApplication.contextProvider.appContext.getString(R.string.generique_vous_devez_enregistrer_empreinte)
                        ClientFingerprintNotSupported,
                        ClientFingerprintInternalError,
                        ClientFingerprintHardwareNotDetected,
                        ClientFingerprintOtherError,
                        ClientFingerprintSensorBusy -> FingerprintError.TECHNICAL_ERROR to EWalletApplication.contextProvider.appContext.getString(R.string.generique_vous_devez_enregistrer_empreinte)
                        ClientFingerprintAuthentFail -> FingerprintError.MAX_ATTEMPTS to EWalletApplication.contextProvider.appContext.getString(R.string.generique_empreinte_non_reconnue)
                        ClientMobileCompromised -> FingerprintError.MOBILE_COMPROMISED to EWalletApplication.contextProvider.appContext.getString(R.string.generique_desactiver_mode_developpeur)
                        // Both authentication and install timeouts map to TIMEOUT and reuse the
                        // same string as a partial detection.
                        ClientFingerPrintAuthentTimeout, ClientFingerPrintInstallTimeout -> FingerprintError.TIMEOUT to EWalletApplication.contextProvider.appContext.getString(R.string.generique_hce_empreinte_timeout)
                        ClientNetwork -> FingerprintError.NETWORK_ERROR to EWalletApplication.contextProvider.appContext.getString(R.string.generic_erreur_reseau)
                        ClientAlreadyActivated -> FingerprintError.ALREADY_ACTIVATED to EWalletApplication.contextProvider.appContext.getString(R.string.generique_erreur_technique)
                        else -> FingerprintError.TECHNICAL_ERROR to EWalletApplication.contextProvider.appContext.getString(R.string.generique_erreur_technique)
                    }
                    // Exactly one error and message pair reaches the listener for each failure.
                    client.eventListener.onFingerprintError(error, message)
                }
            }
            2 -> Log.d("HceManager", "failed to activate Lvp with failure($failure)")
            else -> Log.d("HceManager", "failed to deactivate Lvp with failure($failure)")
        }
    }

    override fun onSuccess() {
        when (kind) {
            0 -> Log.d("PmpErrorInteractor", "succeed to cancel the contactless payment")
            1 -> {
                // resumeFarm runs before the walletClient check, so it happens even when no client
                // is set to receive the success.
                WalletManager.resumeFarm(SdkWorkType.FINGER_ACTIVATION)
                WalletManager.walletClient?.let { client ->
                    Log.v(client.javaClass.simpleName, "FingerPrint - activateCvm - Success")
                    client.eventListener.onFingerprintSuccess()
                }
            }
            2 -> Log.d("HceManager", "activate the Lvp with success")
            else -> Log.d("HceManager", "deactivate the Lvp with success")
        }
    }

    /**
     * No Binder backs this callback, so asBinder returns null.
     */
    override fun asBinder(): IBinder? {
        return null
    }
}
