package app.card.repository;

import android.util.Log;

import app.payment2.WalletManager;

/**
 * Ends a contactless payment that the PMP screens give up on; without a wallet service only the log
 * line runs and nothing is cancelled.
 */
public final class NoOpFailureListener implements PmpErrorInteractor {

    @Override
    public void cancelPayment() {
        Log.d("PmpErrorInteractor", "will call serviceEntryPoint?.cancelPayment()");
        if (WalletManager.walletService != null) {
            WalletManager.walletService.cancelPayment(new ActivationCallback(0));
        }
    }
}
