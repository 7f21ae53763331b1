/*
 * Carries an online pending transaction and the biometric check's information to its handler,
 * holding both in final fields that are read through getters.
 */
package app.payment3;

import com.cysafen.cbp.application.IResultCallback;
import com.cysafen.cbp.generic.common.model.CardModel;
import com.cysafen.cbp.infrastructure.fingerprint.BiometricInfo;
import com.cysafen.cbp.wallet.online.payment.model.OnlinePendingTransaction;

/**
 * Authorizes an online pending transaction with the biometric check's information
 * (OnlineDispatcher.dispatchBiometric, CardOperations.confirmTransactionBiometric);
 * Handler3.onAuthorizeWithBiometric handles it.
 */
public class BiometricRequest extends BaseEntry {

    private final OnlinePendingTransaction transaction;
    private final BiometricInfo info;

    public BiometricRequest(OnlinePendingTransaction transaction, IResultCallback callback, BiometricInfo info) {
        super();
        this.transaction = transaction;
        this.info = info;
        // The request is tied to the single default card model, not to a particular card.
        setCards(new CardModel[]{CardModel.DEFAULT});
        // The result callback is kept on the base entry as its service.
        setService(callback);
    }

    public OnlinePendingTransaction getTransaction() {
        return transaction;
    }

    public BiometricInfo getInfo() {
        return info;
    }
}
