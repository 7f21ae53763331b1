/*
 * Picks the payment verification method and runs mobile-PIN payments through WalletManager's
 * wallet service. Each wallet call reads WalletManager.walletService when it runs. A null service
 * gives WalletUnavailable, false, or no action. handleWaitingForReinitMpin reads a stored
 * timestamp from PersistentStorage2. From it, the method either clears the value with a timeout
 * status, or sets a waiting status and schedules SdkAvailabilityWorker.
 */
package app.card.repository

import android.util.Log
import com.cysafen.cbp.wallet.common.model.CvmType
import app.codec.PersistentStorage2
import app.result.ApiResult
import org.threeten.bp.Instant
import fr.fensavo.macarte.EWalletApplication
import fr.fensavo.macarte.service.hce.SdkAvailabilityWorker
import app.result.CardsFailure
import app.result.CardsSuccess
import wallet.SdkStatus
import app.payment2.SdkWorkType
import app.payment2.WalletManager

internal class PaymentAuthMethodInteractor : HcePaymentInteractor {

    /**
     * True only when the device has a default NFC adapter; hasFingerprintCvm depends on it.
     */
    fun isNfcAvailable(): Boolean {
        return EWalletApplication.getAppContext().let { android.nfc.NfcAdapter.getDefaultAdapter(it) != null }
    }

    override fun determineCvm(onResult: (ApiResult<*>) -> Unit) {
        val walletService = WalletManager.walletService
        if (walletService == null) {
            onResult.invoke(CardsFailure(WalletUnavailable))
            return
        }
        // A null or empty list fails with EmptyCvmList. Otherwise FINGERPRINT wins when present,
        // and any other list yields MOBILE_PIN, even one without MOBILE_PIN. For example,
        // [MOBILE_PIN, FINGERPRINT] gives FINGERPRINT.
        val loadedCvm = walletService.getCvms()
        when {
            loadedCvm.isNullOrEmpty() -> onResult.invoke(CardsFailure(EmptyCvmList))
            else -> {
                Log.d("PaymentAuthMethodInteractor", "CVMList are ${loadedCvm.joinToString(separator = "+")}")
                loadedCvm.run {
                    when {
                        contains(CvmType.FINGERPRINT) -> onResult.invoke(CardsSuccess(CvmType.FINGERPRINT))
                        else -> onResult.invoke(CardsSuccess(CvmType.MOBILE_PIN))
                    }
                }
            }
        }
    }

    fun hasFingerprintCvm(): Boolean {
        return when {
            // False when NFC is absent, when the wallet service is null, or when it returns no
            // list.
            isNfcAvailable() -> WalletManager.walletService?.getCvms()?.find { it == CvmType.FINGERPRINT } != null
            else -> false
        }
    }

    /** Whether the customer activated payment with the fingerprint (the flag the payment-code screen stores). */
    fun isFingerprintActivated(): Boolean = PersistentStorage2.getBoolean("isFingerprintActivated")

    fun handleWaitingForReinitMpin() {
        val storage = PersistentStorage2
        // The stored value is in seconds; the elapsed time is compared in milliseconds
        val instant = storage.load("sdk_waiting_for_reinit_mpin")?.toIntOrNull()?.let {
            Instant.now().epochSecond - it
        }
        instant?.run {
            (instant * 1000).let { delay ->
                if (delay > 70000L) {
                    storage.save(null, "sdk_waiting_for_reinit_mpin")
                    WalletManager.updateStatus(SdkStatus.REINIT_MPIN_TIMEOUT)
                } else {
                    WalletManager.updateStatus(SdkStatus.WAITING_FOR_REINIT_MPIN)
                    SdkAvailabilityWorker.schedule(SdkWorkType.REINIT_MPIN, delay.toInt())
                }
            }
        }
            ?: run {
                storage.save(null, "sdk_waiting_for_reinit_mpin")
                WalletManager.updateStatus(SdkStatus.REINIT_MPIN_TIMEOUT)
            }
    }

    /**
     * The payment with the mobile PIN typed on the keypad; without a wallet service nothing is
     * paid.
     */
    override suspend fun startContactlessPayment(pin: ByteArray) {
        Log.d("PaymentAuthMethodInteractor", "will call walletService?.startContactlessPayment()")
        // A new ActivationCallback(0) is built for each call; authenticateWithPin also routes
        // through here.
        WalletManager.walletService?.startContactlessPayment(pin, ActivationCallback(0))
    }

    override suspend fun authenticateWithPin(pin: ByteArray) = startContactlessPayment(pin)

    override fun cancelPayment() {
        Log.d("PaymentAuthMethodInteractor", "will call walletService?.cancelPayment()")
        WalletManager.walletService?.cancelPayment(ActivationCallback(0))
    }
}
