/*
 * Adds one suspending-style action to WalletGateway that takes a SignatureProvider and a
 * Continuation and returns its result as Object.
 */
package auth.ewallet;

import kotlin.coroutines.Continuation;

import auth.WalletGateway;
import prefs.SignatureProvider;

public interface WalletHandler extends WalletGateway {
    Object handleAction(SignatureProvider walletSignatureProvider, Continuation continuation);
}
