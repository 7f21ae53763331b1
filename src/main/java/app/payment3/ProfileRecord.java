/*
 * Holds a card, a label, card details, an attribute map and a keyword map for one profile, and
 * always reports itself enabled. Setting the attribute map also parses its PRODUCT_CONFIG entry as
 * JSON into the inherited parameters, which the constructor does not do. toString fills a decoded
 * format string with the card's id. decryptString unpacks int pairs into four-char blocks, runs
 * each through FeistelCipher2 with a copy of the static key table, and trims the result to the
 * requested length. Most accessors also step two static counters.
 */
package app.payment3;

import core.Card;

import analytics.ConfigFields;

import arith.CounterMath;

import java.util.Map;
import a.ValueUtils;

public class ProfileRecord extends AbstractVerifier {

    private Card profile;

    private String label;

    private CardDetails details;

    /**
     * Replaced whole by setAttributes2, which also feeds its PRODUCT_CONFIG entry to
     * setParameters.
     */
    private Map<ConfigFields, Object> attributes2;

    private Map<String, String> keyWordMap;

    private static int[] keyWords;
    private static int stateA = 1;
    private static int stateB = 0;

    public ProfileRecord() {}

    public ProfileRecord(Card card, String label, CardDetails details, Map<ConfigFields, Object> attributes) {
        this.profile = card;
        this.label = label;
        this.details = details;
        // Stores the map as given; unlike setAttributes2, this does not parse PRODUCT_CONFIG into
        // parameters.
        this.attributes2 = attributes;
    }

    // Decodes an obfuscated string literal from packed int blocks.
    private static String decryptString(int infoLength, int[] infoBlocks) {
        int next = stateB + 119;
        stateA = next % 128;
        char[] buff;
        char[] data;
        int[] keys;
        int i;
        if (next % 2 == 0) {
            buff = new char[4];
            data = new char[infoBlocks.length + 1];
            // Cloned on each call, so whatever cipherBlock does with its key argument leaves the
            // static table unchanged.
            keys = (int[]) keyWords.clone();
            i = 1;
        } else {
            buff = new char[4];
            data = new char[infoBlocks.length << 1];
            keys = (int[]) keyWords.clone();
            i = 0;
        }

        for (; i < infoBlocks.length; i += 2) {
            stateB = (stateA + 85) % 128;
            int first = infoBlocks[i];
            // Each int carries two chars, high 16 bits first, so two ints fill one four-char block
            // for the cipher.
            buff[0] = (char) (first >> 16);
            buff[1] = (char) first;
            int second = infoBlocks[i + 1];
            buff[2] = (char) (second >> 16);
            buff[3] = (char) second;

            FeistelCipher2.cipherBlock(buff, keys, false);

            // Block k starts at int index i = 2k and at char index 2i = 4k, so the block from ints
            // 2 and 3 lands in data[4..7].
            int j = i << 1;

            data[j] = buff[0];
            data[j + 1] = buff[1];
            data[j + 2] = buff[2];
            data[j + 3] = buff[3];
        }

        // infoLength cuts the text from the front of data, dropping any padding chars of the last
        // block.
        return new String(data, 0, infoLength);
    }

    @Override
    public boolean isEnabled() {
        int counter = stateB;
        int both = counter & 0xb;
        int either = counter | 0xb;
        stateA = ((both ^ either) + ((either & both) << 1)) % 128;
        return true;
    }

    @Override
    public String toString() {
        int counter = stateA;
        int both = counter & 0x41;
        stateB = CounterMath.difference(both, ~(counter ^ 0x41 | both), 1, 128);
        String s = String.format(decryptString(34,
                new int[]{}).intern(), profile.getId());
        int next = stateB + 43;
        stateA = next % 128;
        if (next % 2 == 0) {
            int trap = 90 / 0;
        }
        return s;
    }

    public CardDetails getDetails() {
        int counter = stateB;
        int xorPart = counter ^ 0x27;
        int carry = (counter & 0x27) << 1;
        // xorPart plus carry is counter + 0x27, so next is stateB + 39; from 100 that gives 139
        // and stateA becomes 11.
        int next = ((xorPart | carry) << 1) - (carry ^ xorPart);
        stateA = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return this.details;
    }

    public String getLabel2() {
        int counter = stateB;
        int next = (counter ^ 0x63) + ((counter & 0x63) << 1);
        stateA = next % 128;
        int parity = next % 2;
        String result = this.label;
        if (parity == 0) {
            int trap = 55 / 0;
        }
        return result;
    }

    public Map<ConfigFields, Object> getAttributes2() {
        int counter = stateB;
        Map<ConfigFields, Object> result = this.attributes2;
        stateA = CounterMath.sum(counter & 0x2a, counter | 0x2a, 1, 128);
        return result;
    }

    public Card getProfile() {
        int counter = stateA;
        int doubled = (counter ^ 0x31 | counter & 0x31) << 1;
        int negated = -(counter & ~0x31 | ~counter & 0x31);
        int next = (doubled ^ negated) + ((doubled & negated) << 1);
        stateB = next % 128;
        int parity = next % 2;
        Card result = this.profile;
        if (parity != 0) {
            int trap = 28 / 0;
        }
        stateB = CounterMath.sum(counter ^ 0x18, (counter & 0x18) << 1, 1, 128);
        return result;
    }

    public void setProfile(Card card) {
        int counter = stateB;
        this.profile = card;
        int next = counter + 95;
        stateA = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }

    public void setLabel2(String label) {
        int counter = (stateB + 85) % 128;
        stateA = counter;
        this.label = label;
        // stateA becomes (stateB + 85) % 128 and stateB becomes that value plus 119, mod 128; from
        // 0 the pair is 85 and 76.
        stateB = ((counter ^ 0x77) + ((counter & 0x77) << 1)) % 128;
    }

    public void setDetails(CardDetails details) {
        int counter = stateA;
        int doubled = (counter ^ 0x29 | counter & 0x29) << 1;
        int negated = -(~counter & 0x29 | counter & ~0x29);
        int next = ((doubled | negated) << 1) - (negated ^ doubled);
        stateB = next % 128;
        int parity = next % 2;
        this.details = details;
        if (parity != 0) {
            throw null;
        }
    }

    /** The product settings that came with the push (its PRODUCT_CONFIG field, read as a map). */
    public Map<String, String> getKeyWords() {
        return keyWordMap;
    }

    /**
     * Keeps the caller's map itself, with no copy, so later changes to it show through
     * getKeyWords.
     */
    public void setKeyWords(Map<String, String> keyWords) {
        this.keyWordMap = keyWords;
    }

    public void setAttributes2(Map<ConfigFields, Object> attributes2) {
        int counter = stateA;
        int both = counter & 9;
        int next = both - ~-(-(counter ^ 9 | both)) - 1;
        stateB = next % 128;
        if (next % 2 != 0) {
            this.attributes2 = attributes2;
            Object[] args = new Object[0];
            args[0] = attributes2;
            if (ValueUtils.containsNull(args)) {
                stateA = (stateB + 107) % 128;
                return;
            }
        } else {
            this.attributes2 = attributes2;
            // When ValueUtils.containsNull reports a null here, the map stays stored but
            // PRODUCT_CONFIG is not parsed.
            if (ValueUtils.containsNull(attributes2)) {
                stateA = (stateB + 107) % 128;
                return;
            }
        }

        int current = stateA;
        stateB = ((current ^ 0x67) + ((current & 0x67) << 1)) % 128;
        Object[] objArr = new Object[1];
        // The PRODUCT_CONFIG value must be a String; any other type fails this cast with
        // ClassCastException.
        String details = (String) attributes2.get(ConfigFields.PRODUCT_CONFIG);
        objArr[0] = details;
        if (!ValueUtils.containsNull(objArr)) {
            int before = stateA;
            stateB = CounterMath.difference((before ^ 0x47 | before & 0x47) << 1, ~-(~before & 0x47 | before & ~0x47), 1, 128);
            // The JSON text becomes the inherited parameters through ConfigLoader.fromJson and
            // setParameters, but only when the value is not reported null.
            setParameters(ConfigLoader.fromJson(details));
            int after = stateA;
            int xorPart = after ^ 0x53;
            stateB = (((after & 0x53 | xorPart) << 1) - xorPart) % 128;
        }
        stateA = (stateB + 107) % 128;
    }
    static {
        // Fills the key table before any static method runs; decryptString clones it on each call.
        keyWords = new int[]{};
    }
}
