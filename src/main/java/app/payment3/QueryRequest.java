/*
 * Check that passes when a JSON object holds a value under a given key and that value, examined
 * through two Object methods called by reflection, matches a target class. Its failure value is
 * Failure.INVALID_RESPONSE. The constructor stores json, key and targetType through their setters,
 * isSupported() reads all three, and getValue() returns the constant from getPlatformInfo(). The
 * method names for the reflective calls are rebuilt at run time by decode() from the static
 * tables. Static counters are updated by each method and pick branches by parity.
 */
package app.payment3;

import com.cysafen.cbp.application.Failure;

import org.json.JSONException;
import org.json.JSONObject;

import flow.FlowMath;

public class QueryRequest extends BasePaymentResult {
    // Encoded string tables and their offsets
    private static short[] tableShorts;
    // Control-flow counters
    private static int flowState = 1;
    private static int flowStep;
    /**
     * Added to lengthOffset to give the string length, and also used when the length is read from
     * the table.
     */
    private static int lengthBase = 17;
    private static byte[] tableBytes = {0, 18, -11, 41, -49, 15, -2, 7, 11, -20, 4, 12, 0, 0};
    /**
     * Added to index to locate table entries in decode().
     */
    private static int tableOffset = -1371820375;
    /**
     * Added to firstChar to give the first decoded character.
     */
    private static int charBase = 123733860;
    private JSONObject json;
    private String key;
    private Class<?> targetType;

    public QueryRequest(JSONObject json, String key, Class<?> targetType) {
        this.setJson(json);
        this.setKey(key);
        this.setTargetType(targetType);
    }

    // Decodes a string from the encoded tables.
    private static String decode(int index, int lengthOffset, short delta, int firstChar, byte mask) {
        StringBuilder builder = new StringBuilder();
        int base = lengthBase;
        // A lengthOffset of -18 makes length -1 with lengthBase 17, which switches to reading the
        // length from the table; any other value gives the length directly.
        int length = lengthOffset + base;
        int fromTable = 0;
        int pos = 1;
        if (length == -1) {
            flowState = (flowStep + 87) % 128;
            fromTable = 1;
        } else {
            flowStep = (flowState + 97) % 128;
        }
        if (fromTable != 0) {
            byte[] bytes = QueryRequest.tableBytes;
            if (bytes != null) {
                int n = flowStep + 1;
                flowState = n % 128;
                length = (byte) (n % 2 == 0 ? bytes[tableOffset * index] / base : bytes[tableOffset + index] + base);
            } else {
                length = (short) (tableShorts[tableOffset + index] + base);
            }
        }
        // A length of zero or less returns an empty string.
        if (length > 0) {
            // The cursor covers the length - 1 entries starting at tableOffset + index and moves
            // down one per character, so entries are read from the end backwards.
            int cursor = index + length - 2 + tableOffset + fromTable;
            // The first character comes straight from firstChar; only the following ones use the
            // table.
            char c = (char) (firstChar + charBase);
            builder.append(c);
            for (; pos < length; pos++) {
                int n = flowStep + 35;
                flowState = n % 128;
                if (n % 2 == 0) {
                    throw null;
                }
                byte[] bytes = QueryRequest.tableBytes;
                int nextCursor;
                short step;
                if (bytes != null) {
                    nextCursor = cursor - 1;
                    step = (byte) (bytes[cursor] + delta);
                } else {
                    short[] shorts = tableShorts;
                    nextCursor = cursor - 1;
                    step = (short) (shorts[cursor] + delta);
                }
                // Compound assignment narrows the sum back to char, so it wraps at 16 bits; each
                // character is the previous one plus (entry + delta) ^ mask.
                c += step ^ mask;
                cursor = nextCursor;
                builder.append(c);
            }
        }
        return builder.toString();
    }

    public void setKey(String key) {
        int s = flowStep;
        int m = s & 0xf;
        int n = m + (s ^ 0xf | m);
        flowState = n % 128;
        int parity = n % 2;
        // Stored without checks; null is accepted.
        this.key = key;
        if (parity == 0) {
            int trap = 75 / 0;
        }
    }

    public void setTargetType(Class<?> targetType) {
        int n = flowState + 66;
        int next = (~n + (n << 1)) % 128;
        flowStep = next;
        // targetType becomes the argument of the second reflective call in isSupported().
        this.targetType = targetType;
        int m = next & 0x31;
        flowState = (m + (next ^ 0x31 | m)) % 128;
    }

    @Override
    public boolean isSupported() {
        try {
            int s = flowStep;
            int n = (s & 0x47) + (s | 0x47);
            flowState = n % 128;
            int parity = n % 2;
            boolean supported = false;
            // Both branches of the parity test check json != null, so the counter does not change
            // the outcome.
            if (parity == 0 ? json != null : json != null) {
                int m = s & 7;
                int x = -(-(s ^ 7 | m));
                flowState = ((m & x) + (x | m)) % 128;
                Object value = null;
                lookup: {
                    try {
                        // org.json's get() throws JSONException for a missing key; the labeled
                        // break then skips the counter step and leaves value null, so the check
                        // fails.
                        value = json.get(key);
                    } catch (JSONException e) {
                        break lookup;
                    }
                    int n1 = flowState + 108;
                    flowStep = (~n1 + (n1 << 1)) % 128;
                }
                if (value != null) {
                    int s2 = flowState;
                    int n2 = ((s2 ^ 0x3b) + ((s2 & 0x3b) << 1)) % 128;
                    flowStep = n2;
                    int m2 = n2 & 0x6f;
                    flowState = (((n2 ^ 0x6f | m2) << 1) - ((n2 | 0x6f) & ~m2)) % 128;
                    Object invoked;
                    try {
                        // The first reflective call invokes a no-argument Object method, named by
                        // decode(), on the looked-up value.
                        invoked = Object.class.getMethod(decode(1371820375, -9, (short) 0, -123733757, (byte) 0).intern(), null)
                                .invoke(value, null);
                    } catch (Throwable e) {
                        // Method.invoke wraps exceptions from the called method in
                        // InvocationTargetException; rethrowing its cause surfaces the original
                        // exception, and other reflection errors are rethrown as they are.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    Class<?> type = targetType;
                    int s3 = flowStep;
                    flowState = (((s3 | 0x63) << 1) - (s3 ^ 0x63)) % 128;
                    boolean matches;
                    try {
                        Object[] args = {type};
                        // The second call invokes a one-argument Object method, also named by
                        // decode(), on the first call's result with targetType as argument; its
                        // result is unboxed as Boolean and decides the check.
                        matches = (Boolean) Object.class
                                .getMethod(decode(1371820382, -11, (short) 0, -123733759, (byte) 0).intern(), Object.class)
                                .invoke(invoked, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    if (matches) {
                        int s4 = flowState;
                        int n4 = ((s4 ^ 0x59) + ((s4 & 0x59) << 1)) % 128;
                        flowStep = n4;
                        int x4 = n4 ^ 0x1d;
                        flowState = (((n4 & 0x1d | x4) << 1) - x4) % 128;
                        supported = true;
                    }
                }
            }
            int s5 = flowStep;
            // supported stays false unless every step succeeded and the second call returned true.
            flowState = FlowMath.combine(s5 & 0x50, s5 | 0x50, -1, 128);
            return supported;
        } catch (Throwable thrown) {
            // Checked exceptions from reflection leave through sneakyThrow as if unchecked.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public Failure getValue() {
        int s = flowStep;
        int x = (s ^ 0x23 | s & 0x23) << 1;
        int y = -(~s & 0x23 | s & ~0x23);
        int n = (x & y) + (y | x);
        flowState = n % 128;
        if (n % 2 == 0) {
            getPlatformInfo();
            throw null;
        }
        // The failure value comes from getPlatformInfo(), a fixed constant.
        Failure failure = getPlatformInfo();
        int s1 = flowState;
        int either = s1 | 0x6d;
        flowStep = FlowMath.difference(either << 1, ~-(~(s1 & 0x6d) & either), 1, 128);
        return failure;
    }

    public void setJson(JSONObject json) {
        int s = flowStep;
        int x = (s & 0x4e) + (s | 0x4e);
        int n = ~x + (x << 1);
        flowState = n % 128;
        int parity = n % 2;
        // A null json makes isSupported() return false without reading key.
        this.json = json;
        if (parity == 0) {
            throw null;
        }
        int m = s & 0x1b;
        int y = s ^ 0x1b | m;
        int n1 = (m ^ y) + ((m & y) << 1);
        flowState = n1 % 128;
        if (n1 % 2 == 0) {
            throw null;
        }
    }

    public Failure getPlatformInfo() {
        int s = flowState;
        int m = s & 0x71;
        int x = (s | 0x71) & ~m;
        int y = m << 1;
        flowStep = ((x & y) + (x | y)) % 128;
        // INVALID_RESPONSE is returned regardless of json, key or targetType.
        Failure failure = Failure.INVALID_RESPONSE;
        int s1 = flowState;
        int m1 = s1 & 0x37;
        int x1 = -(-(s1 ^ 0x37 | m1));
        int n1 = (m1 & x1) + (x1 | m1);
        flowStep = n1 % 128;
        if (n1 % 2 != 0) {
            throw null;
        }
        return failure;
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
