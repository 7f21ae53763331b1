/*
 * Cancels fingerprint CVM listening through the wallet service, reporting back through
 * FingerprintCvmCallback kind 0.
 */
package app.card.repository

import android.util.Log
import app.result.CardsResult
import app.payment2.WalletManager
import com.cysafen.cbp.wallet.common.model.CvmType

class FingerprintCvmCanceller : CardCache {

    override fun cancelCvmListening(onResult: (CardsResult<Unit, Operation>) -> Unit) {
        Log.v(this.javaClass.simpleName, "will cancel the Fingerprint listener")
        // With no wallet service, nothing is called and onResult never fires.
        WalletManager.walletService?.cancelCvm(CvmType.FINGERPRINT, FingerprintCvmCallback(onResult, 0))
    }
}
