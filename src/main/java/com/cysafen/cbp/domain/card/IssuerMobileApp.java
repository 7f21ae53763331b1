/*
 * Holds two values read from JSON, a nested OpenIssuerMobileAppAndroidIntent and a string, with
 * accessors, toString, equals and hashCode built over them. parseJson hands the JSON to the
 * superclass, then fills both fields through the inherited objOpt and getStringOrDefault helpers,
 * using key names produced at run time by decodeString. Every member also rewrites the static
 * counters flowCounter and flowIndex, reducing each new value with % 128, and several members
 * branch on the parity of the value just computed. Because those counters are static, every
 * instance shares them, so their values depend on the order of calls across all instances.
 */
package com.cysafen.cbp.domain.card;

import Arithmetic.BitOps;

import app.payment3.StringHelper;
import app.payment3.FeistelCipher2;
import app.payment3.BaseRecord2;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class IssuerMobileApp extends BaseRecord2 implements Serializable {

    /**
     * Fixed stream version for Java serialization; instances written with one value are rejected
     * when read back under a different one.
     */
    private static final long serialVersionUID = 6636981118898986546L;
    // Control-flow counters updated by every member of this class.
    private static int flowCounter = 1;
    /**
     * Starts at 0 by default, while flowCounter starts at 1, so the first counter update in any
     * member depends on which member runs first.
     */
    private static int flowIndex;
    /**
     * Eighteen-int key table; decodeString hands FeistelCipher2.cipherBlock a clone of it on every
     * call, so the shared table itself is never passed to the cipher.
     */
    private static int[] key_ = {489766209, -1998545995, -1921667043, 2108108385,
            1325280480, 1544827879, 1659269876, -1069174230, -1563162555,
            391533265, 1573128508, 496260535, 1000202140, 716525011,
            -1263327404, 1150535337, -958024386, -1110405672};
    /**
     * Set by parseJson through getStringOrDefault with "" as the fallback, or directly through its
     * setter, which may store null.
     */
    private String activateWithIssuerMobileAppAndroidIntent;
    /**
     * Set by parseJson through objOpt or by its setter; equals and hashCode each have a separate
     * path for a null value here.
     */
    private OpenIssuerMobileAppAndroidIntent openIssuerMobileAppAndroidIntent;

    // Decodes an encoded string constant, two ints (four chars) per block.
    private static String decodeString(int len, int[] arr) {
        int idx;
        char[] in = new char[4];
        // Each int yields two chars, so the buffer holds twice as many chars as arr has ints; len
        // must not exceed that or the final String constructor throws. In toString, 30 ints give
        // 60 chars and len is 60, while 26 ints give 52 chars and only the first 49 are kept.
        char[] out = new char[(arr.length << 1)];
        // Works on a fresh copy so the shared key_ table is never the array handed to the cipher.
        int[] key = (int[]) key_.clone();
        flowCounter = (flowIndex + 17) % 128;
        // Consumes ints in pairs, so arr is expected to have even length; an odd length makes
        // arr[idx + 1] run past the end and throw ArrayIndexOutOfBoundsException.
        for (idx = 0; idx < arr.length; idx += 2) {
            flowIndex = (flowCounter + 89) % 128;
            int val1 = arr[idx];
            // The shift moves the top 16 bits down and the char cast keeps only the low 16 bits,
            // so in[0] is the high half of val1 and in[1] its low half.
            in[0] = (char) (val1 >> 16);
            in[1] = (char) val1;
            int val2 = arr[idx + 1];
            in[2] = (char) (val2 >> 16);
            in[3] = (char) val2;
            // Transforms the four-char block in place using the copied key; the boolean flag is
            // passed through unchanged.
            FeistelCipher2.cipherBlock(in, key, false);
            // Each pair of ints fills four output chars starting at twice the input index: idx 2
            // writes out[4] to out[7].
            int i = idx << 1;
            out[i] = in[0];
            out[i + 1] = in[1];
            out[i + 2] = in[2];
            out[i + 3] = in[3];
            flowIndex = (flowCounter + 63) % 128;
        }
        // Keeps only the first len chars and drops any padding from the last block.
        return new String(out, 0, len);
    }

    @Override
    public String toString() {
        // Alternates decoded label text with the two field values; StringBuilder.append turns a
        // null object into the text "null".
        StringBuilder builder = new StringBuilder();
        builder.append(decodeString(60, new int[]{-1227092642, -556227958, -1272644539, 126297515, 708414459, 1979662746, 1250470404, 1496413114, 1617805416, -572584614, -1203133188, -843843101, 1362291953, 196800368, -211207835, -182902850, 1410972767, -14596063, -1496227636, -1425300957, 676063745, -2038318636, 1361354187, -1326770187, -551615015, -1423422708, -874983141, 2064527833, 1765450160, 2069331093}).intern());
        builder.append(this.openIssuerMobileAppAndroidIntent);
        builder.append(decodeString(49, new int[]{-677205873, -1794736258, -1744914139, -1512572703, 1216200406, 1327621755, 1934604415, 1288318094, 641098234, -415278488, -148769578, -1628285040, 56400127, -758019718, -857817494, -98339598, 735679564, 297731310, -69677709, 320419789, 1737736172, 1391427008, 1161687841, 1513842611, -500847714, 1781958543}).intern());
        builder.append(this.activateWithIssuerMobileAppAndroidIntent);
        // Passes the decoded three-char string together with the builder to StringHelper.appendInterned,
        // whose result becomes the toString text.
        String str = StringHelper.appendInterned(decodeString(3, new int[]{1787337833, -904207488}), builder);
        // The counter update happens after the text is built, so it cannot change the returned
        // string.
        int counter = flowCounter;
        flowIndex = ((counter ^ 0x1b) + ((counter & 0x1b) << 1)) % 128;
        return str;
    }

    /**
     * super.setJson runs before the fields are read, so the inherited helpers objOpt and
     * getStringOrDefault see this JSON object when they look up the two decoded keys.
     */
    public IssuerMobileApp parseJson(JSONObject json) throws JSONException {
        int state = flowIndex;
        flowCounter = ((state ^ 0x29) + ((state & 0x29) << 1)) % 128;
        super.setJson(json);
        this.openIssuerMobileAppAndroidIntent = objOpt(decodeString(32, new int[]{1362291953, 196800368, -211207835, -182902850, 1410972767, -14596063, -1496227636, -1425300957, 676063745, -2038318636, 1361354187, -1326770187, -551615015, -1423422708, -874983141, 2064527833}).intern(), false, OpenIssuerMobileAppAndroidIntent.class);
        // A missing key leaves this field as "" rather than null, because "" is the default passed
        // to getStringOrDefault.
        this.activateWithIssuerMobileAppAndroidIntent = getStringOrDefault(decodeString(40, new int[]{1401984741, 1054210823, 2072188885, 1034445320, -1928501232, 1020178900, -211207835, -182902850, 1410972767, -14596063, -1496227636, -1425300957, 676063745, -2038318636, 1361354187, -1326770187, -551615015, -1423422708, -874983141, 2064527833}).intern(), false, "");
        int current = flowIndex;
        // mixed, shifted and negated only derive the next counter value; none of them affects the
        // parsed fields, which are already set by this point.
        int mixed = current ^ 0x4f;
        int shifted = (current & 0x4f | mixed) << 1;
        int negated = -mixed;
        int next = (shifted & negated) + (shifted | negated);
        flowCounter = next % 128;
        // Decides between returning this and raising a NullPointerException, since throw null
        // throws that exception.
        if (next % 2 == 0) {
            throw null;
        }
        return this;
    }

    @Override
    public BaseRecord2 setJson(JSONObject json) throws JSONException {
        int counter = flowCounter;
        int next = ((counter ^ 0x39 | counter & 0x39) << 1) - (~counter & 0x39 | counter & ~0x39);
        flowIndex = next % 128;
        int parity = next % 2;
        IssuerMobileApp issuerMobileApp = parseJson(json);
        if (parity != 0) {
            int trap = 12 / 0;
        }
        return issuerMobileApp;
    }

    /**
     * True for any IssuerMobileApp, including subclasses, and false for null because instanceof is
     * false for null. equals calls it on the other object so that object can also refuse the
     * comparison.
     */
    public boolean canEqual(Object other) {
        int state = flowIndex;
        int common = state & 0x5b;
        int counter = BitOps.subtractMod((state | 0x5b) & ~common, ~(common << 1), 1, 128);
        flowCounter = counter;
        boolean result = other instanceof IssuerMobileApp;
        int shared = counter & 0x67;
        flowIndex = BitOps.subtractMod(shared, ~(counter ^ 0x67 | shared), 1, 128);
        return result;
    }

    @Override
    public int hashCode() {
        try {
            int state = flowIndex;
            int common = state & 0x69;
            int sum = common - ~(state ^ 0x69 | common) - 1;
            flowCounter = sum % 128;
            int parity = sum % 2;
            // Contribution used for the string field when that field is null and the later parity
            // test is even; the other paths overwrite it.
            int activateHash = 43;
            int prime;
            int openHash;
            computed: {
                OpenIssuerMobileAppAndroidIntent openIntent;
                present: {
                    // Both branches read the same getter and differ only in the multiplier-like
                    // constant stored in prime, 65 or 59, chosen by the parity of sum.
                    if (parity == 0) {
                        openIntent = getOpenIssuerMobileAppAndroidIntent();
                        prime = 65;
                        if (openIntent != null) {
                            break present;
                        }
                    } else {
                        openIntent = getOpenIssuerMobileAppAndroidIntent();
                        prime = 59;
                        if (openIntent != null) {
                            break present;
                        }
                    }
                    // Reached only when the nested intent is null; its contribution becomes 49 or
                    // 43 depending on the parity of the new counter.
                    int counter = flowCounter;
                    int next = (counter & 0x6d) + (counter | 0x6d);
                    flowIndex = next % 128;
                    if (next % 2 != 0) {
                        openHash = 49;
                        break computed;
                    }
                    openHash = 43;
                    break computed;
                }
                // Reached only with a non-null intent, whose contribution comes from a
                // reflectively invoked no-argument Object method whose Integer result is unboxed
                // into openHash.
                int counter = flowCounter;
                flowIndex = ((counter ^ 0x47) + ((counter & 0x47) << 1)) % 128;
                int next = counter + 93;
                flowIndex = next % 128;
                int nextParity = next % 2;
                try {
                    Integer integer;
                    if (nextParity != 0) {
                        int[] encoded = {-297282883, 1266429184, -99634410, 1322233811};
                        integer = (Integer) Object.class.getMethod(decodeString(22, encoded).intern(), null)
                                .invoke(openIntent, null);
                    } else {
                        int[] encoded = {-297282883, 1266429184, -99634410, 1322233811};
                        integer = (Integer) Object.class.getMethod(decodeString(8, encoded).intern(), null)
                                .invoke(openIntent, null);
                    }
                    openHash = integer;
                } catch (Throwable e) {
                    // Method.invoke wraps any exception from the called method in
                    // InvocationTargetException; getCause unwraps it so the original exception
                    // propagates, and a lookup failure with no cause is rethrown as it is.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            // The xor adds without carries and the shifted and supplies the carries, so combined
            // equals prime + openHash; with prime 59 and openHash 43 it is 102.
            int combined = (prime ^ openHash) + ((openHash & prime) << 1);
            String activateIntent = getActivateWithIssuerMobileAppAndroidIntent();
            // With combined 102, scaled is 6018.
            int scaled = combined * 59;
            if (activateIntent == null) {
                int counter = flowCounter;
                int shared = counter & 0x21;
                int rest = (counter | 0x21) & ~shared;
                int doubled = -(-(shared << 1));
                int next = ((rest | doubled) << 1) - (rest ^ doubled);
                flowIndex = next % 128;
                if (next % 2 != 0) {
                    activateHash = 110;
                }
            } else {
                // Non-null string: its contribution is the Integer returned by a reflectively
                // invoked no-argument Object method on the string.
                flowIndex = (flowCounter + 53) % 128;
                try {
                    int[] encoded = {-297282883, 1266429184, -99634410, 1322233811};
                    activateHash = (Integer) Object.class.getMethod(decodeString(8, encoded).intern(), null)
                            .invoke(activateIntent, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int counter = flowCounter;
                flowIndex = ((counter & 0x3b) + (counter | 0x3b)) % 128;
            }
            int both = scaled & activateHash;
            // ~both & (scaled | activateHash) is scaled ^ activateHash, and subtracting ~-(-(both
            // << 1)) and then 1 adds both << 1, so hash equals scaled + activateHash; 6018 + 43
            // gives 6061.
            int hash = (~both & (scaled | activateHash)) - ~-(-(both << 1)) - 1;
            flowIndex = (flowCounter + 29) % 128;
            return hash;
        } catch (Throwable thrown) {
            // hashCode cannot declare checked exceptions, so rethrow passes any Throwable,
            // including checked ones from the reflective calls, out unchanged.
            throw rethrow(thrown);
        }
    }

    @Override
    public boolean equals(Object other) {
        try {
            int state = flowIndex;
            boolean positive = true;
            int sum = (state & 0x2e) + (state | 0x2e) - 1;
            flowCounter = sum % 128;
            int parity = sum % 2;
            boolean negative = false;
            // The block handles the case where other is this object; leaving it by break moves on
            // to the type and field comparison.
            sameInstance: {
                if (parity == 0) {
                    int trap = 90 / 0;
                    if (other != this) {
                        break sameInstance;
                    }
                } else if (other != this) {
                    break sameInstance;
                }
                int common = state & 0x7d;
                int differing = ~common & (state | 0x7d);
                int carry = common << 1;
                int next = (differing ^ carry) + ((carry & differing) << 1);
                int counter = next % 128;
                flowCounter = counter;
                boolean same = !(next % 2 == 0 ? true : negative);
                int mixed = counter ^ 0x55;
                int shifted = (counter & 0x55 | mixed) << 1;
                int negated = -mixed;
                int total = (shifted & negated) + (shifted | negated);
                flowIndex = total % 128;
                if (total % 2 != 0) {
                    throw null;
                }
                return same;
            }
            // Besides the type check, other2.canEqual(this) lets the other object, for instance a
            // subclass instance, decline the comparison.
            if (other instanceof IssuerMobileApp) {
                IssuerMobileApp other2 = (IssuerMobileApp) other;
                if (other2.canEqual(this)) {
                    OpenIssuerMobileAppAndroidIntent openIntent = getOpenIssuerMobileAppAndroidIntent();
                    OpenIssuerMobileAppAndroidIntent otherOpenIntent = other2.getOpenIssuerMobileAppAndroidIntent();
                    // The intents count as equal when both are null, or when a reflectively
                    // invoked one-argument Object method on openIntent, given otherOpenIntent,
                    // returns true; any other case falls through to return false.
                    openIntentsEqual: {
                        if (openIntent == null) {
                            int current = flowIndex;
                            flowCounter = (((current | 0x27) << 1) - (current ^ 0x27)) % 128;
                            // Both null counts as a match; only this case leaves the block with
                            // both intents treated as equal.
                            if (otherOpenIntent == null) {
                                break openIntentsEqual;
                            }
                            flowCounter = ((current & ~0x47 | ~current & 0x47) + ((current & 0x47) << 1)) % 128;
                        } else {
                            int current = flowIndex;
                            int common = current & 0x1d;
                            int combined = current ^ 0x1d | common;
                            int next = (common ^ combined) + ((combined & common) << 1);
                            flowCounter = next % 128;
                            int nextParity = next % 2;
                            try {
                                if (nextParity == 0) {
                                    Object[] args = new Object[1];
                                    args[1] = otherOpenIntent;
                                    int[] encoded = {-1365814058, -584576674, -1088562657, -1406923748};
                                    Class<Object> type = Object.class;
                                    String name = decodeString(112, encoded).intern();
                                    Class[] parameterTypes = new Class[0];
                                    parameterTypes[1] = Object.class;
                                    if ((Boolean) type.getMethod(name, parameterTypes).invoke(openIntent, args)) {
                                        break openIntentsEqual;
                                    }
                                } else {
                                    Object[] args = {otherOpenIntent};
                                    int[] encoded = {-1365814058, -584576674, -1088562657, -1406923748};
                                    if ((Boolean) Object.class.getMethod(decodeString(6, encoded).intern(), Object.class)
                                            .invoke(openIntent, args)) {
                                        break openIntentsEqual;
                                    }
                                }
                            } catch (Throwable e) {
                                // Unwraps InvocationTargetException so an exception from the
                                // invoked comparison surfaces as itself.
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                        }
                        int counter = flowCounter;
                        int next = ((counter ^ 0x2f | counter & 0x2f) << 1) - ~-(~counter & 0x2f | counter & ~0x2f) - 1;
                        flowIndex = next % 128;
                        if (next % 2 != 0) {
                            int trap = 40 / 0;
                        }
                        return false;
                    }
                    // Only reached after the intents matched; the strings are compared the same
                    // way, with two nulls counting as equal.
                    String activateIntent = getActivateWithIssuerMobileAppAndroidIntent();
                    String otherActivateIntent = other2.getActivateWithIssuerMobileAppAndroidIntent();
                    activateIntentsEqual: {
                        if (activateIntent == null) {
                            int counter = flowCounter;
                            int differing = counter & ~0x7d | ~counter & 0x7d;
                            int carry = (counter & 0x7d) << 1;
                            int index = (((differing | carry) << 1) - (carry ^ differing)) % 128;
                            flowIndex = index;
                            if (otherActivateIntent == null) {
                                break activateIntentsEqual;
                            }
                            int flipped = index & ~7 | ~index & 7;
                            int carry2 = (index & 7) << 1;
                            flowCounter = (((flipped | carry2) << 1) - (flipped ^ carry2)) % 128;
                        } else {
                            // Non-null string: compared through the same reflective one-argument
                            // Object method, with otherActivateIntent as the argument.
                            flowCounter = (flowIndex + 81) % 128;
                            boolean booleanValue;
                            try {
                                Object[] args = {otherActivateIntent};
                                int[] encoded = {-1365814058, -584576674, -1088562657, -1406923748};
                                booleanValue = (Boolean) Object.class.getMethod(decodeString(6, encoded).intern(), Object.class)
                                        .invoke(activateIntent, args);
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            if (booleanValue) {
                                break activateIntentsEqual;
                            }
                        }
                        int current = flowIndex;
                        int next = ((current ^ 0x19 | current & 0x19) << 1) - ~-(~current & 0x19 | current & ~0x19) - 1;
                        flowCounter = next % 128;
                        if (next % 2 == 0) {
                            int trap = 17 / 0;
                        }
                        return false;
                    }
                    // Both fields matched; the counter update here does not affect the true
                    // result.
                    int current = flowIndex;
                    int mixed = current ^ 9;
                    int shifted = (current & 9 | mixed) << 1;
                    int negated = -mixed;
                    flowCounter = ((shifted ^ negated) + ((shifted & negated) << 1)) % 128;
                    return true;
                }
                // Reached when the other object's canEqual refused; the result then depends on the
                // parity of the new counter.
                int counter = flowCounter;
                int next = ((counter | 0x1f) << 1) - (counter ^ 0x1f);
                flowIndex = next % 128;
                return next % 2 == 0 ? false : positive;
            }
            // Any other that is not an IssuerMobileApp, including null, ends here with false.
            int counter = BitOps.subtractMod((state | 0x72) << 1, state ^ 0x72, 1, 128);
            flowCounter = counter;
            flowIndex = ((counter & 0xb) + (counter | 0xb)) % 128;
            return false;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public OpenIssuerMobileAppAndroidIntent getOpenIssuerMobileAppAndroidIntent() {
        // Advances the shared counter before reading the field; the parity of the sum decides
        // whether the field is returned or a NullPointerException is raised.
        int next = flowIndex + 59;
        flowCounter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return this.openIssuerMobileAppAndroidIntent;
    }

    public String getActivateWithIssuerMobileAppAndroidIntent() {
        // Two parity checks surround the field read, and each one, when it triggers, raises a
        // NullPointerException instead of returning the value.
        int next = flowCounter + 65;
        int index = next % 128;
        flowIndex = index;
        if (next % 2 != 0) {
            throw null;
        }
        String str = this.activateWithIssuerMobileAppAndroidIntent;
        int after = ((index ^ 0x39 | index & 0x39) << 1) - (~index & 0x39 | index & ~0x39);
        flowCounter = after % 128;
        if (after % 2 == 0) {
            throw null;
        }
        return str;
    }

    public void setOpenIssuerMobileAppAndroidIntent(OpenIssuerMobileAppAndroidIntent openIssuerMobileAppAndroidIntent) {
        int state = flowIndex;
        int common = state & 0x4b;
        // The counter is computed from flowIndex before the assignment and does not depend on the
        // new value.
        int counter = (common + (state ^ 0x4b | common)) % 128;
        flowCounter = counter;
        // The field is written before the parity check that follows, so the new value stays stored
        // even when the method then throws.
        this.openIssuerMobileAppAndroidIntent = openIssuerMobileAppAndroidIntent;
        int next = (counter & 0x2a) + (counter | 0x2a) - 1;
        flowIndex = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    public void setActivateWithIssuerMobileAppAndroidIntent(String str) {
        int counter = flowCounter;
        int next = ((counter ^ 0x61 | counter & 0x61) << 1) - (counter & ~0x61 | ~counter & 0x61);
        flowIndex = next % 128;
        int parity = next % 2;
        // Assigned before the parity test, so the string is kept even when the next line throws;
        // null is stored as it is.
        this.activateWithIssuerMobileAppAndroidIntent = str;
        if (parity != 0) {
            throw null;
        }
        int common = counter & 0x3b;
        // Derived from the counter value read at entry, not from the flowIndex just written above.
        flowIndex = BitOps.subtractMod(~common & (counter | 0x3b), ~-(-(common << 1)), 1, 128);
    }

    /**
     * Because T is erased, the cast is unchecked and any Throwable, checked or not, is thrown
     * without a throws clause at the call site. The declared RuntimeException return type lets
     * callers write throw rethrow(x) so the compiler treats that path as ending; the method never
     * returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
