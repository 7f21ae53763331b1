package app.payment3;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import arith.BitOps;

public class NamedValue2 extends BaseRecord2 implements Serializable {
    private static int lastState;
    private static final String nullSlotA = null;
    private static final String nullSlotB = null;
    private static int state = 1;
    private static char maskChar = '\u0004';
    private static char[] table = {};
    private static final long serialVersionUID = -3459690553662556843L;
    private String key;
    private String value;

    public NamedValue2() {
    }

    public NamedValue2(String newKey, String newValue) {
        key = newKey;
        value = newValue;
    }

    // Decodes character pairs through a square lookup grid over table; an odd trailing char is shifted alone
    private static String decode(String str, byte shift, int length) {
        char[] chars;
        char[] input;
        char size;
        if (str != null) {
            int next = state + 19;
            lastState = next % 128;
            if (next % 2 != 0) {
                str.toCharArray();
                throw null;
            }
            chars = str.toCharArray();
            lastState = (state + 99) % 128;
        } else {
            chars = null;
        }
        input = chars;
        char[] alphabet = table;
        size = maskChar;
        char[] output = new char[length];
        int pos = 0;
        if (length % 2 != 0) {
            int next = state + 73;
            lastState = next % 128;
            if (next % 2 != 0) {
                length += 126;
                output[length] = (char) (input[length] / shift);
            } else {
                length--;
                output[length] = (char) (input[length] - shift);
            }
        }
        if (length > 1) {
            while (pos < length) {
                char step;
                char first = input[pos];
                int pair = pos + 1;
                char second = input[pair];
                if (first == second) {
                    output[pos] = (char) (first - shift);
                    output[pair] = (char) (second - shift);
                    step = '\u0002';
                } else {
                    step = '\u0002';
                    int quotient = IntMath.quotient((int) first, size);
                    int remainder = IntMath.remainder((int) first, size);
                    int quotient2 = IntMath.quotient((int) second, size);
                    int remainder2 = IntMath.remainder((int) second, size);
                    if (remainder == remainder2) {
                        quotient = IntMath.wrapIndex(quotient, size);
                        int wrapIndex = IntMath.wrapIndex(quotient2, size);
                        quotient = IntMath.multiplyAdd(quotient, remainder, size);
                        quotient2 = IntMath.multiplyAdd(wrapIndex, remainder2, size);
                        output[pos] = alphabet[quotient];
                        output[pair] = alphabet[quotient2];
                    } else if (quotient == quotient2) {
                        remainder = IntMath.wrapIndex(remainder, size);
                        remainder2 = IntMath.wrapIndex(remainder2, size);
                        quotient = IntMath.multiplyAdd(quotient, remainder, size);
                        quotient2 = IntMath.multiplyAdd(quotient2, remainder2, size);
                        output[pos] = alphabet[quotient];
                        output[pair] = alphabet[quotient2];
                    } else {
                        int multiplyAdd = IntMath.multiplyAdd(quotient, remainder2, size);
                        remainder2 = IntMath.multiplyAdd(quotient2, remainder, size);
                        output[pos] = alphabet[multiplyAdd];
                        output[pair] = alphabet[remainder2];
                    }
                }
                pos += step;
            }
        }
        return new String(output);
    }

    @Override
    public boolean equals(Object obj) {
        try {
            int current = state;
            int xor = current ^ 0x1f;
            int carry = (current & 0x1f) << 1;
            int sum = (xor ^ carry) + ((carry & xor) << 1);
            int last = sum % 128;
            lastState = last;
            int parity = sum % 2;
            boolean result = false;
            notSame: {
                if (parity != 0) {
                    int unused = 46 / 0;
                    if (obj != this) {
                        break notSame;
                    }
                } else if (obj != this) {
                    break notSame;
                }
                int doubled = (last ^ 0x77 | last & 0x77) << 1;
                int negated = -(last & ~0x77 | ~last & 0x77);
                int next = ((doubled | negated) << 1) - (doubled ^ negated);
                state = next % 128;
                boolean same = next % 2 != 0 ? true : result;
                int low = last & 0x15;
                int high = -(-(last ^ 0x15 | low));
                state = ((low ^ high) + ((low & high) << 1)) % 128;
                return same;
            }
            if (!(obj instanceof NamedValue2)) {
                int flipped = last & ~0x57 | ~last & 0x57;
                int shifted = -(-((last & 0x57) << 1));
                state = ((flipped & shifted) + (flipped | shifted)) % 128;
                return false;
            }
            NamedValue2 namedValue2 = (NamedValue2) obj;
            if (namedValue2.canEqual(this)) {
                String key = getKey();
                String key2 = namedValue2.getKey();
                int before;
                if (key == null) {
                    int previous = lastState;
                    state = BitOps.subtractMod((previous ^ 0x45 | previous & 0x45) << 1,
                            ~-(previous & ~0x45 | ~previous & 0x45), 1, 128);
                    if (key2 != null) {
                        int low = previous & 0x47;
                        int high = -(-(previous | 0x47));
                        state = ((low ^ high) + ((low & high) << 1)) % 128;
                        before = state;
                        lastState = (((before | 0x3d) << 1) - (before ^ 0x3d)) % 128;
                        return false;
                    }
                } else {
                    int now = state;
                    int low = now & 3;
                    int mixed = now ^ 3 | low;
                    int next = ((low ^ mixed) + ((mixed & low) << 1)) % 128;
                    lastState = next;
                    state = (-2 - ~((next ^ 0x3e) + ((next & 0x3e) << 1))) % 128;
                    boolean booleanValue;
                    try {
                        Object[] args = {key2};
                        booleanValue = (Boolean) Object.class
                                .getMethod(decode("", (byte) 94, 6).intern(), Object.class)
                                .invoke(key, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    if (!booleanValue) {
                        before = state;
                        lastState = (((before | 0x3d) << 1) - (before ^ 0x3d)) % 128;
                        return false;
                    }
                }
                String value = getValue();
                String value2 = namedValue2.getValue();
                valuesMatch: {
                    if (value == null) {
                        int previous = lastState;
                        int doubled = (previous ^ 5 | previous & 5) << 1;
                        int negated = -(~previous & 5 | previous & ~5);
                        int total = ((doubled | negated) << 1) - (negated ^ doubled);
                        int next = total % 128;
                        state = next;
                        if (total % 2 == 0) {
                            throw null;
                        }
                        if (value2 == null) {
                            break valuesMatch;
                        }
                        int low = next & 0x39;
                        int high = -(-(next ^ 0x39 | low));
                        lastState = ((low ^ high) + ((high & low) << 1)) % 128;
                    } else {
                        int now = state;
                        int low = now & 0x33;
                        int high = -(-(now | 0x33));
                        int shifted = (lastState = ((low ^ high) + ((high & low) << 1)) % 128) + 56;
                        int total = ~shifted + (shifted << 1);
                        state = total % 128;
                        int branch = total % 2;
                        try {
                            if (branch == 0) {
                                Object[] args = new Object[0];
                                args[0] = value2;
                                Class<Object> type = Object.class;
                                String name = decode("", (byte) 53, 46).intern();
                                Class[] types = new Class[0];
                                types[1] = Object.class;
                                if ((Boolean) type.getMethod(name, types).invoke(value, args)) {
                                    break valuesMatch;
                                }
                            } else {
                                Object[] args = {value2};
                                if ((Boolean) Object.class
                                        .getMethod(decode("", (byte) 94, 6).intern(),
                                        Object.class).invoke(value, args)) {
                                    break valuesMatch;
                                }
                            }
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                    }
                    int now = state;
                    int next = (now & 0x15) - ~-(-(now | 0x15)) - 1;
                    lastState = next % 128;
                    if (next % 2 != 0) {
                        throw null;
                    }
                    return false;
                }
                int now = state;
                int next = ((now | 0x38) << 1) - (now ^ 0x38) - 1;
                lastState = next % 128;
                if (next % 2 != 0) {
                    throw null;
                }
                return true;
            }
            int previous = lastState;
            int total = (previous ^ 0x76) + ((previous & 0x76) << 1);
            int next = (~total + (total << 1)) % 128;
            state = next;
            int low = next & 7;
            int high = -(-(next ^ 7 | low));
            int combined = (low & high) + (high | low);
            lastState = combined % 128;
            if (combined % 2 != 0) {
                int unused = 77 / 0;
            }
            return false;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Override
    public int hashCode() {
        try {
            int previous = lastState;
            int low = previous & 0x71;
            int mixed = previous ^ 0x71 | low;
            int total = ((low | mixed) << 1) - (mixed ^ low);
            state = total % 128;
            int parity = total % 2;
            int valueHash = 43;
            int seed;
            int keyHash;
            keyDone: {
                String key;
                keyPresent: {
                    if (parity == 0) {
                        key = getKey();
                        if (key != null) {
                            seed = 0;
                            break keyPresent;
                        }
                        seed = 0;
                    } else {
                        key = getKey();
                        if (key != null) {
                            seed = 59;
                            break keyPresent;
                        }
                        seed = 59;
                    }
                    int now = state;
                    int doubled = (now | 0x73) << 1;
                    int negated = -(now ^ 0x73);
                    lastState = (((doubled | negated) << 1) - (negated ^ doubled)) % 128;
                    keyHash = 43;
                    break keyDone;
                }
                int now = state;
                lastState = (-2 - ~(((now | 0xe) << 1) - (now ^ 0xe))) % 128;
                try {
                    keyHash = (Integer) Object.class
                            .getMethod(decode("", (byte) 47, 8).intern(), null)
                            .invoke(key, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int shifted = state + 94;
                lastState = (~shifted + (shifted << 1)) % 128;
            }
            int combined = (~keyHash & seed | ~seed & keyHash) + ((seed & keyHash) << 1);
            String value = getValue();
            int scaled = combined * 59;
            int nextLast;
            if (value == null) {
                int stepped = lastState + 3;
                int next = stepped % 128;
                state = next;
                if (stepped % 2 == 0) {
                    valueHash = 57;
                }
                int masked = next & 0x75;
                nextLast = (masked + (next ^ 0x75 | masked)) % 128;
            } else {
                int before = lastState;
                int masked = before & 0x4b;
                int either = -(-(before | 0x4b));
                int sum = (masked & either) + (either | masked);
                state = sum % 128;
                int branch = sum % 2;
                try {
                    valueHash = branch == 0
                            ? (Integer) Object.class
                            .getMethod(decode("", (byte) 46, 70).intern(), null)
                            .invoke(value, null)
                            : (Integer) Object.class
                            .getMethod(decode("", (byte) 47, 8).intern(), null)
                            .invoke(value, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int now = state;
                nextLast = BitOps.addMod(now ^ 0x5c, (now & 0x5c) << 1, -1, 128);
            }
            lastState = nextLast;
            int either = scaled | valueHash;
            int doubled = either << 1;
            int negated = -(either & ~(valueHash & scaled));
            int hash = ((doubled | negated) << 1) - (negated ^ doubled);
            int latest = lastState;
            int bits = latest & 0x7d;
            int merged = latest ^ 0x7d | bits;
            int result = (bits ^ merged) + ((merged & bits) << 1);
            state = result % 128;
            if (result % 2 == 0) {
                int unused = 20 / 0;
            }
            return hash;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public String getKey() {
        int current = state;
        int next = ((current | 0x2f) << 1) - (current ^ 0x2f);
        int last = next % 128;
        lastState = last;
        int parity = next % 2;
        String result = key;
        if (parity != 0) {
            int unused = 24 / 0;
        }
        int shifted = ((last | 0x44) << 1) - (last ^ 0x44);
        state = (~shifted + (shifted << 1)) % 128;
        return result;
    }

    public void setKey(String newKey) {
        int next = state + 5;
        int last = next % 128;
        lastState = last;
        int parity = next % 2;
        key = newKey;
        if (parity != 0) {
            int unused = 95 / 0;
        }
        int doubled = (last | 0x7d) << 1;
        int negated = -(last & ~0x7d | ~last & 0x7d);
        state = (((doubled | negated) << 1) - (doubled ^ negated)) % 128;
    }

    @Override
    public BaseRecord2 setJson(JSONObject json) throws JSONException {
        int previous = lastState;
        state = ((previous ^ 0x11) + ((previous & 0x11) << 1)) % 128;
        super.setJson(json);
        key = optString(decode("", (byte) 8, 3).intern());
        value = optString(decode("", (byte) 81, 7).intern());
        int latest = lastState;
        int low = latest & 0x7d;
        state = BitOps.subtractMod(low, ~-(-(latest ^ 0x7d | low)), 1, 128);
        return this;
    }

    public String getValue() {
        int previous = lastState;
        int next = ((previous | 0x66) << 1) - (previous ^ 0x66) - 1;
        state = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return value;
    }

    public void setValue(String newValue) {
        int current = state;
        int next = ((current | 0xa) << 1) - (current ^ 0xa) - 1;
        lastState = next % 128;
        int parity = next % 2;
        value = newValue;
        if (parity != 0) {
            int unused = 89 / 0;
        }
        int later = ((current | 0x2c) << 1) - (current ^ 0x2c) - 1;
        lastState = later % 128;
        if (later % 2 != 0) {
            int unused = 34 / 0;
        }
    }

    @Override
    public JSONObject newJsonObject() throws JSONException {
        JSONObject json = new JSONObject().put(decode("", (byte) 8, 3).intern(), key)
                .put(decode("", (byte) 81, 7).intern(), value);
        int previous = lastState;
        int either = previous | 0x15;
        int doubled = either << 1;
        int negated = -(~(previous & 0x15) & either);
        state = ((doubled & negated) + (negated | doubled)) % 128;
        return json;
    }

    public boolean canEqual(Object obj) {
        int previous = lastState;
        int low = previous & 0x2d;
        int high = -(-(previous ^ 0x2d | low));
        int next = ((low | high) << 1) - (high ^ low);
        state = next % 128;
        int parity = next % 2;
        boolean result = obj instanceof NamedValue2;
        if (parity == 0) {
            int unused = 97 / 0;
        }
        return result;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
