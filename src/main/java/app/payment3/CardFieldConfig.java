/*
 * Builds one shared ParameterStore of card-model settings: getInstance creates CardFieldConfig
 * once, and its constructor stores each entry through one of several setters. Every stored value
 * and every format string comes from decode, which reads a range of the static character table
 * filled in the static initializer and XORs each char with a position term and a per-call key.
 * Setters format the value, then pass it to putValue when a CardScheme is given and to
 * putValueByName otherwise. All methods read and advance the shared static counters seedIndex and
 * scratch, so the order of calls fixes which branch each later step takes.
 */
package app.payment3;

import app.payment2.CardScheme;

import com.cysafen.cbp.generic.common.model.CardModel;
import com.cysafen.cbp.wallet.common.model.WalletFlags;
import support.BitOps;

public class CardFieldConfig extends ParameterStore {

    // Control-flow state shared by all members of this class.
    private static int seedIndex = 1;
    /**
     * Second counter, paired with seedIndex; each method sets one of them from the other plus a
     * fixed step, reduced % 128.
     */
    private static int scratch;
    /**
     * Cached store returned by getInstance; null until the first call builds it.
     */
    private static ParameterStore instance;
    // Character table that all encoded strings are read from.
    private static char[] chars;
    /**
     * Multiplied by the character position in decode, so equal table chars at different positions
     * give different output.
     */
    private static long mask;

    static {
        // Sized 781 because the highest range the constructor reads, offset 774 with length 7,
        // ends exactly there.
        char[] buffer = new char[781];
        BitOps.unpack("",
                "ISO-8859-1", buffer, 0, 781);
        chars = buffer;
        mask = -1504822894685604063L;
    }

    private CardFieldConfig() {
        // These calls run in a fixed order because each setter and each decode advances seedIndex
        // and scratch; reordering them changes the counter values that later decode calls start
        // from.
        setLabeledField(CardModel.FIRST_LABEL, decode(0, 12, '\ucaa3').intern());
        setLabeledField(CardModel.SECOND_LABEL, decode(12, 6, '\0').intern());
        setLabeledField(CardModel.THIRD_LABEL, decode(18, 12, '\u82b8').intern());

        // The wallet label takes one of two table ranges, 27 chars at offset 30 or 14 at offset
        // 57, depending on ConfigFlags.isEnabled().
        if (ConfigFlags.isEnabled()) {
            setLabeledField(CardModel.WALLET_LABEL, decode(30, 27, '\u1273').intern());
        } else {
            setLabeledField(CardModel.WALLET_LABEL, decode(57, 14, '\0').intern());
        }

        setLabeledField(CardModel.FOURTH_LABEL, decode(71, 18, '\u8bfb').intern());
        setLabeledField(CardModel.FIFTH_LABEL, decode(89, 9, '\0').intern());
        setLabeledField(CardModel.SIXTH_LABEL, decode(98, 22, '\u18e9').intern());
        setLabeledField(CardModel.SEVENTH_LABEL, decode(120, 9, '\0').intern());
        setLabeledField(CardModel.EIGHTH_LABEL, decode(129, 9, '\u7177').intern());
        setLabeledField(CardModel.NINTH_LABEL, decode(138, 10, '\0').intern());
        setDisplayField(CardModel.FIRST_DISPLAY, decode(148, 20, '\0').intern());
        setDisplayField(CardModel.SECOND_DISPLAY, decode(168, 19, '\0').intern());
        setText(CardModel.FIRST_TEXT, decode(187, 32, '\0').intern());
        setLabeledField(CardModel.TENTH_LABEL, decode(219, 14, '\u5d57').intern());
        setSchemeValue(CardModel.FIRST_VTS_VALUE, CardScheme.VTS, decode(233, 17, '\ub46f').intern());
        setSchemeValue(CardModel.SECOND_VTS_VALUE, CardScheme.VTS, decode(250, 19, '\u1c71').intern());
        setSchemeValue(CardModel.THIRD_VTS_VALUE, CardScheme.VTS, decode(269, 13, '\ua9e6').intern());
        setText(CardModel.SECOND_TEXT, decode(282, 31, '\0').intern());
        setText(CardModel.THIRD_TEXT, decode(313, 21, '\u0ba1').intern());
        // Scheme-keyed entries can share a CardModel key: this key is stored for MASTERCARD here
        // and again for VTS on the next line.
        setSchemeField(CardModel.FIRST_SCHEME_VALUE, CardScheme.MASTERCARD, decode(334, 17, '\ue88a').intern());
        setSchemeValue(CardModel.FIRST_SCHEME_VALUE, CardScheme.VTS, decode(351, 24, '\ucf60').intern());
        setSchemeField(CardModel.SECOND_SCHEME_VALUE, CardScheme.MASTERCARD, decode(375, 19, '\0').intern());
        setSchemeField(CardModel.THIRD_SCHEME_VALUE, CardScheme.MASTERCARD, decode(394, 15, '\0').intern());
        setSchemeValue(CardModel.SECOND_SCHEME_VALUE, CardScheme.VTS, decode(409, 29, '\u8d40').intern());
        setSchemeValue(CardModel.THIRD_SCHEME_VALUE, CardScheme.VTS, decode(438, 19, '\u1c41').intern());
        setText(CardModel.FOURTH_TEXT, decode(457, 18, '\u57d6').intern());
        setText(CardModel.FIFTH_TEXT, decode(475, 37, '\u3540').intern());
        setSchemeValue(CardModel.FOURTH_SCHEME_VALUE, CardScheme.VTS, decode(512, 16, '\0').intern());
        setSchemeField(CardModel.FOURTH_SCHEME_VALUE, CardScheme.MASTERCARD, decode(528, 6, '\u08de').intern());
        setSchemeValue(CardModel.FOURTH_VTS_VALUE, CardScheme.VTS, decode(534, 17, '\0').intern());
        setSchemeValue(CardModel.FIFTH_VTS_VALUE, CardScheme.VTS, decode(551, 21, '\0').intern());
        setSchemeValue(CardModel.SIXTH_VTS_VALUE, CardScheme.VTS, decode(572, 24, '\0').intern());
        setSchemeValue(CardModel.SEVENTH_VTS_VALUE, CardScheme.VTS, decode(596, 13, '\u601b').intern());
        setDefaultValue(CardModel.DEFAULT_VALUE, "");
        setSchemeText(CardModel.SCHEME_TEXT, CardScheme.VTS, decode(609, 13, '\0').intern());
        setSchemeText(CardModel.SCHEME_TEXT, CardScheme.MASTERCARD, decode(622, 20, '\u0d55').intern());
    }

    /**
     * Returns the one cached store, building it on the first call, and advances both counters on
     * every call.
     */
    public static ParameterStore getInstance() {
        int state = seedIndex;
        // These steps add 0x71 to seedIndex through OR, XOR and shifts; with the initial seedIndex
        // of 1, scratch becomes 1 + 113 = 114.
        int common = state & 0x71;
        int doubled = (state ^ 0x71 | common) << 1;
        int negated = -((state | 0x71) & ~common);
        scratch = (((doubled | negated) << 1) - (negated ^ doubled)) % 128;

        // First call only: builds the store, then sets scratch to seedIndex + 5 by the same kind
        // of bitwise sum.
        if (instance == null) {
            instance = new CardFieldConfig();
            int current = seedIndex;
            int shifted = (current ^ 5 | current & 5) << 1;
            int inverted = -(~current & 5 | current & ~5);
            scratch = ((shifted & inverted) + (inverted | shifted)) % 128;
        }

        ParameterStore store = instance;

        int next = scratch;
        // low plus (next | 0x3f) equals next + 63, so seedIndex becomes (scratch + 63) % 128;
        // scratch 114 gives 177 % 128 = 49.
        int low = next & 0x3f;
        int merged = -(-(next ^ 0x3f | low));
        int sum = (low & merged) + (merged | low);
        seedIndex = sum % 128;
        if (sum % 2 == 0) {
            int trap = 35 / 0;
        }

        return store;
    }

    // Decodes a string of the given length from the character table, starting at the given offset.
    private static String decode(int offset, int length, char xorKey) {
        char[] decoded = new char[length];

        // scratch is set once here and not changed in the loop, so step = scratch + 73 is the same
        // on each pass and the whole call takes a single branch.
        scratch = (seedIndex + 37) % 128;

        int index = 0;
        while (index < length) {
            int step = scratch + 73;
            seedIndex = step % 128;
            if (step % 2 == 0) {
                decoded[index] = (char) (int) (chars[offset >> index] % (index & mask) + xorKey);
                index += 5;
                continue;
            }
            // index * mask is a long, so the XOR runs in 64 bits and the cast keeps the low 16;
            // with xorKey '\0' only the table char and the position term remain.
            decoded[index] = (char) (int) (chars[offset + index] ^ index * mask ^ xorKey);
            index++;
        }

        return new String(decoded);
    }

    public void setSchemeField(CardModel key, CardScheme cardType, String value) {
        int state = seedIndex;
        // (state ^ 3) + ((state & 3) << 1) equals state + 3, so scratch = (seedIndex + 3) % 128.
        scratch = ((state & ~3 | ~state & 3) + ((state & 3) << 1)) % 128;
        // The two-argument format gets an empty prefix and the value, and the result is filed
        // under both the key and the scheme.
        super.putValue(key, cardType, String.format(decode(642, 4, '\u7839').intern(), "", value));
        int next = seedIndex + 107;
        scratch = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    public void setField(CardModel key, String value) {
        int state = seedIndex;
        // common, rest and doubled split seedIndex + 0x1f into XOR and carry parts; sum =
        // seedIndex + 31, and its parity picks the format branch.
        int common = state & 0x1f;
        int rest = (state | 0x1f) & ~common;
        int doubled = -(-(common << 1));
        int sum = (rest ^ doubled) + ((rest & doubled) << 1);
        scratch = sum % 128;
        String formatted;
        if (sum % 2 != 0) {
            String format = decode(7522, 2, '\u7839').intern();
            Object[] args = new Object[5];
            args[1] = "";
            args[0] = value;
            formatted = String.format(format, args);
        } else {
            formatted = String.format(decode(642, 4, '\u7839').intern(), "", value);
        }
        // Both branches store the formatted string by key name only, with no scheme.
        super.putValueByName(key, formatted);
    }

    public void setSchemeValue(CardModel key, CardScheme cardType, String value) {
        int state = scratch + 44;
        // ~state + 2 * state equals state - 1, so seedIndex = (scratch + 43) % 128.
        int next = ~state + (state << 1);
        seedIndex = next % 128;
        String formatted;
        if (next % 2 == 0) {
            String format = decode(10859, 4, '\u7839').intern();
            Object[] args = new Object[5];
            args[1] = "";
            args[1] = value;
            formatted = String.format(format, args);
        } else {
            formatted = String.format(decode(642, 4, '\u7839').intern(), "", value);
        }
        super.putValue(key, cardType, formatted);
        // Same add-by-bits pattern as in getInstance: seedIndex = (scratch + 5) % 128.
        int current = scratch;
        int flipped = current ^ 5;
        int doubled = (current & 5 | flipped) << 1;
        int negated = -flipped;
        seedIndex = (((doubled | negated) << 1) - (doubled ^ negated)) % 128;
    }

    public void setDefaultValue(CardModel key, String value) {
        scratch = (seedIndex + 69) % 128;
        // Here the format's first argument is a 71-char table string rather than an empty prefix.
        super.putValueByName(key, String.format(decode(642, 4, '\u7839').intern(), decode(646, 71, '\0').intern(), value));
        // -2 - ~x equals x - 1, so scratch = (seedIndex + 99) % 128.
        scratch = (-2 - ~(seedIndex + 100)) % 128;
    }

    public void setLabeledField(CardModel key, String value) {
        int state = scratch;
        // (state & 0x17) + (state | 0x17) equals state + 23; scratch 10 gives seedIndex 33.
        seedIndex = ((state & 0x17) + (state | 0x17)) % 128;
        // Three-argument format: a 6-char format string, then a 51-char and a 7-char table string,
        // then the value.
        super.putValueByName(key,
                String.format(decode(717, 6, '\ucb28').intern(), decode(723, 51, '\ue7e0').intern(),
                decode(774, 7, '\u51e9').intern(), value));
        int next = seedIndex + 7;
        scratch = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    public void setSchemeText(CardModel key, CardScheme cardType, String value) {
        scratch = (seedIndex + 45) % 128;
        super.putValue(key, cardType, String.format(decode(642, 4, '\u7839').intern(), "", value));
        int state = seedIndex;
        // The AND-plus-OR sum equals seedIndex + 0x37, so scratch = (seedIndex + 55) % 128.
        int next = (state & 0x37) + (state | 0x37);
        scratch = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    public void setText(CardModel key, String value) {
        int state = scratch;
        // flipped and doubled give 2 * (state | 0x7d) - (state ^ 0x7d), which equals state + 125;
        // its parity picks the format.
        int flipped = state ^ 0x7d;
        int doubled = (state & 0x7d | flipped) << 1;
        int negated = -flipped;
        int sum = (doubled ^ negated) + ((doubled & negated) << 1);
        seedIndex = sum % 128;
        String formatted;
        if (sum % 2 == 0) {
            String format = decode(16856, 3, '\u7839').intern();
            Object[] args = new Object[2];
            args[1] = "";
            args[1] = value;
            formatted = String.format(format, args);
        } else {
            formatted = String.format(decode(642, 4, '\u7839').intern(), "", value);
        }
        super.putValueByName(key, formatted);
        int current = seedIndex;
        // The next scratch comes from BitOps.combine, given the OR-shift and the XOR of seedIndex
        // with 0x7a.
        scratch = BitOps.combine((current | 0x7a) << 1, current ^ 0x7a, 1, 128);
    }

    public void setDisplayField(CardModel key, String value) {
        int state = scratch;
        // -2 - ~y equals y - 1, and y = state + 0x20, so next = scratch + 31.
        int next = -2 - ~((state & 0x20) + (state | 0x20));
        seedIndex = next % 128;
        String formatted;
        if (next % 2 == 0) {
            String format = decode(13353, 3, '\u7839').intern();
            Object[] args = new Object[5];
            args[1] = decode(27755, 127, '\ue7e0').intern();
            args[0] = value;
            formatted = String.format(format, args);
        } else {
            // Uses the same 51-char table string that setLabeledField passes as its middle
            // argument, placed ahead of the value.
            formatted = String.format(decode(642, 4, '\u7839').intern(), decode(723, 51, '\ue7e0').intern(), value);
        }
        super.putValueByName(key, formatted);
        int current = scratch;
        // Adds 0x71 to scratch through XOR and carry parts, so seedIndex = (scratch + 113) % 128.
        int common = current & 0x71;
        int rest = (current | 0x71) & ~common;
        int doubled = -(-(common << 1));
        seedIndex = ((rest ^ doubled) + ((rest & doubled) << 1)) % 128;
    }

}
