package app.payment3;

import java.io.Serializable;
import java.util.List;

/**
 * Implementations are Serializable, so serializing one succeeds only if its items can be
 * serialized too.
 */
public interface ItemListSource extends Serializable {
    List<StringPair2> getItems();
}
