package app.card.repository

import app.api.CardsResult
import app.payment2.WalletManager
import com.bumptech.glide.c_2
import com.cysafen.cbp.wallet.common.model.CvmType

class FingerprintCvmCanceller : CardCache {

    override fun cancelCvmListening(onResult: (CardsResult<Unit, Operation>) -> Unit) {
        c_2.v(this, "will cancel the Fingerprint listener")
        // Kind 0 reports CardsSuccess on success and only logs on failure. Without a wallet
        // service, onResult is never called.
        WalletManager.walletService?.cancelCvm(CvmType.FINGERPRINT, FingerprintCvmCallback(onResult, 0))
    }
}
