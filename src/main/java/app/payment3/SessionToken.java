package app.payment3;

public class SessionToken extends BaseEntry {
    private static int sCounter;
    private static int sState = 1;

    public SessionToken() {
    }

    public SessionToken(String nfcErrorLabel) {
        setLabel(nfcErrorLabel);
    }

    @Override
    public boolean equals(Object other) {
        int counter = sCounter;
        int state = ((counter ^ 105) + ((counter & 105) << 1)) % 128;
        sState = state;
        if (other == this) {
            sCounter = (state + 95) % 128;
            int masked = state & 103;
            sCounter = (masked + (state ^ 103 | masked)) % 128;
            return true;
        }
        boolean isSessionToken = other instanceof SessionToken;
        boolean falseValue = false;
        if (!isSessionToken) {
            counter += 93;
            sState = counter % 128;
            return false;
        }
        if (!((SessionToken) other).canEqual(this)) {
            int s2 = sState;
            int sum = (s2 ^ 34) + ((s2 & 34) << 1);
            int mixed = ~sum + (sum << 1);
            sCounter = mixed % 128;
            boolean result = !(mixed % 2 == 0 ? true : falseValue);
            int doubled = (s2 ^ 105 | s2 & 105) << 1;
            int negated = -(~s2 & 105 | s2 & ~105);
            int next = (doubled ^ negated) + ((negated & doubled) << 1);
            sCounter = next % 128;
            if (next % 2 != 0) {
                throw null;
            }
            return result;
        }
        sCounter = (-2 - ~(sState + 108)) % 128;
        return true;
    }

    @Override
    public int hashCode() {
        int i = sCounter;
        int low = i & 109;
        int high = i ^ 109 | low;
        int result = 1;
        int mixed = (low ^ high) + ((low & high) << 1);
        sState = mixed % 128;
        if (mixed % 2 == 0) {
            result = 0;
        }
        i += 33;
        sState = i % 128;
        if (i % 2 == 0) {
            int trap = 61 / 0;
        }
        return result;
    }

    public boolean canEqual(Object other) {
        int state = sState;
        int xored = state ^ 59;
        int doubled = -(-((state & 59) << 1));
        int c4 = (((xored | doubled) << 1) - (doubled ^ xored)) % 128;
        sCounter = c4;
        boolean result = other instanceof SessionToken;
        int c5 = ((c4 | 36) << 1) - (c4 ^ 36) - 1;
        sState = c5 % 128;
        if (c5 % 2 == 0) {
            throw null;
        }
        return result;
    }
}
