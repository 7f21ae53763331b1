package app.card.repository

import android.util.Log
import androidx.lifecycle.C0_2
import com.cysafen.cbp.wallet.common.model.CvmType
import common.LocalStorage
import fr.fensavo.macarte.EWalletApplication
import fr.fensavo.macarte.service.hce.SdkAvailabilityWorker
import app.result.CardsFailure
import app.result.CardsSuccess
import wallet.SdkStatus
import app.payment2.SdkWorkType
import app.payment2.WalletManager

internal class PaymentAuthMethodInteractor : PaymentMode2 {

    /**
     * Returns false when there is no application context.
     */
    fun isNfcAvailable(): Boolean {
        return EWalletApplication.appContext?.run { N.e_2(this).a() } ?: false
    }

    /**
     * Reports a failure when the wallet service is absent or the CVM list is null or empty.
     * Fingerprint is preferred whenever listed, otherwise MOBILE_PIN is returned even if the list
     * lacks it.
     */
    fun determineCvm(onResult: C0_2) {
        val walletService = WalletManager.walletService
        if (walletService == null) {
            onResult.invoke(CardsFailure(WalletUnavailable))
            return
        }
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

    /**
     * Without NFC this returns false even if fingerprint is listed. It also returns false when the
     * wallet service is absent.
     */
    fun hasFingerprintCvm(): Boolean {
        return when {
            isNfcAvailable() -> WalletManager.walletService?.getCvms()?.find { it == CvmType.FINGERPRINT } != null
            else -> false
        }
    }

    fun handleWaitingForReinitMpin() {
        val storage = LocalStorage
        // The stored value is in seconds; the elapsed time is compared in milliseconds
        val instant = storage.get("sdk_waiting_for_reinit_mpin")?.toIntOrNull()?.let {
            k9.f_2.q().i - it
        }
        // Elapsed seconds times 1000 gives the delay. For example, stored 100 and now 130 gives
        // 30000 ms, which schedules the worker. Above 70000 ms the wait times out and the key is
        // cleared.
        instant?.run {
            (instant * 1000).let { delay ->
                if (delay > 70000L) {
                    storage.remove("sdk_waiting_for_reinit_mpin")
                    WalletManager.updateStatus(SdkStatus.REINIT_MPIN_TIMEOUT)
                } else {
                    WalletManager.updateStatus(SdkStatus.WAITING_FOR_REINIT_MPIN)
                    SdkAvailabilityWorker.schedule(SdkWorkType.REINIT_MPIN, delay)
                }
            }
        }
            ?: WalletManager.run {
                // Reached when the key is missing or not an integer. Either way, it counts as a
                // timeout.
                storage.remove("sdk_waiting_for_reinit_mpin")
                updateStatus(SdkStatus.REINIT_MPIN_TIMEOUT)
            }
    }
}
