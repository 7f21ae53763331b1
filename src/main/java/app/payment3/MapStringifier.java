/*
 * Implements Logger3's formatting methods by turning each map of typed values into a map of
 * strings under the same keys. Every method except formatStrings builds a new HashMap, so the
 * input map is left unchanged.
 */
package app.payment3;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class MapStringifier implements Logger3 {

    @Override
    public Map<String, String> formatBytes(List<Enum> keys, Map<String, byte[]> dataMap) {
        Map<String, String> resultMap = new HashMap<>();
        for (Map.Entry<String, byte[]> entry : dataMap.entrySet()) {
            // Arrays.toString renders the contents, so {1, -2} becomes "[1, -2]"; a null array
            // becomes "null".
            resultMap.put(entry.getKey(), Arrays.toString((byte[]) entry.getValue()));
        }
        return resultMap;
    }

    @Override
    public Map<String, String> formatBooleans(List<Enum> keys, Map<String, Boolean> dataMap) {
        Map<String, String> resultMap = new HashMap<>();
        for (Map.Entry<String, Boolean> entry : dataMap.entrySet()) {
            resultMap.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return resultMap;
    }

    @Override
    public Map<String, String> formatStrings(List<Enum> keys, Map<String, String> dataMap) {
        // The same map is returned, not a copy, so changes to the result show up in the caller's
        // map.
        return dataMap;
    }

    @Override
    public Map<String, String> formatEnums(List<Enum> keys, Map<String, Enum> dataMap) {
        Map<String, String> resultMap = new HashMap<>();
        for (Map.Entry<String, Enum> entry : dataMap.entrySet()) {
            // A null enum value makes name() throw NullPointerException, whereas the other
            // formatters write "null" for a null value.
            resultMap.put(entry.getKey(), entry.getValue().name());
        }
        return resultMap;
    }

    @Override
    public Map<String, String> formatObjects(List<Enum> keys, Map<String, Object> dataMap) {
        Map<String, String> resultMap = new HashMap<>();
        for (Map.Entry<String, Object> entry : dataMap.entrySet()) {
            // String.valueOf uses the value's toString and turns null into "null".
            resultMap.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return resultMap;
    }

    @Override
    public Map<String, String> formatIntegers(List<Enum> keys, Map<String, Integer> dataMap) {
        Map<String, String> resultMap = new HashMap<>();
        for (Map.Entry<String, Integer> entry : dataMap.entrySet()) {
            resultMap.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return resultMap;
    }

}
