/*
 * Holds a card, a title, a subtitle, an attribute map and a keyword map, and always reports itself
 * disabled. Its attribute setter stores the map without parsing any entry. toString fills a
 * decoded format string with the card's id. Most accessors also step two static counters.
 */
package app.payment3;

import analytics.ConfigFields;

import arith.CounterMath;
import core.Card;

import java.util.Map;

public class TitledRecord extends AbstractVerifier {

    private static int stateA = 0;
    private static int stateB = 1;

    private Card profile;

    private String title;

    private String subtitle;

    private Map<ConfigFields, Object> attributes3;

    /** The key words of the profile's CONFIG attribute, as the response parser read them. */
    private Map<String, String> keyWords;

    private static long xorKey = 1537475501108922864L;

    public TitledRecord() {
    }

    /**
     * Stores the attribute map as passed, so the caller's later edits to it show through
     * getAttributes3.
     */
    public TitledRecord(Card card, String title, String subtitle, Map<ConfigFields, Object> attributes) {
        this.profile = card;
        this.title = title;
        this.subtitle = subtitle;
        this.attributes3 = attributes;
    }

    // Decodes an obfuscated string literal; the first four chars act as the key.
    private static String decryptString(String input) {
        Object source = input;
        if (input != null) {
            stateA = (stateB + 113) % 128;
            source = input.toCharArray();
        }
        // Chars 0 to 3 after shuffling act as the key and are dropped from the output, so the
        // input needs at least four chars, and exactly four gives an empty string.
        char[] xored = CharShuffler.shuffleByMask(xorKey, (char[]) source);
        for (int i = 4; i < xored.length; ++i) {
            int counter = stateA = (stateB + 7) % 128;
            // Each later char is XORed with key char i % 4 and with (i - 4) * xorKey cut to 16
            // bits: index 4 uses key char 0 and nothing more, while index 5 uses key char 1 and
            // xorKey once.
            xored[i] = (char) (int) (xored[i] ^ xored[i % 4] ^ (i - 4) * xorKey);
            stateB = (counter + 87) % 128;
        }

        return new String(xored, 4, xored.length - 4);
    }

    @Override
    public boolean isEnabled() {
        int counter = stateA;
        // (counter & 0x4f) + (counter | 0x4f) is counter + 79, so stateB becomes (stateA + 79) %
        // 128.
        stateB = ((counter & 0x4f) + (counter | 0x4f)) % 128;
        return false;
    }

    @Override
    public String toString() {
        int next = stateB + 1;
        stateA = next % 128;
        String s;
        if (next % 2 != 0) {
            String format = decryptString("")
                    .intern();
            Object[] args = new Object[1];
            args[1] = this.profile.getId();
            s = String.format(format, args);
        } else {
            // Formats with the card's id, so the profile must be set before toString is called.
            s = String.format(decryptString("")
                    .intern(), this.profile.getId());
        }
        return s;
    }

    public String getSubtitle() {
        int counter = stateB;
        // next is counter + 75; the later sum is counter + 36, and ~sum + 2 * sum is sum - 1, so
        // stateA ends as (stateB + 35) % 128.
        int next = (counter ^ 0x4c) + ((counter & 0x4c) << 1) - 1;
        stateA = next % 128;
        int parity = next % 2;
        String result = this.subtitle;
        if (parity != 0) {
            int trap = 13 / 0;
        }
        int sum = (counter & 0x24) + (counter | 0x24);
        stateA = (~sum + (sum << 1)) % 128;
        return result;
    }

    public String getTitle() {
        int counter = stateA;
        int next = ((counter & 0x53) + (counter | 0x53)) % 128;
        stateB = next;
        String result = this.title;
        stateA = CounterMath.difference((next | 0x36) << 1, next ^ 0x36, 1, 128);
        return result;
    }

    public Map<ConfigFields, Object> getAttributes3() {
        int counter = stateA;
        int next = CounterMath.offsetSum(counter ^ 0x76, (counter & 0x76) << 1, -1, 128);
        stateB = next;
        Map<ConfigFields, Object> result = this.attributes3;
        int after = (next ^ 0x5b) + ((next & 0x5b) << 1);
        stateA = after % 128;
        if (after % 2 != 0) {
            throw null;
        }
        return result;
    }

    public void setAttributes3(Map<ConfigFields, Object> attributes3) {
        int counter = stateA;
        int both = counter & 0x1f;
        int rest = (counter | 0x1f) & ~both;
        int carry = both << 1;
        // rest is counter ^ 0x1f and carry is twice the common bits, so next is (stateA + 31) %
        // 128; from 100 that gives 3.
        int next = (((rest | carry) << 1) - (rest ^ carry)) % 128;
        stateB = next;
        this.attributes3 = attributes3;
        int low = next & 0xd;
        int high = -(-(next ^ 0xd | low));
        int after = (low ^ high) + ((low & high) << 1);
        stateA = after % 128;
        if (after % 2 != 0) {
            int trap = 79 / 0;
        }
    }

    public void setKeyWords(Map<String, String> keyWords) {
        // Stores the caller's map itself, with no copy.
        this.keyWords = keyWords;
    }

    public void setTitle(String title) {
        int counter = stateA;
        int next = (counter ^ 0x1a) + ((counter & 0x1a) << 1) - 1;
        stateB = next % 128;
        int parity = next % 2;
        this.title = title;
        if (parity == 0) {
            int trap = 78 / 0;
        }
    }

    public void setSubtitle(String subtitle) {
        int counter = stateA;
        // Twice the OR minus the XOR is the sum, so next is counter + 88 - 1 = counter + 87.
        int next = ((counter | 0x58) << 1) - (counter ^ 0x58) - 1;
        stateB = next % 128;
        int parity = next % 2;
        this.subtitle = subtitle;
        if (parity == 0) {
            throw null;
        }
    }

    public Card getProfile() {
        int counter = stateB;
        int doubled = (counter ^ 0x21 | counter & 0x21) << 1;
        int negated = -(~counter & 0x21 | counter & ~0x21);
        int next = ((doubled & negated) + (negated | doubled)) % 128;
        stateA = next;
        Card result = this.profile;
        int both = next & 0x5b;
        // both - ~x - 1 equals both + x, here next + 91; next itself was stateB + 33, from the
        // doubled and negated pair above.
        int after = both - ~(next ^ 0x5b | both) - 1;
        stateB = after % 128;
        if (after % 2 == 0) {
            throw null;
        }
        return result;
    }

    public void setProfile(Card profile) {
        int counter = stateA;
        int next = (counter & 3) + (counter | 3);
        stateB = next % 128;
        int parity = next % 2;
        this.profile = profile;
        if (parity == 0) {
            throw null;
        }
    }
}
