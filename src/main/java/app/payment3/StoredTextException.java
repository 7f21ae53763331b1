package app.payment3;

import com.cysafen.cbp.generic.common.model.ModelException;

/**
 * Thrown by SecureStore when the stored text can't be read from the store.
 */
public class StoredTextException extends ModelException {
}
