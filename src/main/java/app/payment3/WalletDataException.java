package app.payment3;

import com.cysafen.cbp.generic.common.model.ModelException;

/**
 * Thrown by SecureStore when the wallet's secure key bytes can't be read from the store.
 */
public class WalletDataException extends ModelException {
}
