package app.payment3;

import protect.runtime.StringTable;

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
        initKeys();
        keys = new ArrayList<>();
        values = new HashMap<>();
    }

    private StorageCache() {
        ;
    }

    /**
     * A hidden string of this class, which the protector decoded from its encoded form. Nothing
     * decodes it here: it is a setting of this machine, read through the hidden string table under
     * "StorageCache." and the call's first argument.
     */
    private static String decode(String encoded) {
        return StringTable.get("StorageCache." + encoded);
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
        String key = StringBuilders.of(scope).append(decode("").intern()).append(name).toString();
        values.remove(key);
    }

    public StorageCache addKey(String entity) {
        keys.add(entity);
        return this;
    }

    public <T> void put(String scope, String name, T value) {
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
        return copyIfList((T) values.get(key));
    }

    public void clear() {
        values.clear();
    }
}
