/*
 * Declares six formatters that each take a list of enum fields and a map of values keyed by
 * String, and return a map of Strings; they differ only in the value type.
 */
package app.payment3;

import java.util.List;
import java.util.Map;

public interface Logger3 {
    Map<String, String> formatBytes(List<Enum> fields, Map<String, byte[]> values);

    Map<String, String> formatBooleans(List<Enum> fields, Map<String, Boolean> values);

    Map<String, String> formatStrings(List<Enum> fields, Map<String, String> values);

    Map<String, String> formatEnums(List<Enum> fields, Map<String, Enum> values);

    Map<String, String> formatObjects(List<Enum> fields, Map<String, Object> values);

    Map<String, String> formatIntegers(List<Enum> fields, Map<String, Integer> values);
}
