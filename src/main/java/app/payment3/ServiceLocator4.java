/*
 * Static accessors, each returning a singleton from another class while stepping the two shared
 * counters before and after the call. The private constructor always throws, so the class is used
 * only through its static methods. decode builds a String by walking encodedData backwards and
 * adding each byte, shifted by delta and XORed with mask, to the previous character.
 */
package app.payment3;

import com.cysafen.cbp.vts.boot.scheme.factory.SchemeServiceFactoryImpl;

public final class ServiceLocator4 {

    // Two control-flow counters kept in step by every accessor.
    private static int flowState = 1;
    private static int flowCheck;

    /**
     * decode reads this table only when encodedData is null.
     */
    private static short[] altData;
    /**
     * Added to lengthOffset to give the decoded length. For example, -24 + 74 = 50 in the
     * constructor.
     */
    private static int tableOffset = 74;

    private static byte[] encodedData = {69, 79, -15, 70, 75, -4, -13, 83, -1, -5, -5, -73, -119, 1, -64, -110, -5, -1, -2, -13,
            68, -63, -126, 76, -13, -65, -109, -2, -16, 75, -9, -63, -99, -5, -7, 67, 1, 75, 69, -85, -123, -65, -109,
            -8, -73, -109, -8, -1, -22, 0};
    /**
     * Added to decode's index argument. In the constructor, 2035945930 + indexBase is 0.
     */
    private static int indexBase = -2035945930;
    private static int charBase = -667869358;

    private ServiceLocator4() {
        throw new UnsupportedOperationException(decode(2035945930, -24, (short) 94, 667869442, (byte) 92).intern());
    }

    public static TransactionSync getAccessProvider() {
        int state = flowState;
        int common = state & 0x75;
        int diff = (state | 0x75) & ~common;
        int carry = -(-(common << 1));
        // The split AND/XOR form reduces to flowState + 117, kept within 0..127.
        flowCheck = ((diff ^ carry) + ((diff & carry) << 1)) % 128;
        TransactionSync r = TransactionSync.getInstance12();
        int after = flowState;
        flowCheck = CounterMath.Ops.combineMod((after | 0x47) << 1, ~-(after ^ 0x47), 1, 128);
        return r;
    }

    public static KeyPairStore getPaymentProvider() {
        int state = flowState;
        int common = state & 0x11;
        int doubled = (state ^ 0x11 | common) << 1;
        int neg = -((state | 0x11) & ~common);
        // doubled is twice (state | 0x11) and neg is minus (state ^ 0x11), so their sum is
        // flowState + 17.
        flowCheck = ((doubled ^ neg) + ((neg & doubled) << 1)) % 128;
        KeyPairStore r = KeyPairStore.writeWalletKey();
        int after = flowCheck;
        int sum = (after ^ 0x72) + ((after & 0x72) << 1);
        // ~sum + (sum << 1) equals sum - 1, so flowState becomes flowCheck + 113, modulo 128.
        flowState = (~sum + (sum << 1)) % 128;
        return r;
    }

    public static WalletSession2 getCardProvider() {
        int state = flowState;
        int common = state & 0x43;
        int diff = (state | 0x43) & ~common;
        int carry = common << 1;
        // (diff & carry) + (diff | carry) is diff + carry, which is flowState + 67.
        int sum = (diff & carry) + (diff | carry);
        flowCheck = sum % 128;
        if (sum % 2 != 0) {
            WalletSession2.getInstance();
            throw null;
        }
        WalletSession2 l = WalletSession2.getInstance();
        flowState = (flowCheck + 71) % 128;
        return l;
    }

    public static PaymentProcessor getWalletProvider() {
        // -2 - ~x equals x - 1, so this is flowCheck + 25.
        int next = -2 - ~(flowCheck + 26);
        flowState = next % 128;
        if (next % 2 == 0) {
            PaymentProcessor.getInstance6();
            throw null;
        }
        return PaymentProcessor.getInstance6();
    }

    public static CardSyncManager getTokenProvider() {
        int state = flowState;
        int sum = (state & 0x2f) + (state | 0x2f);
        flowCheck = sum % 128;
        if (sum % 2 != 0) {
            CardSyncManager.getInstance7();
            throw null;
        }
        CardSyncManager c = CardSyncManager.getInstance7();
        int after = flowState;
        int common = after & 7;
        // Reduces to (after & 7) + (after | 7), which is flowState + 7.
        int next = common - ~(after ^ 7 | common) - 1;
        flowCheck = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return c;
    }

    public static ReplenishmentClient getSchemeService() {
        int state = flowState;
        int diff = state ^ 0x57;
        flowCheck = CounterMath.Ops.combineMod((state & 0x57 | diff) << 1, ~-diff, 1, 128);
        // Unlike the other accessors, this one goes through the imported factory's singleton and
        // returns its getScheme result.
        ReplenishmentClient r = SchemeServiceFactoryImpl.getInstance().getScheme();
        int after = flowCheck;
        flowState = ((after ^ 0x3d) + ((after & 0x3d) << 1)) % 128;
        return r;
    }

    // Rebuilds an obfuscated string from the encoded table.
    private static String decode(int index, int lengthOffset, short delta, int firstChar, byte mask) {
        StringBuilder sb = new StringBuilder();
        int offset = tableOffset;
        // length is lengthOffset + tableOffset. Only when that sum is -1 is the length read from
        // the table instead, at indexBase + index.
        int length = lengthOffset + offset;
        int fromTable = 0;
        int pos = 1;
        if (length == -1) {
            flowState = (flowCheck + 77) % 128;
            fromTable = 1;
        }
        if (fromTable != 0) {
            flowCheck = (flowState + 121) % 128;
            byte[] data = encodedData;
            if (data != null) {
                // The cast to byte wraps a table length into -128..127, and a length of zero or
                // less produces an empty string.
                length = (byte) (data[indexBase + index] + offset);
            } else {
                length = (short) (altData[indexBase + index] + offset);
            }
        }
        if (length > 0) {
            flowState = (flowCheck + 49) % 128;
            // Reads run backwards from cursor. For the constructor's call, length 50 gives cursor
            // 48, so positions 1 to 49 read entries 48 down to 0.
            int cursor = index + length - 2 + indexBase + fromTable;
            char c = (char) (firstChar + charBase);
            sb.append(c);
            flowCheck = (flowState + 79) % 128;
            for (; pos < length; pos++) {
                byte[] data = encodedData;
                int nextCursor;
                short step;
                if (data != null) {
                    nextCursor = cursor - 1;
                    step = (byte) (data[cursor] + delta);
                } else {
                    short[] alt = altData;
                    nextCursor = cursor - 1;
                    step = (short) (alt[cursor] + delta);
                }
                // Each step adds (table byte + delta) XOR mask to the previous char, and the
                // compound assignment wraps the char at 65536.
                c += step ^ mask;
                cursor = nextCursor;
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public static CertificateKeys getConfigProvider() {
        int state = flowCheck;
        int diff = state ^ 0x4b;
        int doubled = (state & 0x4b | diff) << 1;
        int neg = -diff;
        // doubled plus neg is flowCheck + 75, which becomes flowState.
        flowState = ((doubled ^ neg) + ((doubled & neg) << 1)) % 128;
        CertificateKeys keys = CertificateKeys.getInstance();
        int after = flowState;
        int afterDiff = after ^ 0x4b;
        // Since ~-d equals d - 1, this also reduces to flowState + 75.
        int next = ((after & 0x4b | afterDiff) << 1) - ~-afterDiff - 1;
        flowCheck = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return keys;
    }

    public static CvmProvider getSessionProvider() {
        // -2 - ~x is x - 1, so flowCheck becomes flowState + 63.
        int next = -2 - ~(flowState + 64);
        flowCheck = next % 128;
        if (next % 2 != 0) {
            CvmProvider.getInstance5();
            throw null;
        }
        CvmProvider provider = CvmProvider.getInstance5();
        int after = -2 - ~(flowCheck + 44);
        flowState = after % 128;
        if (after % 2 == 0) {
            throw null;
        }
        return provider;
    }

    public static RequestBuilder4 getKeyProvider() {
        int state = flowCheck;
        // The XOR plus doubled AND form is flowCheck + 59.
        flowState = ((state ^ 0x3b) + ((state & 0x3b) << 1)) % 128;
        RequestBuilder4 builder = RequestBuilder4.getInstance();
        int after = flowState;
        int common = after & 0x73;
        // (after & 0x73) + (after | 0x73) is flowState + 115.
        int next = common + (after ^ 0x73 | common);
        flowCheck = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return builder;
    }

}
