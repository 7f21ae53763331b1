/*
 * Wallet component that holds a list of WalletItem and registers with its parent under the value
 * of ComponentIdentifier.WALLET. newJsonObject adds the items, converted by listToJsonArray, to
 * the JSON built by the parent under a key produced by decode. equals and hashCode call methods on
 * the item list through reflection, with method names also produced by decode, and rethrow any
 * underlying exception unchanged. decode rebuilds a string from a slice of encodedChars using a
 * bit pattern, a rotation, an optional reversal and a subtraction. Every method advances the
 * static counters state and lastState modulo 128.
 */
package app.payment3;

import bits.BitOps;

import com.cysafen.cbp.generic.common.model.ComponentIdentifier;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WalletComponent2 extends a.BaseCard {

    private static final String unusedKey = null;

    private static int state;

    private static int lastState = 1;

    private static char[] encodedChars = {};

    /**
     * May be null; equals and hashCode both handle a null list explicitly.
     */
    private List<WalletItem> items;

    public WalletComponent2(String purpose, String version, String contentHash, List<WalletItem> items) {
        super(purpose, version, ComponentIdentifier.WALLET.getValue(), contentHash);
        this.items = items;
    }

    /**
     * spec gives, in order, the start offset into encodedChars, the output length, a value
     * subtracted from each character, and a rotation count.
     */
    private static String decode(int[] spec, boolean reverse, String pattern) {
        try {
            byte[] bits = pattern != null ? pattern.getBytes("") : null;
            int position = 0;
            int offset = spec[0];
            int length = spec[1];
            int shift = spec[2];
            int rotation = spec[3];
            char[] source = encodedChars;
            char[] result = new char[length];
            // The slice is copied so the later steps never change encodedChars itself.
            System.arraycopy(source, offset, result, 0, length);
            if (bits != null) {
                int step = lastState + 23;
                state = step % 128;
                char[] decoded;
                char previous;
                int index;
                // An odd step starts the loop at 1, leaving the first decoded character as '\0'.
                if (step % 2 != 0) {
                    decoded = new char[length];
                    previous = '\0';
                    index = 1;
                } else {
                    decoded = new char[length];
                    index = 0;
                    previous = '\0';
                }
                while (index < length) {
                    if (bits[index] == 1) {
                        lastState = (state + 69) % 128;
                        // Each decoded character is twice the source character, plus 1 when the
                        // pattern byte is 1, minus the previous decoded character; source {3, 5}
                        // with bits {1, 0} gives 7, then 2·5 − 7 = 3.
                        decoded[index] = (char) ((result[index] << 1) + 1 - previous);
                    } else {
                        decoded[index] = (char) ((result[index] << 1) - previous);
                    }
                    previous = decoded[index];
                    index++;
                    lastState = (state + 11) % 128;
                }
                result = decoded;
            }
            if (rotation > 0) {
                lastState = (state + 109) % 128;
                char[] copy = new char[length];
                System.arraycopy(result, 0, copy, 0, length);
                // The first rotation characters move to the end: "abcde" with rotation 2 gives
                // split 3 and yields "cdeab".
                int split = length - rotation;
                System.arraycopy(copy, 0, result, split, rotation);
                System.arraycopy(copy, rotation, result, 0, split);
            }
            if (reverse) {
                state = (lastState + 93) % 128;
                char[] reversed = new char[length];
                int index = 0;
                while (index < length) {
                    reversed[index] = result[length - index - 1];
                    index++;
                    state = (lastState + 103) % 128;
                }
                result = reversed;
            }
            if (shift > 0) {
                for (; position < length; position++) {
                    lastState = (state + 123) % 128;
                    // spec[2] is subtracted from every character only when it is positive.
                    result[position] -= spec[2];
                }
            }
            return new String(result);
        } catch (Throwable thrown) {
            // rethrow lets any checked exception leave this method without being wrapped.
            throw rethrow(thrown);
        }
    }

    public List<WalletItem> getItems() {
        int next = (state + 53) % 128;
        lastState = next;
        List<WalletItem> list = items;
        // (next ^ 1) + 2(next & 1) equals next + 1.
        int step = (next ^ 1) + ((next & 1) << 1);
        state = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return list;
    }

    public void setItems(List<WalletItem> items) {
        int current = lastState;
        // ~-x equals x − 1, so the expression reduces to (c & 0x61) + (c | 0x61), which is
        // lastState + 97.
        int sum = (current & 0x61) - ~-(-(current | 0x61)) - 1;
        state = sum % 128;
        int parity = sum % 2;
        this.items = items;
        if (parity != 0) {
            throw null;
        }
        // Uses the lastState read on entry, giving that value + 69.
        state = ((current & 0x45) + (current | 0x45)) % 128;
    }

    @Override
    public JSONObject newJsonObject() throws JSONException {
        int current = state;
        // −2 − ~(c + 90) equals state + 89.
        lastState = (-2 - ~((current & 0x5a) + (current | 0x5a))) % 128;
        JSONObject jsonObject = super.newJsonObject()
                .put(decode(new int[]{}, true, "").intern(), listToJsonArray(items));
        int shifted = lastState + 50;
        // ~s + 2s equals s − 1, so the step is lastState + 49.
        int step = ~shifted + (shifted << 1);
        state = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return jsonObject;
    }

    @Override
    public boolean isComponent(final Object object) {
        int current = state;
        // The sum is state + 97.
        int sum = (current & 0x61) + (current | 0x61);
        lastState = sum % 128;
        int parity = sum % 2;
        boolean isWalletComponent = object instanceof WalletComponent2;
        if (parity == 0) {
            int trap = 36 / 0;
        }
        return isWalletComponent;
    }

    @Override
    public boolean equals(final Object object) {
        try {
            int current = state;
            int shifted = current + 64;
            // ~s + 2s equals s − 1, giving state + 63.
            lastState = (~shifted + (shifted << 1)) % 128;
            if (object == this) {
                int common = current & 0x31;
                int combined = current ^ 0x31 | common;
                int sum = (common ^ combined) + ((common & combined) << 1);
                lastState = sum % 128;
                if (sum % 2 == 0) {
                    throw null;
                }
                return true;
            }
            boolean isWalletComponent = object instanceof WalletComponent2;
            boolean result = false;
            if (!isWalletComponent) {
                lastState = (((current | 0x1f) << 1) - (current ^ 0x1f)) % 128;
                return false;
            }
            WalletComponent2 walletComponent2 = (WalletComponent2) object;
            // Calls isComponent on the other object with this, which checks only that this is a
            // WalletComponent2.
            if (walletComponent2.isComponent(this)) {
                List<WalletItem> myList = getItems();
                List<WalletItem> list = walletComponent2.getItems();
                compare: {
                    if (myList == null) {
                        int value = state;
                        int diff = value ^ 0x49;
                        lastState = BitOps.bitMix((value & 0x49 | diff) << 1, ~-diff, 1, 128);
                        // One list null and the other not breaks out to the false result; both
                        // null falls through to true.
                        if (list != null) {
                            int common = value & 0xd;
                            lastState = (common + (value ^ 0xd | common)) % 128;
                            break compare;
                        }
                    } else {
                        state = (lastState + 117) % 128;
                        boolean booleanValue;
                        try {
                            Object[] args = {list};
                            int[] spec = {};
                            // The looked-up method takes one Object and is invoked on this list
                            // with the other list as argument; its Boolean result decides
                            // equality.
                            booleanValue = (Boolean) Object.class
                                    .getMethod(decode(spec, true, "").intern(), Object.class)
                                    .invoke(myList, args);
                        } catch (Throwable e) {
                            // Reflection wraps exceptions thrown by the target method; the cause
                            // is rethrown so callers see the original exception.
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        if (!booleanValue) {
                            break compare;
                        }
                    }
                    int value = state;
                    int merged = value | 0x17;
                    int doubled = merged << 1;
                    int negated = -(~(value & 0x17) & merged);
                    lastState = (((doubled | negated) << 1) - (negated ^ doubled)) % 128;
                    return true;
                }
                int value = state;
                int diff = value & ~0x5d | ~value & 0x5d;
                int carry = -(-((value & 0x5d) << 1));
                lastState = ((diff ^ carry) + ((carry & diff) << 1)) % 128;
                return false;
            }
            // When isComponent is false the result comes from the counter: true only when
            // lastState + 119 is odd.
            int value = lastState;
            int sum = (value ^ 0x77) + ((value & 0x77) << 1);
            int next = sum % 128;
            state = next;
            if (sum % 2 != 0) {
                result = true;
            }
            int step = -2 - ~(((next | 0x3e) << 1) - (next ^ 0x3e));
            lastState = step % 128;
            if (step % 2 == 0) {
                throw null;
            }
            return result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public int hashCode() {
        try {
            int current = lastState;
            int diff = current ^ 0x67;
            int doubled = (current & 0x67 | diff) << 1;
            int negated = -diff;
            state = ((doubled & negated) + (doubled | negated)) % 128;
            List<WalletItem> list = getItems();
            int i;
            // A null list contributes 43, so the hash becomes 43 + 59 = 102.
            if (list == null) {
                int value = state;
                int next = ((value & 0x7b) + (value | 0x7b)) % 128;
                lastState = next;
                int common = next & 5;
                int combined = next ^ 5 | common;
                state = ((common & combined) + (common | combined)) % 128;
                i = 43;
            } else {
                int value = lastState;
                int mixed = value ^ 0x11;
                int carry = -(-((value & 0x11) << 1));
                state = (((mixed | carry) << 1) - (carry ^ mixed)) % 128;
                try {
                    int[] spec = {};
                    // The reflected no-argument method is invoked on the list and must return an
                    // Integer, which is unboxed into i.
                    i = (Integer) Object.class
                            .getMethod(decode(spec, false, "").intern(), null)
                            .invoke(list, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int after = lastState;
                int common = after & 0xb;
                state = (common + (after ^ 0xb | common)) % 128;
            }
            // (0x3b ^ i) + 2(i & 0x3b) equals i + 59.
            int result = (0x3b ^ i) + ((i & 0x3b) << 1);
            int value = lastState;
            int doubledValue = (value | 0x57) << 1;
            int negatedValue = -(value ^ 0x57);
            state = ((doubledValue & negatedValue) + (negatedValue | doubledValue)) % 128;
            return result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Rethrows any throwable without wrapping it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked Throwable be thrown from a method that declares
        // only the type parameter; the return type lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
