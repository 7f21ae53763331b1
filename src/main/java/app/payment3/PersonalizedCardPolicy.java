package app.payment3;

import arithmetic.CounterMath;

import com.cysafen.cbp.wallet.common.model.CardStatus;

public class PersonalizedCardPolicy extends CardPolicyBase {

    public static final int typeCode = 4;
    private static int state = 1, state2;
    protected static final int timeoutMillis = 195000;

    @Override
    public int getDefaultCode() {
        int i = state2 + 13;
        state = i % 128;
        return i % 2 == 0 ? 3 : 4;
    }

    @Override
    public boolean isStatusAllowed(CardStatus cardStatus) {

        int i = state2;
        int j = (i ^ 0x4f | i & 0x4f) << 1;
        int k = -(~i & 0x4f | i & ~0x4f);
        state = ((j ^ k) + ((k & j) << 1)) % 128;

        boolean allowed;
        checked: {
            if (cardStatus != CardStatus.CL_READY) {
                int m = state + 33;
                state2 = m % 128;
                if (m % 2 != 0) {
                    CardStatus ignored = CardStatus.VOID;
                    throw null;
                }
                if (cardStatus != CardStatus.INITIALIZED) {
                    int n = state;
                    int p = ((n ^ 0x47 | n & 0x47) << 1) - ~-(~n & 0x47 | n & ~0x47) - 1;
                    state2 = p % 128;
                    allowed = false;
                    int q;
                    if (p % 2 != 0) {
                        CardStatus personalized = CardStatus.PERSONALIZED;
                        int trap = 80 / 0;
                        if (cardStatus != personalized) {
                            q = state2;
                            state = CounterMath.subtractMod((q | 0x1c) << 1, q ^ 0x1c, 1, 128);
                            break checked;
                        }
                    } else if (cardStatus != CardStatus.PERSONALIZED) {
                        q = state2;
                        state = CounterMath.subtractMod((q | 0x1c) << 1, q ^ 0x1c, 1, 128);
                        break checked;
                    }
                }
            }
            int r = state;
            int t = r & 0x17;
            state2 = (((r ^ 0x17 | t) << 1) - ((r | 0x17) & ~t)) % 128;
            allowed = true;
        }
        int u = state2;
        int v = u & 0x6d;
        int w = u ^ 0x6d | v;
        state = ((v ^ w) + ((w & v) << 1)) % 128;
        return allowed;

    }

    @Override
    public boolean isLocked() {

        int i = state2;
        int p = i & 0x49;
        int q = -(-(i | 0x49));
        state = (((p | q) << 1) - (q ^ p)) % 128;
        return true;

    }

    @Override
    public long getTimeout() {

        int i = state2;
        int r = i & 0xb;
        int s = r + (i ^ 0xb | r);
        state = s % 128;
        if (s % 2 == 0) {
            throw null;
        }
        return timeoutMillis;

    }

    @Override
    public CardStatus getDefaultStatus() {

        int i = state + 98;
        state2 = (~i + (i << 1)) % 128;
        CardStatus cardStatus = CardStatus.PERSONALIZED;
        state = (state2 + 87) % 128;
        return cardStatus;

    }

    @Override
    public boolean isEnabled() {

        int i = state;
        int t = i ^ 0x13;
        int u = ((i & 0x13 | t) << 1) - t;
        state2 = u % 128;
        if (u % 2 != 0) {
            throw null;
        }
        return true;

    }
}
