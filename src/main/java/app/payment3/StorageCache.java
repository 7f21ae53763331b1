/*
 * Process-wide store of values under keys built as scope, then a decoded string, then name. It is
 * reached through a lazily created singleton, but the maps are static, so all access shares them.
 * Names registered with addKey are refused by put in every scope. get returns a shallow clone of a
 * stored ArrayList, so adding to or removing from the returned list leaves the stored one
 * unchanged.
 */
package app.payment3;


import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StorageCache {

    private static char d1;
    private static char d2;
    private static char d3;
    private static char d4;
    private static StorageCache storageCache;
    private final static String prefix = null;
    private final static List<String> keys;
    private final static Map<String, Object> values;

    static {
        // initKeys must run before the maps exist and before any decode call, since decode reads
        // d1 to d4.
        initKeys();
        keys = new ArrayList<>();
        values = new HashMap<>();
    }

    private StorageCache() {
        ;
    }

    private static String decode(String encoded) {
        // A hidden string of this class: a setting of this machine when one is set ("stringtable.StorageCache."
        // and the call's first argument), else the protector's decoding below, as it was.
        String setting = System.getProperty("stringtable.StorageCache." + encoded);
        if (setting != null) {
            return setting;
        }
        char[] input = encoded != null ? encoded.toCharArray() : null;
        char[] out = new char[input.length];
        char[] pair = new char[2];
        for (int i = 0; i < input.length; i += 2) {
            pair[0] = input[i];
            pair[1] = input[i + 1];
            // The key chars are passed in the order d1, d2, d3, d4.
            TeaCipher.decryptPairs(pair, d1, d2, d3, d4);
            out[i] = pair[0];
            out[i + 1] = pair[1];
        }
        // the first decoded char holds the length of the text
        return new String(out, 1, out[0]);
    }

    public static void initKeys() {
        d3 = '\ud49d';
        d2 = '\u6cdf';
        d4 = '\ud505';
        d1 = '\u2ddb';
    }

    public static StorageCache getInstance() {
        if (storageCache == null) {
            storageCache = new StorageCache();
        }
        return storageCache;
    }

    private <T> T copyIfList(T v) {
        if (v instanceof ArrayList) {
            return (T) ((ArrayList) v).clone();
        }
        return v;
    }

    public void remove(String scope, String name) {
        // Removing a key that is absent leaves the map unchanged.
        String key = StringBuilders.of(scope).append(decode("").intern()).append(name).toString();
        values.remove(key);
    }

    public StorageCache addKey(String entity) {
        keys.add(entity);
        return this;
    }

    public <T> void put(String scope, String name, T value) {
        // Only the name is checked, so a registered name is silently dropped whatever the scope. A
        // null value is stored, after which containsKey is true while get returns null.
        if (!keys.contains(name)) {
            String key = StringBuilders.of(scope).append(decode("").intern()).append(name).toString();
            values.put(key, value);
        }
    }

    public boolean containsKey(String scope, String name) {
        String key = StringBuilders.of(scope).append(decode("").intern()).append(name).toString();
        return values.containsKey(key);
    }

    public <T> T get(String scope, String name) {
        String key = StringBuilders.of(scope).append(decode("").intern()).append(name).toString();
        // An absent key yields null, which copyIfList passes through unchanged.
        return copyIfList((T) values.get(key));
    }

    /**
     * Empties the stored values only; names registered through addKey stay blocked.
     */
    public void clear() {
        values.clear();
    }
}
