/*
 * Holds one payment session's data: a class reference, a PaymentMode, a label, a list of CardInfo2
 * items, and a map from string keys to CardPolicyBase subclasses. Setters and getters read and
 * write these fields directly. putBinding and clearBindings edit the map, and setItem empties the
 * list and refills it with one element. isValid checks that every part is filled in. toString
 * joins the type name, mode, label and the two collection sizes with separators produced by
 * decrypt. The static block sets key before decrypt first runs and fixes serialVersionUID. Most
 * methods also update the static counters branchIndex and branchSeed, which all instances share.
 */
package com.cysafen.cbp.generic.common.model;

import Arithmetic.BitOps;

import app.payment3.CardInfo2;
import app.payment3.CardPolicyBase;
import app.payment3.CharShuffler;

import com.cysafen.cbp.wallet.common.model.PaymentMode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaymentSession implements Serializable {

    // Key used by decrypt() for the embedded strings
    private static long key;
    // Control-flow counters that every member updates
    private static int branchIndex;
    private static int branchSeed;
    /**
     * Assigned once in the static block. Java serialization compares it with the value recorded in
     * a stream and rejects a mismatch with InvalidClassException.
     */
    private static final long serialVersionUID;
    /**
     * Printed by name in toString, and isValid requires it to be non-null.
     */
    private Class<?> type;
    private PaymentMode mode;
    private String label;
    private List<CardInfo2> items;
    /**
     * Each key maps to a CardPolicyBase subclass itself, not to an instance, and getBindings hands
     * out this same map.
     */
    private Map<String, Class<? extends CardPolicyBase>> bindings;

    static {
        branchSeed = 1;
        // decrypt reads key, so initKey has to run before the first decrypt call just below.
        initKey();
        long uid;
        // Which serialVersionUID constant is used depends on whether one decoded string contains
        // the other, so editing those embedded strings can change serialization compatibility.
        if (!decrypt("").intern().contains(decrypt("").intern())) {
            int seed = branchSeed;
            branchIndex = ((seed ^ 0x5d) + ((seed & 0x5d) << 1)) % 128;
            uid = 5327164032146906494L;
        } else {
            int index = branchIndex;
            int next = BitOps.subMod((index ^ 3 | index & 3) << 1, ~-(~index & 3 | index & ~3), 1, 128);
            branchSeed = next;
            branchIndex = BitOps.addMod(next & 0x36, next | 0x36, 1, 128);
            uid = -2808748135951889268L;
        }
        serialVersionUID = uid;
        int sum = branchIndex + 102;
        int mixed = ~sum + (sum << 1);
        branchSeed = mixed % 128;
        if (mixed % 2 == 0) {
            throw null;
        }
    }

    /**
     * Both collections start empty rather than null, so isValid, toString, putBinding and setItem
     * can use them at once.
     */
    public PaymentSession() {
        this.items = new ArrayList<>();
        this.bindings = new HashMap<>();
    }

    public static void initKey() {
        key = -7273924599164538249L;
    }

    // Decodes an embedded string; the first four chars of the decoded buffer act as the XOR mask
    private static String decrypt(String str) {
        Object source = str;
        // This counter step adds 111, so a branchIndex of 20 gives 131 % 128 = 3.
        int step = (branchIndex + 111) % 128;
        branchSeed = step;
        if (str != null) {
            step += 77;
            branchIndex = step % 128;
            if (step % 2 != 0) {
                str.toCharArray();
                throw null;
            }
            source = str.toCharArray();
        }

        char[] chars = (char[]) source;

        // The buffer is first rearranged using key. The result needs at least four chars, because
        // the first four serve as the mask and the text begins after them.
        chars = CharShuffler.shuffleByMask(key, chars);

        // From position 4 on, each char is XORed with one of the first four chars, picked by index
        // % 4, and with (index - 4) * key. The compound assignment keeps only the low 16 bits of
        // that long. The loop never changes the first four chars, so the mask stays the same
        // throughout.
        for (int index = 4; index < chars.length; index++) {
            chars[index] ^= chars[index % 4] ^ (index - 4) * key;
            branchSeed = (branchIndex + 13) % 128;
        }

        // Drops the four mask chars. A buffer shorter than four chars would give a negative count,
        // and this String constructor would throw.
        String s = new String(chars, 4, chars.length - 4);

        branchSeed = (branchIndex + 69) % 128;
        return s;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        Class<?> cls = this.type;
        String type;
        if (cls != null) {
            int seed = branchSeed;
            branchIndex = BitOps.addMod(seed ^ 0x52, (seed & 0x52) << 1, 1, 128);
            type = cls.getName();
            int index = branchIndex;
            int high = (index ^ 0x53 | index & 0x53) << 1;
            int low = -(~index & 0x53 | index & ~0x53);
            branchSeed = ((high ^ low) + ((low & high) << 1)) % 128;
        } else {
            branchIndex = (branchSeed + 43) % 128;
            // StringBuilder appends a null type as the text null.
            type = null;
        }

        // Separators come from decrypt. bindings and items are read only for their sizes, so a
        // null list stored through setItems makes this throw NullPointerException.
        String text = builder.append(type).append(decrypt("").intern()).append(mode)
                .append(decrypt("").intern()).append(label)
                .append(decrypt("").intern()).append(bindings.size())
                .append(decrypt("").intern()).append(items.size()).toString();

        int seed = branchSeed;
        int flipped = seed & ~0xf | ~seed & 0xf;
        int carry = -(-((seed & 0xf) << 1));
        int next = ((flipped | carry) << 1) - (carry ^ flipped);
        branchIndex = next % 128;
        if (next % 2 != 0) {
            int trap = 78 / 0;
        }
        return text;
    }

    public void setType(Class<?> type) {
        int seed = branchSeed;
        int sum = ((seed ^ 0x15 | seed & 0x15) << 1) - ~-(~seed & 0x15 | seed & ~0x15) - 1;
        branchIndex = sum % 128;
        int parity = sum % 2;
        this.type = type;
        if (parity != 0) {
            throw null;
        }
    }

    /**
     * Returns true only when type, mode and label are non-null and both bindings and items are
     * non-empty. Each failed check falls through to the same counter update and returns false.
     */
    public boolean isValid() {
        int index = branchIndex;
        int sum = (index & ~0x1b | ~index & 0x1b) + ((index & 0x1b) << 1);
        int seed = sum % 128;
        branchSeed = seed;
        int parity = sum % 2;
        boolean valid = false;
        int current;
        int common;
        if (parity == 0) {
            Class<?> cls = type;
            int trap = 33 / 0;
            if (cls == null) {
                current = branchIndex;
                common = current & 5;
                branchSeed = (common + (current ^ 5 | common)) % 128;
                int last = branchSeed;
                branchIndex = ((last ^ 0x17) + ((last & 0x17) << 1)) % 128;
                return valid;
            }
        } else if (type == null) {
            current = branchIndex;
            common = current & 5;
            branchSeed = (common + (current ^ 5 | common)) % 128;
            int last = branchSeed;
            branchIndex = ((last ^ 0x17) + ((last & 0x17) << 1)) % 128;
            return valid;
        }

        if (mode != null) {
            int next = ((seed | 6) << 1) - (seed ^ 6) - 1;
            branchIndex = next % 128;
            if (next % 2 != 0) {
                throw null;
            }
            if (label != null) {
                int step = (seed ^ 0x33) + ((seed & 0x33) << 1);
                branchIndex = step % 128;
                if (step % 2 != 0) {
                    bindings.isEmpty();
                    throw null;
                }
                if (!bindings.isEmpty()) {
                    int latest = branchIndex;
                    int check = ((latest ^ 0x5b | latest & 0x5b) << 1) - (~latest & 0x5b | latest & ~0x5b);
                    branchSeed = check % 128;
                    if (check % 2 == 0) {
                        items.isEmpty();
                        throw null;
                    }
                    if (!items.isEmpty()) {
                        int position = branchIndex;
                        branchSeed = BitOps.subMod(position & ~0x29 | ~position & 0x29, ~((position & 0x29) << 1), 1, 128);
                        valid = true;
                    } else {
                        current = branchIndex;
                        common = current & 5;
                        branchSeed = (common + (current ^ 5 | common)) % 128;
                    }
                } else {
                    current = branchIndex;
                    common = current & 5;
                    branchSeed = (common + (current ^ 5 | common)) % 128;
                }
            } else {
                current = branchIndex;
                common = current & 5;
                branchSeed = (common + (current ^ 5 | common)) % 128;
            }
        } else {
            current = branchIndex;
            common = current & 5;
            branchSeed = (common + (current ^ 5 | common)) % 128;
        }

        int last = branchSeed;
        branchIndex = ((last ^ 0x17) + ((last & 0x17) << 1)) % 128;
        return valid;
    }

    public void setLabel(String label) {
        int seed = branchSeed;
        this.label = label;
        int common = seed & 0x55;
        branchIndex = BitOps.subMod(common, ~(seed ^ 0x55 | common), 1, 128);
    }

    /**
     * Returns the stored list itself, so any additions or removals a caller makes change what
     * isValid and toString see.
     */
    public List<CardInfo2> getItems() {
        int seed = branchSeed;
        List<CardInfo2> list = items;
        int common = seed & 0x53;
        // Adding seed & 0x53 to seed | 0x53 equals seed + 83, so a seed of 10 gives 93.
        branchIndex = (common + (seed ^ 0x53 | common)) % 128;
        return list;
    }

    public Map<String, Class<? extends CardPolicyBase>> getBindings() {
        int index = branchIndex;
        int flipped = index & ~0x6f | ~index & 0x6f;
        int carry = (index & 0x6f) << 1;
        int sum = (flipped ^ carry) + ((carry & flipped) << 1);
        branchSeed = sum % 128;
        int parity = sum % 2;
        // The live field is returned, so callers can change bindings without going through
        // putBinding.
        Map<String, Class<? extends CardPolicyBase>> map = bindings;
        if (parity == 0) {
            int trap = 1 / 0;
        }
        return map;
    }

    public String getLabel() {
        int index = branchIndex;
        int sum = (index ^ 0x3f) + ((index & 0x3f) << 1);
        branchSeed = sum % 128;
        if (sum % 2 == 0) {
            throw null;
        }
        return label;
    }

    /**
     * isValid requires mode to be non-null, and toString prints it.
     */
    public void setMode(PaymentMode mode) {
        int index = branchIndex;
        int high = (index ^ 0x31 | index & 0x31) << 1;
        int low = -(~index & 0x31 | index & ~0x31);
        int seed = ((high ^ low) + ((low & high) << 1)) % 128;
        branchSeed = seed;
        this.mode = mode;
        branchIndex = BitOps.addMod(seed ^ 0x2a, (seed & 0x2a) << 1, 1, 128);
    }

    public PaymentMode getMode() {
        int seed = branchSeed;
        PaymentMode current = mode;
        int sum = (seed & 5) - ~-(-(seed | 5)) - 1;
        branchIndex = sum % 128;
        if (sum % 2 != 0) {
            throw null;
        }
        return current;
    }

    public Class<?> getType() {
        int seed = branchSeed;
        int common = seed & 0x17;
        int merged = -(-(seed ^ 0x17 | common));
        int sum = (common & merged) + (merged | common);
        branchIndex = sum % 128;
        if (sum % 2 != 0) {
            throw null;
        }
        return type;
    }

    /**
     * HashMap.put replaces any class already stored under an equal key, so each key holds at most
     * one binding.
     */
    public void putBinding(String entity, Class<? extends CardPolicyBase> clazz) {
        int index = branchIndex;
        // Works out to index + 33 before the modulo, so a branchIndex of 100 gives 133 % 128 = 5.
        branchSeed = (((index | 0x21) << 1) - (index ^ 0x21)) % 128;
        bindings.put(entity, clazz);
        int seed = branchSeed;
        branchIndex = (((seed | 0x23) << 1) - (seed ^ 0x23)) % 128;
    }

    /**
     * Empties the map in place, so isValid returns false until a binding is added again.
     */
    public void clearBindings() {
        int seed = branchSeed;
        int flipped = seed ^ 0x2f;
        int carry = (seed & 0x2f) << 1;
        branchIndex = ((flipped & carry) + (carry | flipped)) % 128;
        bindings.clear();
        int index = branchIndex;
        branchSeed = ((index ^ 0x2f) + ((index & 0x2f) << 1)) % 128;
    }

    /**
     * Stores the caller's list reference as given. setItem later clears and refills that list, so
     * it must be mutable and non-null.
     */
    public void setItems(List<CardInfo2> items) {
        int index = branchIndex;
        int sum = ((index ^ 1 | index & 1) << 1) - (~index & 1 | index & ~1);
        branchSeed = sum % 128;
        int parity = sum % 2;
        this.items = items;
        if (parity == 0) {
            int trap = 80 / 0;
        }
    }

    // Replaces all items with the single given one
    public void setItem(CardInfo2 item) {
        int seed = branchSeed;
        int high = (seed | 0x2b) << 1;
        int low = -(seed ^ 0x2b);
        int sum = ((high | low) << 1) - (low ^ high);
        branchIndex = sum % 128;
        List<CardInfo2> list;
        List<CardInfo2> added;
        if (sum % 2 != 0) {
            // Clearing in place needs a mutable list. A list from Arrays.asList passed in through
            // setItems would throw UnsupportedOperationException here.
            items.clear();
            list = items;
            added = Arrays.asList(new CardInfo2[]{item});
        } else {
            items.clear();
            list = items;
            added = Arrays.asList(new CardInfo2[]{item});
        }
        // Appends the one wrapped element to the emptied list, leaving exactly one entry.
        list.addAll(added);
    }
}
