/*
 * Request parameter holder, built empty or from a supplied string map.
 */
package app.payment3;

import java.util.Map;

public class MapParams extends BaseRequest {
    public MapParams() {
    }

    public MapParams(Map<String, String> parameters) {
        setParameters(parameters);
    }
}
