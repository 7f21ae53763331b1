package app.payment3;

import arithmetic.CounterMath;

import com.cysafen.cbp.wallet.common.model.CardStatus;

public class SuspendedCardPolicy extends CardPolicyBase {

    public static final int CODE_A = 9;
    public static final int CODE_B = 11;
    private static int state = 1, state2;

    @Override
    public int getDefaultCode() {

        state2 = (state + 21) % 128;
        return 9;

    }

    @Override
    public boolean isStatusAllowed(final CardStatus cs) {

        int i = state2;
        state = CounterMath.addMod(i ^ 0x42, (i & 0x42) << 1, 1, 128);
        boolean allowed;
        if (cs == CardStatus.SUSPENDED) {

            int j = state2;
            int k = ((j ^ 0x5b) + ((j & 0x5b) << 1)) % 128;
            state = k;
            int m = k & ~0xd | ~k & 0xd;
            int n = -(-((k & 0xd) << 1));
            state2 = ((m ^ n) + ((m & n) << 1)) % 128;
            allowed = true;

        } else {

            int j = state2;
            state = ((j & 0x37) + (j | 0x37)) % 128;
            allowed = false;

        }
        int p = state;
        state2 = CounterMath.addMod(p & 0x18, p | 0x18, 1, 128);
        return allowed;

    }

    @Override
    public boolean isLocked() {

        int i = state2;
        int j = i & 0x3f;
        int k = i ^ 0x3f | j;
        state = ((j & k) + (k | j)) % 128;
        return true;

    }

    @Override
    public long getTimeout() {

        int i = state;
        int j = i | 0x63;
        int k = j << 1;
        int m = -(~(i & 0x63) & j);
        int n = (k ^ m) + ((m & k) << 1);
        state2 = n % 128;
        if (n % 2 != 0) {

            int trap = 87 / 0;

        }
        return 30000L;

    }

    @Override
    public CardStatus getDefaultStatus() {

        int i = state;
        int j = ((i ^ 0x2b | i & 0x2b) << 1) - ~-(~i & 0x2b | i & ~0x2b) - 1;
        state2 = j % 128;
        if (j % 2 != 0) {

            CardStatus ignored = CardStatus.VOID;
            throw null;

        }
        return CardStatus.SUSPENDED;

    }

    @Override
    public boolean isEnabled() {

        int i = state2;
        int j = ((i ^ 0x35 | i & 0x35) << 1) - (~i & 0x35 | i & ~0x35);
        state = j % 128;
        return j % 2 != 0;

    }


}
