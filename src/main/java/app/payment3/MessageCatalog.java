/*
 * Builds a singleton ParameterStore that maps CardModel keys to message strings, some of them per
 * CardScheme. The strings come from slices of a static character table that decode() turns into
 * text. The constructor registers every entry through addLabel, addText, addSchemeMessage and
 * addDetail. Each of those wraps the text with String.format and a decoded format string before
 * storing it in the parent. Two static counters, flowState and flowStep, are shared by all
 * methods; each call moves them on modulo 128, and their parity picks branches in later calls, so
 * the order of calls affects what runs.
 */
package app.payment3;

import com.cysafen.cbp.generic.common.model.CardModel;
import com.cysafen.cbp.wallet.common.model.WalletFlags;
import app.payment2.CardScheme;

public class MessageCatalog extends ParameterStore {
    /**
     * Starts at 1, so the first getInstance computes 1 + 79 = 80, which is even, and goes on to
     * build the instance.
     */
    private static int flowState = 1;
    private static ParameterStore instance;
    private static int flowStep;
    private static char[] encodedChars;
    private static long decodeKey;

    static {
        // The table holds 1178 chars and is filled in place by support.BitOps.unpack, read with
        // the ISO-8859-1 charset.
        char[] cs = new char[1178];
        support.BitOps.unpack("",
                "ISO-8859-1", cs, 0, 1178);
        encodedChars = cs;
        // Combined with each char's index inside decode(), so an output char depends on its
        // position as well as on the per-call mask.
        decodeKey = 7211103045336977652L;
    }

    private MessageCatalog() {
        // Each entry is interned after decoding, so equal texts share one String instance.
        addLabel(CardModel.LABEL_1, decode(0, 15, '\u52da').intern());
        addLabel(CardModel.LABEL_2, decode(15, 9, '\ua5bf').intern());
        addText(CardModel.TEXT_1, decode(24, 15, '\0').intern());
        addText(CardModel.TEXT_2, decode(39, 21, '\0').intern());
        addLabel(CardModel.LABEL_3, decode(60, 14, '\u7c18').intern());
        addText(CardModel.TEXT_3, decode(74, 11, '\uc33c').intern());
        addSchemeMessage(CardModel.TEXT_3, CardScheme.VISA, decode(85, 16, '\ub0ba').intern());
        addSchemeMessage(CardModel.SCHEME_TEXT_1, CardScheme.MASTERCARD, decode(101, 20, '\u411e').intern());
        addSchemeMessage(CardModel.SCHEME_TEXT_1, CardScheme.PURE, decode(121, 25, '\0').intern());
        addText(CardModel.TEXT_4, decode(146, 30, '\u78c0').intern());
        addText(CardModel.TEXT_5, decode(176, 22, '\0').intern());
        // The default entry and the three scheme entries for TEXT_5 all reuse the slice at offset
        // 176, length 22, so they hold the same text.
        addSchemeMessage(CardModel.TEXT_5, CardScheme.MASTERCARD, decode(176, 22, '\0').intern());
        addSchemeMessage(CardModel.TEXT_5, CardScheme.VISA, decode(176, 22, '\0').intern());
        addSchemeMessage(CardModel.TEXT_5, CardScheme.PURE, decode(176, 22, '\0').intern());
        addText(CardModel.TEXT_6, decode(198, 34, '\u6b7a').intern());
        addText(CardModel.TEXT_7, decode(232, 24, '\uf448').intern());
        addSchemeMessage(CardModel.SCHEME_TEXT_1, CardScheme.VTS, decode(256, 27, '\u5199').intern());
        addText(CardModel.TEXT_8, decode(283, 21, '\0').intern());
        addText(CardModel.TEXT_9, decode(304, 40, '\0').intern());
        addSchemeMessage(CardModel.SCHEME_TEXT_2, CardScheme.VTS, decode(344, 20, '\u2aea').intern());
        addSchemeMessage(CardModel.SCHEME_TEXT_1, CardScheme.VISA, decode(364, 25, '\u4f47').intern());
        // The set of TEXT_10 to TEXT_14 entries stored depends on ConfigFlags.isEnabled() at the
        // moment the instance is built. The result stays fixed after that, because the constructor
        // runs only once.
        if (ConfigFlags.isEnabled()) {
            addText(CardModel.TEXT_10, decode(389, 19, '\0').intern());
            addText(CardModel.TEXT_11, decode(408, 20, '\0').intern());
            addText(CardModel.TEXT_12, decode(428, 17, '\0').intern());
            addText(CardModel.TEXT_13, decode(428, 17, '\0').intern());
        } else if (ConfigFlags.isEnabled()) {
            addText(CardModel.TEXT_12, decode(445, 30, '\ue869').intern());
        } else {
            addText(CardModel.TEXT_12, decode(475, 10, '\0').intern());
            addText(CardModel.TEXT_14, decode(485, 21, '\0').intern());
        }
        addText(CardModel.TEXT_15, decode(506, 17, '\0').intern());
        addText(CardModel.TEXT_16, decode(523, 15, '\0').intern());
        addText(CardModel.TEXT_17, decode(538, 25, '\u4cb0').intern());
        addText(CardModel.TEXT_18, decode(563, 19, '\0').intern());
        addText(CardModel.TEXT_19, decode(582, 32, '\u1fe3').intern());
        addText(CardModel.TEXT_20, decode(614, 25, '\u1217').intern());
        addText(CardModel.TEXT_21, decode(639, 17, '\ub4dd').intern());
        addText(CardModel.TEXT_22, decode(656, 20, '\u4044').intern());
        addText(CardModel.TEXT_23, decode(676, 19, '\0').intern());
        addSchemeMessage(CardModel.TEXT_23, CardScheme.VISA, decode(676, 19, '\0').intern());
        addSchemeMessage(CardModel.TEXT_23, CardScheme.MASTERCARD, decode(676, 19, '\0').intern());
        addSchemeMessage(CardModel.TEXT_23, CardScheme.PURE, decode(676, 19, '\0').intern());
        addText(CardModel.TEXT_24, decode(695, 32, '\udf35').intern());
        addLabel(CardModel.LABEL_4, decode(727, 16, '\udd55').intern());
        addSchemeMessage(CardModel.SCHEME_TEXT_3, CardScheme.VTS, decode(743, 19, '\0').intern());
        addSchemeMessage(CardModel.SCHEME_TEXT_3, CardScheme.MASTERCARD, decode(762, 9, '\0').intern());
        addText(CardModel.TEXT_25, decode(771, 24, '\0').intern());
        addText(CardModel.TEXT_26, decode(795, 16, '\ue382').intern());
        addLabel(CardModel.LABEL_5, decode(811, 24, '\u9133').intern());
        addText(CardModel.TEXT_27, decode(835, 40, '\uad13').intern());
        addText(CardModel.TEXT_28, decode(875, 41, '\0').intern());
        addText(CardModel.TEXT_29, decode(916, 36, '\0').intern());
        addText(CardModel.TEXT_30, decode(952, 33, '\u28cc').intern());
        // TEXT_30 is stored twice with the same slice, so whatever the parent does with a repeated
        // key, the value stays the same.
        addText(CardModel.TEXT_30, decode(952, 33, '\u28cc').intern());
        addDetail(CardModel.DETAIL, "");
    }

    // Decodes a slice of the encoded character table.
    private static String decode(int offset, int length, char mask) {
        // The start index depends on the counter's parity: 0 when odd, 1 when even. On the even
        // path, slot 0 of the result keeps the char value 0.
        int state = flowStep + 117;
        flowState = state % 128;
        char[] cArray;
        int index;
        if (state % 2 == 0) {
            cArray = new char[length];
            index = 1;
        } else {
            cArray = new char[length];
            index = 0;
        }
        // An odd step takes the branch that combines with & and jumps ahead by 23. An even step
        // XORs the table char with index * decodeKey and with mask, then moves to the next slot.
        // The mask is '\0' for many entries, which leaves only the key term.
        while (index < length) {
            int step = flowState + 11;
            flowStep = step % 128;
            if (step % 2 != 0) {
                cArray[index] = (char) (int) (encodedChars[offset + index] & index % decodeKey ^ mask);
                index += 23;
                continue;
            }
            cArray[index] = (char) (int) (encodedChars[offset + index] ^ index * decodeKey ^ mask);
            index++;
        }
        String string = new String(cArray);
        flowState = (flowStep + 47) % 128;
        return string;
    }

    public static ParameterStore getInstance() {
        int state = flowState + 79;
        flowStep = state % 128;
        if (state % 2 != 0) {
            // Raises a NullPointerException when the counter sum is odd. Whether a caller gets the
            // instance therefore depends on the counter state left by earlier calls.
            throw null;
        }
        if (instance == null) {
            instance = new MessageCatalog();
            int step = flowStep;
            // (a ^ b) + ((a & b) << 1) equals a + b, so this sets flowState to (flowStep + 63) %
            // 128. For example, 80 gives 143 % 128 = 15.
            flowState = ((step ^ 0x3f) + ((step & 0x3f) << 1)) % 128;
        }
        ParameterStore result = instance;
        int current = flowState;
        // (a & b) + (a | b) also equals a + b, so next is current + 57.
        int next = (current & 0x39) + (current | 0x39);
        flowStep = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return result;
    }

    public void addSchemeMessage(CardModel cardModel, CardScheme cardScheme, String string) {
        int state = flowState;
        int masked = state & 0x17;
        // With ~x = -x - 1 this reduces to (state & 0x17) + (state | 0x17), that is, state + 23.
        // Its parity picks the format branch below.
        int next = masked - ~(state ^ 0x17 | masked) - 1;
        flowStep = next % 128;
        String string2;
        if (next % 2 != 0) {
            String format = decode(26935, 5, '\ub995').intern();
            Object[] args = new Object[5];
            args[0] = decode(6371, 88, '\0').intern();
            args[0] = string;
            string2 = String.format(format, args);
        } else {
            string2 = String.format(decode(985, 4, '\ub995').intern(), decode(1127, 51, '\0').intern(), string);
        }
        // The formatted text is stored under both the model key and the scheme.
        super.putValue(cardModel, cardScheme, string2);
        int step = flowStep;
        // The left shift minus the XOR equals step + 39.
        flowState = (((step | 0x27) << 1) - (step ^ 0x27)) % 128;
    }

    public void addDetail(CardModel cardModel, String string) {
        int step = flowStep;
        int masked = step & 0x2f;
        flowState = BitOps.subtractMod((step ^ 0x2f | masked) << 1, ~-((step | 0x2f) & ~masked), 1, 128);
        // The text is placed after a decoded prefix in a decoded format string, then stored by
        // name only, with no scheme.
        super.putValueByName(cardModel, String.format(decode(985, 4, '\ub995').intern(), decode(989, 71, '\0').intern(), string));
        flowStep = (flowState + 99) % 128;
    }

    public void addLabel(CardModel cardModel, String string) {
        int step = flowStep;
        flowState = BitOps.addMod(step & 0x6a, step | 0x6a, -1, 128);
        super.putValueByName(cardModel, String.format(decode(985, 4, '\ub995').intern(), decode(1060, 67, '\0').intern(), string));
        int state = flowState;
        // The XOR pair plus the doubled AND equals state + 29.
        flowStep = ((state & ~0x1d | ~state & 0x1d) + ((state & 0x1d) << 1)) % 128;
    }

    public void addText(CardModel cardModel, String string) {
        int step = flowStep;
        // This simplifies to (step ^ 0x65) + ((step & 0x65) << 1), which is step + 101. An even
        // result selects a three-char format string with the text as its first argument. An odd
        // result uses the same format string and prefix as addSchemeMessage's even branch.
        int next = (step ^ 0x65) - ~-(-((step & 0x65) << 1)) - 1;
        flowState = next % 128;
        super.putValueByName(cardModel,
                next % 2 == 0 ? String.format(decode(2260, 3, '\ub995').intern(), string, decode(19786, 99, '\0').intern())
                : String.format(decode(985, 4, '\ub995').intern(), decode(1127, 51, '\0').intern(), string));
    }
}
