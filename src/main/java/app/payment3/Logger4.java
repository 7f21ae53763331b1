package app.payment3;

import android.os.Looper;

public class Logger4 {

    public static final int ALL_BITS = 0xFFFF;
    public static final String NULL_TEXT = null;

    public static final int FLAG_1 = 1;
    public static final int FLAG_2 = 2;
    public static final int FLAG_4 = 4;
    public static final int FLAG_NONE = 0;

    private static int mask;
    private static boolean enabled;
    private static Listener listener;
    private static boolean flag;

    private static char keyChar1;

    static {
        initKeys();
        enabled = true;
        mask = ALL_BITS;
        listener = null;
        flag = true;
    }
    private static char keyChar2;
    private static char keyChar3;
    private static char keyChar4;

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void updateMask(int bits, boolean add) {
        if (add) {
            mask |= bits;
        } else {
            mask &= ~bits;
        }
    }

    public static boolean hasMask(int bits) {
        return (mask & bits) == bits;
    }

    public static void setListener(Listener value) {
        listener = value;
    }

    public static Listener getListener() {
        return listener;
    }

    public static void logInfo(String message) {
        dispatchEvent(FLAG_1, decodeString("").intern(), message);
    }

    private static void dispatchEvent(int flag, String tag, String message) {
        if (enabled && hasMask(flag)) {
            Listener current = listener;
            if (current != null) {
                current.onEvent(flag, tag, message);
            }
        }
    }

    public static void setFlag(boolean value) {
        flag = value;
    }

    public static boolean isLoggable(int bits) {
        return isEnabled() && hasMask(bits);
    }

    public static boolean getFlag() {
        return flag;
    }

    public static void logWarning(String message) {
        dispatchEvent(FLAG_2, decodeString("").intern(), message);
    }

    public static void logError(String message) {
        dispatchEvent(FLAG_4, decodeString("").intern(), message);
    }

    public static boolean isReady() {
        boolean result = isEnabled();
        if (result) {
            result = getFlag();
        }
        return result;
    }

    public static boolean isMainThread() {
        boolean result;
        if (Looper.myLooper() != null) {
            result = Looper.myLooper() == Looper.getMainLooper();
        } else {
            result = false;
        }
        return result;
    }

    public static void initKeys() {
        keyChar1 = '\u4814';
        keyChar2 = '\uddd5';
        keyChar3 = '\udd10';
        keyChar4 = '\uce59';
    }

    // Decodes the string pair by pair; the first decoded char holds the length of the result.
    private static String decodeString(String encoded) {
        char[] chars = encoded.toCharArray();
        char[] dest = new char[chars.length];
        char[] pair = new char[2];
        for (int i = 0; i < chars.length; i += 2) {
            pair[0] = chars[i];
            pair[1] = chars[i + 1];
            TeaCipher.decryptPairs(pair, keyChar4, keyChar1, keyChar2, keyChar3);
            dest[i] = pair[0];
            dest[i + 1] = pair[1];
        }
        return new String(dest, 1, dest[0]);
    }

    public interface Listener {
        void onEvent(int level, String tag, String message);
    }
}
