package app.payment3;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;
import a.ValueUtils;

public class ConfigLoader {
    private static ConfigLoader instance;

    private static char mask;
    private static int offset;
    private static long key;
    // Maximum number of stack frames inspected
    private final int limit = 30;

    static {
        resetState();
    }

    private static JsonParser parser = new JsonParser();
    private static Gson converter = new Gson();

    private ConfigLoader() {}

    public static ConfigLoader getInstance() {
        if (ValueUtils.containsNull(instance)) {
            instance = new ConfigLoader();
        }
        return instance;
    }

    // Initial values used by decrypt()
    public static void resetState() {
        offset = 0;
        mask = '\ud7fe';
        key = 0L;
    }

    public void clearAll() {
        TracingManager.flush();
    }

    public Map<String, String> loadAll() {
        return collectMap(null);
    }

    public void save(String tag, String jsonBlob) {
        if (!ValueUtils.containsNull(jsonBlob) && !jsonBlob.isEmpty()) {
            saveMap(tag, fromJson(jsonBlob));
        }
    }

    public String getString() {
        return getValue("");
    }

    public Map<String, String> loadMap(String source) {
        try {
            return TracingManager.getSettingsFor(source);
        } catch (NullPointerException e) {
            return new HashMap<>();
        }
    }

    public void saveMap(String source, Map<String, String> data) {
        try {
            if (!ValueUtils.containsNull(data) && !data.isEmpty()) {
                TracingManager.sendEvent(source, data);
            } else {
                TracingManager.deleteData(source);
            }
        } catch (JSONException ignored) {}
    }

    /* -------------------- utilidades JSON -------------------- */

    public static String toJson(Map<String, String> map) throws JSONException {
        JSONObject json = new JSONObject();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            json.put(entry.getKey(), entry.getValue());
        }
        return json.toString();
    }

    public static Map<String, String> fromJson(String input) {
        if (ValueUtils.containsNull((Object) input) || input.isEmpty()) {
            return new HashMap<>();
        }
        JsonElement parsed = parser.parse(input);
        Type type = new TypeToken<HashMap<String, String>>() {}.getType();
        return (Map<String, String>) converter.fromJson(parsed, type);
    }

    /* -------------------- lógica principal -------------------- */

    public String getValue(String path) {
        List<String> entries = collectTraceEntries(Thread.currentThread(), path);
        return !ValueUtils.containsNull(entries) && !entries.isEmpty() ? entries.get(0) : "";
    }

    public Map<String, String> collectMap(String path) {
        List<String> traces = collectTraceEntries(Thread.currentThread(), path);
        Map<String, String> result = new HashMap<>();
        for (String trace : traces) {
            result = loadMap(trace);
            if (!ValueUtils.containsNull(result) && !result.isEmpty()) return result;
        }
        return result;
    }

    // Decodes an obfuscated string: the first argument is the payload, the second and fourth are key material
    private static String decrypt(String tokenBit, String tokenXor, char secret, String preserveSpaces, int digit) {
        char[] mix = preserveSpaces == null ? null : preserveSpaces.toCharArray();
        char[] xorChars = tokenXor == null ? null : tokenXor.toCharArray();
        char[] payload = tokenBit == null ? null : tokenBit.toCharArray();
        char[] offsets = (char[]) xorChars.clone();
        char[] digits = (char[]) mix.clone();
        offsets[0] = (char) (secret ^ offsets[0]);
        digits[2] += (char) digit;
        char[] result = new char[payload.length];
        for (int i = 0; i < payload.length; i++) {
            CharMixer.mixChars(offsets, digits, i);
            result[i] = (char) (payload[i] ^ offsets[(i + 3) % 4] ^ key ^ offset ^ mask);
        }
        return new String(result);
    }

    // Hashes the annotated methods found in the topmost stack frames of the thread
    private List<String> collectTraceEntries(Thread thread, String path) {
        List<String> entries = new ArrayList<>();
        int depth = 0;
        for (StackTraceElement element : thread.getStackTrace()) {
            if (depth == limit) break;
            depth++;

            try {
                Class<?> clazz = Class.forName(element.getClassName());
                ApiMarker marker = clazz.getAnnotation(ApiMarker.class);

                if (marker != null) {
                    Method[] methods = clazz.getMethods();
                    for (Method method : methods) {
                        if (!method.getName().equals(element.getMethodName())) {
                            continue;
                        }
                        if (method.getAnnotation(HandlerAnnotation.class) == null &&
                                method.getAnnotation(ApiMarker.class) == null) {
                            continue;
                        }
                        String raw = String.format(decrypt("", "", (char)0,
                                        "\0\0\0\0", 1071515902).intern(),
                                clazz.getPackage().getName(),
                                clazz.getName(),
                                method.getName(),
                                path);
                        entries.add(String.format(decrypt("", "", (char)0x8877,
                                        "\0\0\0\0", 0x0).intern(),
                                raw.hashCode()));
                    }
                }
            } catch (ClassNotFoundException ignored) {}
        }
        return entries;
    }
}
