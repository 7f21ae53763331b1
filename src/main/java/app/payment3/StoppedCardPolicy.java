package app.payment3;

import com.cysafen.cbp.wallet.common.model.CardStatus;

public class StoppedCardPolicy extends CardPolicyBase {

    public static final int CODE_A = 0;
    public static final int CODE_B = 3;
    private static int state2 = 1, state3;

    @Override
    public int getDefaultCode() {

        int i = state2;
        int j = i & 0x6f;
        int k = (i | 0x6f) & ~j;
        int m = -(-(j << 1));
        int n = ((k ^ m) + ((k & m) << 1)) % 128;
        state3 = n;
        int p = n & ~0x21 | ~n & 0x21;
        int q = (n & 0x21) << 1;
        state2 = ((p & q) + (p | q)) % 128;
        return 3;

    }

    @Override
    public boolean isStatusAllowed(final CardStatus cs) {

        int i = state3;
        int j = (i & 0x56) + (i | 0x56) - 1;
        state2 = j % 128;
        if (j % 2 == 0) {
            CardStatus ignored = CardStatus.VOID;
            throw null;
        }
        boolean allowed;
        if (cs != CardStatus.STOPPED && cs != CardStatus.VOID) {

            int k = state3;
            int m = k & ~5 | ~k & 5;
            int n = (k & 5) << 1;
            state2 = (((m | n) << 1) - (n ^ m)) % 128;
            allowed = false;

        }
        else {

            int k = state2 + 42;
            state3 = (~k + (k << 1)) % 128;
            allowed = true;

        }
        int p = state3;
        int q = (p ^ 0x4d | p & 0x4d) << 1;
        int r = -(~p & 0x4d | p & ~0x4d);
        state2 = (((q | r) << 1) - (r ^ q)) % 128;
        return allowed;

    }

    @Override
    public boolean isLocked() {

        int i = state3 + 37;
        state2 = i % 128;
        if (i % 2 == 0) {

            int trap = 24 / 0;

        }
        return true;

    }

    @Override
    public CardStatus getDefaultStatus() {

        int i = state3;
        int j = i & ~0x43 | ~i & 0x43;
        int k = (i & 0x43) << 1;
        int m = (j & k) + (k | j);
        state2 = m % 128;
        if (m % 2 == 0) {

            CardStatus ignored = CardStatus.VOID;
            throw null;

        }
        CardStatus cardStatus = CardStatus.STOPPED;
        int n = state3;
        int p = ((n ^ 0x55 | n & 0x55) << 1) - ~-(~n & 0x55 | n & ~0x55) - 1;
        state2 = p % 128;
        if (p % 2 == 0) {

            throw null;

        }
        return cardStatus;

    }

    @Override
    public boolean isEnabled() {

        int i = state2;
        int j = i & 0x65;
        int k = ~j & (i | 0x65);
        int m = -(-(j << 1));
        state3 = ((k & m) + (m | k)) % 128;
        state3 = (i + 89) % 128;
        return true;

    }
}
