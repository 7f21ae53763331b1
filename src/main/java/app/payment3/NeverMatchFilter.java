/*
 * A request validator that rejects every request map, whatever it contains.
 */
package app.payment3;

import java.util.Map;

public class NeverMatchFilter implements RequestValidator {

    @Override
    public boolean validate(Map<String, String> requestMap) {
        return false;
    }

}
