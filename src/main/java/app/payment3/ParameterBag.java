package app.payment3;

import com.cysafen.cbp.application.IResultCallback;

import java.util.Map;

/**
 * The event of a card request carrying fields to process (a PIN request of the card held under
 * its key): the card's key and the request's fields, and the binder callback that gets its result.
 */
public class ParameterBag extends BaseEntry {

    private final String key;
    private final Map<String, Object> values;

    public ParameterBag(String key, Map<String, Object> values) {
        this.key = key;
        this.values = values;
    }

    public ParameterBag(String key, Map<String, Object> values, IResultCallback callback) {
        this(key, values);
        setService(callback);
    }

    public String getKey() {
        return key;
    }

    public Map<String, Object> getValues() {
        return values;
    }
}
