/*
 * Declares a check that accepts or rejects a string parameter map.
 */
package app.payment3;

import java.util.Map;

public interface RequestValidator {
    boolean validate(Map<String, String> params);
}
