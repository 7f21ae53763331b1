package auth.ewallet;

import kotlin.coroutines.Continuation;

import prefs.SignatureProvider;

public interface WalletHandler {
    /**
     * A Kotlin suspend call: it may return the suspension marker and resume through the
     * continuation.
     */
    Object handleAction(SignatureProvider walletSignatureProvider, Continuation continuation);
}
