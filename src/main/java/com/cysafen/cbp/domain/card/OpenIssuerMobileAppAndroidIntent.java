/*
 * Holds three string fields (action, package name and extra text value) for a record filled from a
 * JSON object, with accessors, equality, hashing and a text form. readFromJson hands the JSON to
 * the base record's setJson and then reads each field through getStringOrDefault under a key
 * produced by decode, using an empty string as the fallback; the setJson override routes back into
 * readFromJson. Most methods also rewrite two static ints, cursor and counter13, shared by every
 * instance, each from the other, and several branches turn on the parity of these values. equals
 * and hashCode walk the fields in the order action, package name, extra text value, and call
 * string methods by reflection under names produced by decode.
 */
package com.cysafen.cbp.domain.card;

import app.payment3.BaseRecord2;

import util.BitOps;

import app.payment3.StringHelper;
import app.payment3.FeistelCipher2;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A serializable record whose three fields are plain strings; all instances share the static
 * counters below, so calls on one object change the branches taken on any other.
 */
public class OpenIssuerMobileAppAndroidIntent extends BaseRecord2 implements Serializable {
    private String action;
    private String packageName;
    private String extraTextValue;

    /**
     * Starts at 0 and is rewritten by most methods, usually as some sum involving cursor reduced
     * modulo 128, so it stays within 0 to 127 whenever its input is non-negative.
     */
    private static int counter13;
    /**
     * Starts at 1; like counter13 it is kept below 128 by the modulo applied at each update.
     */
    private static int cursor = 1;

    private static final long serialVersionUID = 3434686564206342324L;

    /**
     * decode passes a fresh clone of this array to cipherBlock, so any change made to the key
     * inside that call does not carry over to later decodes.
     */
    private static int[] decodeKeys = {-1930984399, 358881051, 1766695744, -253850883, -208345231, -1602583382, 103101968, -1798091687, -1630063648, -2099451851, 42298554, 1206807898, -4713738, -474209560, 1576032042, -572417146, 1246077190, -245542790};

    // Decodes a string packed as pairs of chars per int, block by block.
    private static String decode(final int length, final int[] buffer) {
        int i = 0;
        // This value is overwritten before it is read again; only counter13 plus 113, modulo 128,
        // remains in cursor.
        cursor = (counter13 + 91) % 128;
        final char[] out = new char[4];
        // Each int carries two 16-bit chars, so n ints give room for 2n chars before trimming to
        // length.
        final char[] target = new char[buffer.length * 2];
        int[] data = decodeKeys.clone();
        cursor = (counter13 + 113) % 128;
        // Two ints are consumed per pass and buffer[i + 1] is read, so buffer must hold an even
        // number of ints.
        while (i < buffer.length) {
            // The high 16 bits come first, then the low 16; for the made-up int 0x00410042 the two
            // chars are 0x41 and 0x42 before ciphering.
            out[0] = (char) (buffer[i] >> 16);
            out[1] = (char) buffer[i];
            out[2] = (char) (buffer[i + 1] >> 16);
            out[3] = (char) buffer[i + 1];
            // The four chars are transformed in place with the cloned key, and the results are
            // copied out right after.
            FeistelCipher2.cipherBlock(out, data, false);
            // Output position is twice the input position; for i = 2 the block lands in target
            // slots 4 to 7.
            int index = i << 1;
            target[index] = out[0];
            target[index + 1] = out[1];
            target[index + 2] = out[2];
            target[index + 3] = out[3];
            i += 2;
        }
        // length must not exceed 2 * buffer.length, or the String constructor throws
        // StringIndexOutOfBoundsException; trailing block chars past length are dropped.
        return new String(target, 0, length);
    }

    public String getAction() {
        // With cursor at 1, step is 62 and counter13 becomes 62; adding 85 then gives 147, so
        // cursor becomes 19.
        int step = cursor + 61;
        int reduced = step % 128;
        counter13 = reduced;
        if (step % 2 != 0) {
            throw null;
        }
        String value = action;
        reduced += 85;
        cursor = reduced % 128;
        if (reduced % 2 == 0) {
            int trap = 59 / 0;
        }
        return value;
    }

    public void setPackageName(String packageName) {
        int state = cursor;
        // ((s | 0x47) << 1) - (s ^ 0x47) equals s + 0x47, so counter13 becomes (cursor + 71) %
        // 128; for cursor 1 that is 72.
        int step = ((state | 0x47) << 1) - (state ^ 0x47);
        counter13 = step % 128;
        int parity = step % 2;
        // The field is stored before the parity check below, so the new value is already in place
        // whatever that branch does.
        this.packageName = packageName;
        if (parity != 0) {
            throw null;
        }
        // flipped is state ^ 0x69 and doubled is twice state & 0x69; the add-with-carry form on
        // the next line sums them, giving counter13 = (state + 105) % 128.
        int flipped = state & ~0x69 | ~state & 0x69;
        int doubled = (state & 0x69) << 1;
        counter13 = ((flipped ^ doubled) + ((flipped & doubled) << 1)) % 128;
    }

    public String getPackageName() {
        int state = cursor;
        String value = packageName;
        int masked = state & 0xf;
        // The value read above does not depend on this update; counter13 is rebuilt through
        // BitOps.diffMod from the low four bits of cursor and its mix with 0xf.
        counter13 = BitOps.diffMod(masked, ~-(-(state ^ 0xf | masked)), 1, 128);
        return value;
    }

    public String getExtraTextValue() {
        int state = cursor;
        int masked = state & 0x5f;
        int merged = -(-(state ^ 0x5f | masked));
        // masked plus merged works out to (s & 0x5f) + (s | 0x5f), which is s + 95; for cursor 1
        // counter13 becomes 96.
        int reduced = ((masked ^ merged) + ((merged & masked) << 1)) % 128;
        counter13 = reduced;
        String value = extraTextValue;
        // The expression reduces to reduced + 1, so cursor follows counter13 by one; continuing
        // the example, cursor becomes 97.
        int step = ((reduced ^ 1 | reduced & 1) << 1) - ~-(~reduced & 1 | reduced & ~1) - 1;
        cursor = step % 128;
        if (step % 2 == 0) {
            int trap = 75 / 0;
        }
        return value;
    }

    public void setAction(String action) {
        int state = cursor;
        int masked = state & 0x6b;
        int doubled = (state ^ 0x6b | masked) << 1;
        int negated = -((state | 0x6b) & ~masked);
        // doubled is 2 * (s | 0x6b) and negated is -(s ^ 0x6b); their sum is s + 107, so counter13
        // becomes (cursor + 107) % 128.
        int step = (doubled ^ negated) + ((negated & doubled) << 1);
        int reduced = step % 128;
        counter13 = reduced;
        int parity = step % 2;
        // As in setPackageName, the field is written before the parity test.
        this.action = action;
        if (parity != 0) {
            throw null;
        }
        cursor = BitOps.diffMod(reduced & ~3 | ~reduced & 3, ~((reduced & 3) << 1), 1, 128);
    }

    public void setExtraTextValue(String extraTextValue) {
        int state = counter13;
        this.extraTextValue = extraTextValue;
        // Reads counter13 rather than cursor, so the result depends on whichever method last wrote
        // counter13.
        cursor = (state + 87) % 128;
    }

    public OpenIssuerMobileAppAndroidIntent readFromJson(JSONObject in) throws JSONException {
        int state = cursor;
        int masked = state & 0xd;
        counter13 = BitOps.diffMod(masked, ~-(-(state ^ 0xd | masked)), 1, 128);

        // Runs BaseRecord2's own setJson, not the override in this class, which itself calls
        // readFromJson.
        super.setJson(in);

        // Each key is decoded to a fixed length and interned; when the key is absent
        // getStringOrDefault is given "" as the default, with false passed as its flag.
        action = getStringOrDefault(decode(6, new int[]{-863402122, 788735262, 1166853171, 190053061}).intern(), false, "");
        packageName = getStringOrDefault(decode(11, new int[]{1927175404, 363895008, -1550797587, -911741358, -862818120, -2045702815}).intern(), false, "");
        extraTextValue = getStringOrDefault(decode(17, new int[]{432400365, 1917809913, -1731658289, 425335199, -115001195, 662342002, 629030333, -1137413055, 490355085, 1159763602}).intern(), false, "");

        int after = cursor;
        // counter13 is refreshed through BitOps.addMod from cursor as it stands after the three
        // lookups, which themselves may have moved it.
        counter13 = BitOps.addMod(after & 0x40, after | 0x40, 1, 128);
        return this;
    }

    @Override
    public BaseRecord2 setJson(JSONObject jsonObject) throws JSONException {
        int state = counter13;
        int masked = state & 0x69;
        // cursor is derived from counter13 through BitOps.diffMod before readFromJson runs and
        // rewrites both counters.
        cursor = BitOps.diffMod(masked, ~-(-(state ^ 0x69 | masked)), 1, 128);
        // The value handed back is this same instance, typed as BaseRecord2.
        OpenIssuerMobileAppAndroidIntent toRet = readFromJson(jsonObject);
        // Uses cursor as readFromJson left it; a cursor of 1 gives step 92 and counter13 92.
        int step = cursor + 91;
        counter13 = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return toRet;
    }

    @Override
    public boolean equals(Object o) {
        // The whole body sits in a try so that checked exceptions from the reflective calls leave
        // through sneakyThrow, since equals cannot declare them.
        try {
            int state = counter13;
            // (s & 0x1d) + (s | 0x1d) equals s + 29; for counter13 0 the next cursor is 29.
            int next = ((state & 0x1d) + (state | 0x1d)) % 128;
            cursor = next;
            boolean result = true;
            // Same reference: equal without reading any field.
            if (o == this) {
                int masked = state & 0x39;
                int merged = ~masked & (state | 0x39);
                int doubled = -(-(masked << 1));
                int mixed = ((merged & doubled) + (doubled | merged)) % 128;
                cursor = mixed;
                int step = (mixed & 6) + (mixed | 6) - 1;
                counter13 = step % 128;
                if (step % 2 != 0) {
                    int trap = 23 / 0;
                }
                return true;
            }
            if (o instanceof OpenIssuerMobileAppAndroidIntent) {
                OpenIssuerMobileAppAndroidIntent other = (OpenIssuerMobileAppAndroidIntent) o;
                // Asks the other object whether it accepts this one, so the check holds in both
                // directions.
                if (!other.canEqual((Object) this)) {
                    int value = cursor;
                    int masked = value & 0x43;
                    counter13 = (((value ^ 0x43 | masked) << 1) - ((value | 0x43) & ~masked)) % 128;
                    return false;
                }
                // Values come through the getters, so each read also advances the shared counters.
                String thisAction = this.getAction();
                String otherAction = other.getAction();
                // Leaving this block with break means the actions match; reaching its end returns
                // false. Two null actions count as matching.
                actionCheck: {
                    if (thisAction == null) {
                        int value = cursor;
                        int masked = value & 0x69;
                        counter13 = (masked + (value ^ 0x69 | masked)) % 128;
                        if (otherAction == null) {
                            break actionCheck;
                        }
                        counter13 = ((value ^ 0xf) + ((value & 0xf) << 1)) % 128;
                    } else {
                        int value = cursor;
                        int masked = value & 0x45;
                        int merged = value ^ 0x45 | masked;
                        counter13 = (((masked | merged) << 1) - (merged ^ masked)) % 128;
                        boolean same;
                        try {
                            Object[] args = {otherAction};
                            int[] methodName = {1100276311, 1693053331, 1336641762, 352026743};
                            // The method is found on Object by a decoded name with one Object
                            // parameter, invoked on thisAction with otherAction as argument, and
                            // its Boolean result is unboxed.
                            same = (Boolean) Object.class.getMethod(decode(6, methodName).intern(), Object.class)
                                    .invoke(thisAction, args);
                        } catch (Throwable e) {
                            // Method.invoke wraps an exception raised inside the called method in
                            // InvocationTargetException; getCause unwraps it so callers see the
                            // original, while a throwable whose cause is null is rethrown as it
                            // is.
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        if (same) {
                            break actionCheck;
                        }
                    }
                    int value = cursor;
                    int step = (value & 0x37) - ~(value | 0x37) - 1;
                    counter13 = step % 128;
                    if (step % 2 != 0) {
                        throw null;
                    }
                    return false;
                }
                String thisPackageName = this.getPackageName();
                String otherPackageName = other.getPackageName();
                // Same rule as for action: both null, or the reflective call returning true,
                // leaves the block; anything else falls to return false.
                packageCheck: {
                    if (thisPackageName == null) {
                        int step = cursor + 99;
                        int reduced = step % 128;
                        counter13 = reduced;
                        if (step % 2 != 0) {
                            throw null;
                        }
                        if (otherPackageName == null) {
                            break packageCheck;
                        }
                        int flipped = reduced ^ 0x57;
                        int doubled = -(-((reduced & 0x57) << 1));
                        cursor = ((flipped & doubled) + (flipped | doubled)) % 128;
                    } else {
                        int value = cursor;
                        int mixed = (((value ^ 0x59 | value & 0x59) << 1) - (~value & 0x59 | value & ~0x59)) % 128;
                        counter13 = mixed;
                        int masked = mixed & 0x4f;
                        int step = masked + (mixed ^ 0x4f | masked);
                        cursor = step % 128;
                        int parity = step % 2;
                        // Which of the two lookup forms runs depends on the parity of step
                        // computed just above.
                        try {
                            if (parity == 0) {
                                Object[] args = {otherPackageName};
                                int[] methodName = {1100276311, 1693053331, 1336641762, 352026743};
                                Class<Object> type = Object.class;
                                String name = decode(99, methodName).intern();
                                Class<?>[] parameterTypes = new Class<?>[1];
                                parameterTypes[1] = Object.class;
                                if ((Boolean) type.getMethod(name, parameterTypes).invoke(thisPackageName, args)) {
                                    break packageCheck;
                                }
                            } else {
                                Object[] args = {otherPackageName};
                                int[] methodName = {1100276311, 1693053331, 1336641762, 352026743};
                                if ((Boolean) Object.class.getMethod(decode(6, methodName).intern(), Object.class)
                                        .invoke(thisPackageName, args)) {
                                    break packageCheck;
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
                    int value = counter13;
                    int mixed = (value ^ 0x5a) + ((value & 0x5a) << 1);
                    int step = ~mixed + (mixed << 1);
                    cursor = step % 128;
                    if (step % 2 == 0) {
                        throw null;
                    }
                    return false;
                }
                String thisExtraTextValue = this.getExtraTextValue();
                String otherExtraTextValue = other.getExtraTextValue();
                // The order is reversed here: the non-null case comes first, a null this with a
                // non-null other returns false, and both null falls through to the final true.
                extraCheck: {
                    int value;
                    if (thisExtraTextValue != null) {
                        int current = cursor;
                        int masked = current & 0x21;
                        int step = masked + (current ^ 0x21 | masked);
                        counter13 = step % 128;
                        int parity = step % 2;
                        try {
                            if (parity != 0) {
                                Object[] args = {otherExtraTextValue};
                                int[] methodName = {1100276311, 1693053331, 1336641762, 352026743};
                                Class<Object> type = Object.class;
                                String name = decode(113, methodName).intern();
                                Class<?>[] parameterTypes = new Class<?>[1];
                                parameterTypes[1] = Object.class;
                                if ((Boolean) type.getMethod(name, parameterTypes).invoke(thisExtraTextValue, args)) {
                                    break extraCheck;
                                }
                            } else {
                                Object[] args = {otherExtraTextValue};
                                int[] methodName = {1100276311, 1693053331, 1336641762, 352026743};
                                if ((Boolean) Object.class.getMethod(decode(6, methodName).intern(), Object.class)
                                        .invoke(thisExtraTextValue, args)) {
                                    break extraCheck;
                                }
                            }
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        value = counter13;
                        cursor = (((value | 7) << 1) - (value ^ 7)) % 128;
                        return false;
                    }
                    int current = cursor;
                    int flipped = current & ~0x73 | ~current & 0x73;
                    int doubled = (current & 0x73) << 1;
                    int step = ((flipped | doubled) << 1) - (doubled ^ flipped);
                    int reduced = step % 128;
                    counter13 = reduced;
                    if (step % 2 != 0) {
                        throw null;
                    }
                    if (otherExtraTextValue != null) {
                        cursor = (-2 - ~((reduced ^ 0x52) + ((reduced & 0x52) << 1))) % 128;
                        value = counter13;
                        cursor = (((value | 7) << 1) - (value ^ 7)) % 128;
                        return false;
                    }
                }
                // Reached only when all three fields have matched.
                int value = counter13;
                int masked = value & 0x2d;
                int step = ((value | 0x2d) & ~masked) - ~(masked << 1) - 1;
                cursor = step % 128;
                if (step % 2 == 0) {
                    int trap = 1 / 0;
                }
                return true;
            }
            // Reached when o is neither this object nor an instance of this class.
            int masked = next & 0x25;
            int merged = next ^ 0x25 | masked;
            int step = (masked & merged) + (masked | merged);
            counter13 = step % 128;
            if (step % 2 == 0) {
                result = false;
            }
            next += 21;
            counter13 = next % 128;
            if (next % 2 != 0) {
                int trap = 71 / 0;
            }
            return result;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    public boolean canEqual(final Object other) {
        int state = cursor;
        int masked = state & 0x61;
        counter13 = BitOps.diffMod((state ^ 0x61 | masked) << 1, ~-(~masked & (state | 0x61)), 1, 128);
        // instanceof yields false for null and true for instances of subclasses.
        boolean toRet = other instanceof OpenIssuerMobileAppAndroidIntent;
        int merged = state | 0x4b;
        // (merged << 1) - (merged & ~(state & 0x4b)) reduces to state + 75, using cursor as read
        // before the update above.
        counter13 = ((merged << 1) - (~(state & 0x4b) & merged)) % 128;
        return toRet;
    }

    @Override
    public int hashCode() {
        try {
            int state = counter13;
            int masked = state & 0x67;
            // Reduces to state + 103, so cursor becomes (counter13 + 103) % 128.
            int step = ((state ^ 0x67 | masked) << 1) - ~-((state | 0x67) & ~masked) - 1;
            cursor = step % 128;
            int prefix;
            int actionHash;
            actionPart: {
                String currentAction;
                actionPresent: {
                    // Both branches read the action; they differ only in the prefix, 0 or 59,
                    // added to its hash.
                    if (step % 2 == 0) {
                        currentAction = getAction();
                        prefix = 0;
                        if (currentAction != null) {
                            break actionPresent;
                        }
                    } else {
                        currentAction = getAction();
                        prefix = 59;
                        if (currentAction != null) {
                            break actionPresent;
                        }
                    }
                    int value = cursor;
                    int low = value & 0xb;
                    counter13 = BitOps.diffMod(low, ~(value ^ 0xb | low), 1, 128);
                    // A null action contributes the constant 43 in place of a hash.
                    actionHash = 43;
                    break actionPart;
                }
                int value = cursor;
                counter13 = ((value & 0x29) + (value | 0x29)) % 128;
                try {
                    // The method is found on Object by a decoded name with no parameters and is
                    // invoked on the action; its Integer result becomes the action's hash.
                    int[] methodName = {1304497999, 1463605757, -2011767656, 2104715106};
                    actionHash = (Integer) Object.class.getMethod(decode(8, methodName).intern(), (Class<?>[]) null)
                            .invoke(currentAction, (Object[]) null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                counter13 = (cursor + 119) % 128;
            }
            // prefix - ~actionHash - 1 equals prefix + actionHash; with prefix 0 and a null action
            // this is 43.
            int afterAction = prefix - ~actionHash - 1;
            String currentPackageName = getPackageName();
            // Multiplied by 59 before the next field is added; 43 * 59 = 2537. int arithmetic
            // wraps silently on overflow.
            int scaledAction = afterAction * 59;
            int packageHash;
            if (currentPackageName == null) {
                int reduced = (counter13 + 43) % 128;
                cursor = reduced;
                int low = reduced & 0x73;
                counter13 = (low + (reduced ^ 0x73 | low)) % 128;
                // A null package name contributes 43, as a null action does.
                packageHash = 43;
            } else {
                int value = counter13;
                cursor = ((value & 0x69) + (value | 0x69)) % 128;
                int low = value & 0x45;
                int rest = ~low & (value | 0x45);
                int doubled = low << 1;
                int mixed = (rest ^ doubled) + ((rest & doubled) << 1);
                cursor = mixed % 128;
                int parity = mixed % 2;
                try {
                    Integer hash;
                    if (parity == 0) {
                        int[] methodName = {1304497999, 1463605757, -2011767656, 2104715106};
                        hash = (Integer) Object.class.getMethod(decode(116, methodName).intern(), (Class<?>[]) null)
                                .invoke(currentPackageName, (Object[]) null);
                    } else {
                        int[] methodName = {1304497999, 1463605757, -2011767656, 2104715106};
                        hash = (Integer) Object.class.getMethod(decode(8, methodName).intern(), (Class<?>[]) null)
                                .invoke(currentPackageName, (Object[]) null);
                    }
                    packageHash = hash;
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            int addend = -(-packageHash);
            // The expression reduces to scaledAction + addend; continuing the example, 2537 + 43 =
            // 2580.
            int afterPackage = ((scaledAction ^ addend | scaledAction & addend) << 1) - (addend & ~scaledAction | ~addend & scaledAction);
            String currentExtraTextValue = getExtraTextValue();
            // 2580 * 59 = 152220 in the running example.
            int scaledPackage = afterPackage * 59;
            int extraHash;
            if (currentExtraTextValue == null) {
                int value = counter13;
                int mixed = ((value ^ 0x71 | value & 0x71) << 1) - (~value & 0x71 | value & ~0x71);
                int reduced = mixed % 128;
                cursor = reduced;
                // A null extra text value contributes 116 or 43, depending on the parity of mixed.
                extraHash = mixed % 2 == 0 ? 116 : 43;
                int flipped = reduced ^ 5;
                int doubled = (reduced & 5) << 1;
                counter13 = ((flipped ^ doubled) + ((doubled & flipped) << 1)) % 128;
            } else {
                int value = cursor;
                int low = value & 0x47;
                int rest = (value | 0x47) & ~low;
                int doubled = -(-(low << 1));
                int mixed = (rest & doubled) + (rest | doubled);
                counter13 = mixed % 128;
                int parity = mixed % 2;
                try {
                    Integer hash;
                    if (parity != 0) {
                        int[] methodName = {1304497999, 1463605757, -2011767656, 2104715106};
                        hash = (Integer) Object.class.getMethod(decode(64, methodName).intern(), (Class<?>[]) null)
                                .invoke(currentExtraTextValue, (Object[]) null);
                    } else {
                        int[] methodName = {1304497999, 1463605757, -2011767656, 2104715106};
                        hash = (Integer) Object.class.getMethod(decode(8, methodName).intern(), (Class<?>[]) null)
                                .invoke(currentExtraTextValue, (Object[]) null);
                    }
                    extraHash = hash;
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            // With all three fields null, prefix 0 and 43 for the last field, the example ends at
            // 152220 + 43 = 152263.
            int result = scaledPackage + extraHash;
            int last = cursor;
            int low = last & 0x33;
            counter13 = BitOps.diffMod(low, ~-(-(last ^ 0x33 | low)), 1, 128);
            return result;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    public String toString() {
        // Fields are read directly rather than through the getters, so those counter updates are
        // skipped; a null field is appended as the text null by StringBuilder. The builder,
        // extraTextValue and the closing "'}" are handed to StringHelper.appendTwoStrings, whose
        // result is returned.
        String text = StringHelper.appendTwoStrings(new StringBuilder()
                .append(decode(41,
                new int[]{-167771605, 648499392, -1232171215, 1200572166, 919556357, -1165726475, 1013720665, -61194657,
                -266765722, 703377025, 1836515073, 13063455, 1756938591, 930064172, 224675394, 1727076207, 1993963271,
                1022677827, -1273973265, -2006562283, -584454898, -1298545479}).intern()).append(action).append('\'')
                .append(decode(15,
                new int[]{1105783670, -531369925, -2000163829, 1487037316, -2059367516, -2122771724, -1091969945,
                129490612}).intern()).append(packageName).append('\'')
                .append(decode(18,
                new int[]{88042047, 1787060613, -1734242254, 1035565806, 1463911625, -1566890485, -965201115,
                -300828337, 1750838552, 1734942079}).intern()), extraTextValue, "'}");
        int state = counter13;
        // (s ^ 0x71) + ((s & 0x71) << 1) equals s + 113, so cursor becomes (counter13 + 113) %
        // 128.
        int step = (state ^ 0x71) + ((state & 0x71) << 1);
        cursor = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return text;
    }

    // Rethrows a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates unchanged; the
        // RuntimeException return type lets callers write throw sneakyThrow(e), though the method
        // never returns normally.
        throw (T) thrown;
    }
}
