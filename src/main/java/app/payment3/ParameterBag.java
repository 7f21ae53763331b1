package app.payment3;

import java.util.Map;

/**
 * The event of a card request carrying fields to process (a PIN request of the card held under
 * its key): the card's key and the request's fields.
 */
public class ParameterBag extends BaseRequest {

    private final String key;
    private final Map<String, Object> values;

    public ParameterBag(String key, Map<String, Object> values) {
        this.key = key;
        this.values = values;
    }

    public String getKey() {
        return key;
    }

    public Map<String, Object> getValues() {
        return values;
    }
}
