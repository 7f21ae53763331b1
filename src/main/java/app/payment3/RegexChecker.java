package app.payment3;

import android.os.Parcelable;
import com.cysafen.cbp.application.Failure;

/**
 * Checks that a value is set and matches the expected format.
 */
public final class RegexChecker extends BasePaymentResult {

    /**
     * Static instance of this class for singleton-like usage.
     */
    private static RegexChecker instance;

    /**
     * The value checked against the expected format.
     */
    private String pattern;
    public static final int TAG_LENGTH = 19;
    public static final int KEY_LENGTH = 16;
    private static boolean flagA = true;
    private static char[] charTable = {};
    private static int intStateA = 1;
    private static boolean flagB = true;
    private static int intSeed = 74;
    private static int intStateB;
    /**
     * Private constructor to enforce the singleton pattern.
     *
     * This prevents external instantiation and ensures only one instance of the class is used.
     */
    private RegexChecker() {
        // Singleton pattern
    }

    /**
     * Decodes a string by looking up each code, read from the end, in the character table.
     */
    private static String decode(int offset, String str, int[] codes, String text) {
        try {
            byte[] bytes = null;
            intStateA = (intStateB + 101) % 128;
            char[] chars = text != null ? text.toCharArray() : null;
            if (str != null) {
                int counter = intStateB + 61;
                intStateA = counter % 128;
                if (counter % 2 == 0) {
                    str.getBytes("ISO-8859-1");
                    throw null;
                }
                bytes = str.getBytes("ISO-8859-1");
            }
            char[] table = charTable;
            int seed = intSeed;
            int length;
            char[] result;
            int index;
            if (flagB) {
                length = bytes.length;
                result = new char[length];
                for (index = 0; index < length; index++) {
                    result[index] = (char) (table[bytes[(length - 1) - index] + offset] - seed);
                }
                return new String(result);
            } else if (flagA) {
                intStateA = (intStateB + 93) % 128;
                length = chars.length;
                result = new char[length];
                for (index = 0; index < length; index++) {
                    result[index] = (char) (table[chars[(length - 1) - index] - offset] - seed);
                }
                return new String(result);
            } else {
                length = codes.length;
                result = new char[length];
                for (index = 0; index < length; index++) {
                    result[index] = (char) (table[codes[(length - 1) - index] - offset] - seed);
                }
                return new String(result);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Rethrows the given throwable without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }

    /**
     * Singleton accessor.
     * Returns the singleton instance and sets the value to check.
     *
     * @return The singleton instance.
     */
    public static RegexChecker getInstance(String pattern) {
        int i = (intStateA ^ 35) + ((intStateA & 35) << 1);
        intStateB = i % 128;
        if (instance == null) {
            instance = new RegexChecker();
            i = (intStateB ^ 125) + ((intStateB & 125) << 1);
            intStateA = i % 128;
        }

        instance.setPattern(pattern);
        i = (intStateB ^ 37) + ((intStateB & 37) << 1);
        intStateA = i % 128;
        return instance;
    }

    /**
     * Returns the failure value of this check.
     *
     * @return The failure indicator.
     */
    public Failure getDefaultFormat() {
        int i = -2 - ~((intStateB ^ 106) + ((intStateB & 106) << 1));
        intStateA = i % 128;
        if (i % 2 == 0) {
            Parcelable.Creator<Failure> creator = Failure.CREATOR;
            throw null;
        }
        Failure failure = Failure.BAD_PAN_FORMAT;

        i = ((intStateA ^ 111) + ((intStateA & 111) << 1)) % 128;
        intStateB = i;
        return failure;
    }

    /**
     * Checks whether the value is set and matches the expected format.
     *
     * @return true if the value is non-empty and matches, false otherwise.
     */
    @Override
    public boolean isSupported() {
        boolean supported = false;
        int i2 = ((intStateA ^ 13) + ((intStateA & 13) << 1)) % 128;
        intStateB = i2;
        if (pattern != null) {
            i2 += 45;
            intStateA = i2 % 128;
            if (i2 % 2 == 0) {
                pattern.isEmpty();
                throw null;
            } else if (!pattern.isEmpty() && pattern.matches(decode(127, "", null, null).intern())) {
                int i3 = intStateB;
                intStateA = (((i3 | 75) << 1) - (i3 ^ 75)) % 128;
                supported = true;
            }
        }

        if (!supported) {
            int i3 = intStateA;
            intStateB = ((i3 ^ 23) + ((i3 & 23) << 1)) % 128;
        }
        i2 = intStateB;
        i2 = (i2 ^ 3) + ((i2 & 3) << 1);
        intStateA = i2 % 128;
        return supported;
    }

    /**
     * Returns the default failure indicator.
     *
     * @return The failure code or reason.
     */
    @Override
    public Failure getValue() {
        intStateA = (intStateB + 107) % 128;
        Failure defaultFormat = getDefaultFormat();
        int i = intStateB + 76;
        intStateA = (~i + (i << 1)) % 128;
        return defaultFormat;
    }

    /**
     * Sets the value to check.
     *
     * @param pattern The value to check.
     */
    public void setPattern(String pattern) {
        int i = (intStateA ^ 46) + ((intStateA & 46) << 1);
        i = ~i + (i << 1);
        intStateB = i % 128;
        int parity = i % 2;
        this.pattern = pattern;
        if (parity != 0) {
            throw null;
        }
    }
}
