/*
 * Sits between FingerprintManager.authenticate and a FingerprintAuthenticator. It is passed to the
 * platform as the callback, and the authenticator sees the package's own result types on success
 * instead of the platform ones.
 */
package fingerprint;

import android.hardware.fingerprint.FingerprintManager;

import app.payment3.FingerprintAuthenticator;

/**
 * Relays each framework fingerprint callback to the FingerprintAuthenticator unchanged, adapting only the
 * success result.
 */
public final class AuthCallbackAdapter extends FingerprintManager.AuthenticationCallback {

    /**
     * Receives every callback. It is set once in the constructor.
     */
    public final FingerprintAuthenticator delegate;

    public AuthCallbackAdapter(FingerprintAuthenticator focusHelper) {
        super();
        this.delegate = focusHelper;
    }

    /**
     * The error id and message pass through raw, so the authenticator must interpret platform
     * error codes itself.
     */
    @Override
    public final void onAuthenticationError(int errMsgId, CharSequence errString) {
        this.delegate.onAuthenticationError(errMsgId, errString);
    }

    @Override
    public final void onAuthenticationFailed() {
        this.delegate.onAuthenticationFailed();
    }

    @Override
    public final void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        this.delegate.onAuthenticationHelp(helpMsgId, helpString);
    }

    @Override
    public final void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        // FingerprintUtils extracts the platform crypto object and converts it to a CryptoHolder.
        // If authentication ran without one, or it holds no cipher, signature or Mac, the
        // AuthenticationResult is built around null.
        AuthenticationResult authenticationResult = new AuthenticationResult(FingerprintUtils.wrapResult(FingerprintUtils.getCryptoObject2(result)));
        this.delegate.onAuthenticationSucceeded(authenticationResult);
    }
}
