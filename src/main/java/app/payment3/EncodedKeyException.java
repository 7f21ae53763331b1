package app.payment3;

import com.cysafen.cbp.generic.common.model.ModelException;

/**
 * Thrown by SecureStore when the encoded secret key can't be read from the store.
 */
public class EncodedKeyException extends ModelException {
}
