/*
 * Holds shared static configuration state, which is reset to defaults when the class loads, and
 * builds one regex Pattern from a string recovered from the charKey table. The static block calls
 * initKeys first because decodeString reads both keys, so any decoded field must be set after that
 * call.
 */
package app.payment3;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class ConfigHolder {
    protected static String cachedValue;
    protected static String cachedName;
    protected static String[] cachedArray;
    protected static ArrayList<SplitFileConfig> cachedList;
    protected static ArrayList<FileBundle> cachedEntries;
    protected static CardDetails3 cachedParser;
    protected static boolean loaded;
    protected static boolean initialized;
    protected static boolean enabled;
    protected static final String placeholder;
    protected static String label;
    protected static String suffix;
    protected static Pattern pattern;
    private static char[] charKey;
    private static long longKey;

    static {
        initKeys();
        placeholder = (String) null;
        ConfigHolder.loaded = false;
        ConfigHolder.initialized = false;
        ConfigHolder.enabled = false;
        ConfigHolder.label = "";
        ConfigHolder.suffix = "";
        ConfigHolder.pattern = Pattern.compile(decodeString(0, 18, '\0').intern());
    }

    private static String decodeString(final int offset, final int length, final char key) {
        final char[] chars = new char[length];
        for (int i = 0; i < length; ++i) {
            // Each output char is the table char XORed with i times longKey and with key, then cut
            // to 16 bits; at i = 0 the longKey term is zero, so only key alters it.
            chars[i] = (char)(ConfigHolder.charKey[offset + i] ^ i * ConfigHolder.longKey ^ (long)key);
        }
        final String s = new String(chars);
        return s;
    }

    public static void initKeys() {
        ConfigHolder.charKey = new char[] {  };
        ConfigHolder.longKey = 112376838522658796L;
    }
}
