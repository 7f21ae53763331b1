/*
 * Card policy that allows only the CL_READY status and reports CL_READY as the default. It derives
 * enablement from the payment mode fetched over the event bus, which must be AUTOMATIC. Each
 * method also advances the two shared static counters modulo 128, and some outcomes depend on
 * their parity.
 */
package app.payment3;

import com.cysafen.cbp.wallet.common.model.CardStatus;
import com.cysafen.cbp.wallet.common.model.PaymentMode;
import counters.CounterMath;

/**
 * IS ready Policy
 *
 */
public class CardReadinessPolicy extends CardPolicyBase {

    public static final int MAX_ATTEMPTS = 6;
    private static int stateSeed = 1;
    private static int pendingState;


    /**
     * Picks the code from the parity of stateSeed + 55: odd gives 48, even gives 6. With stateSeed
     * at its initial 1, i is 56, so 6 is returned. m works out to j + 63 = 119, which leaves
     * stateSeed at 119.
     */
    @Override
    public int getDefaultCode() {
        int i = stateSeed + 55;
        int j = i % 128;
        pendingState = j;
        int failureCode = i % 2 != 0 ? 48 : 6;
        int k = j ^ 63;
        int l = -(-((j & 63) << 1));
        int m = (k & l) + (l | k);
        stateSeed = m % 128;
        if (m % 2 == 0) {
            throw null;
        }
        return failureCode;
    }

    @Override
    public boolean isStatusAllowed(CardStatus status) {
        int i = pendingState;
        // (a & b) + (a | b) equals a + b, so this sets stateSeed to (pendingState + 123) % 128.
        stateSeed = ((i & 123) + (i | 123)) % 128;
        boolean allowed;
        if (status == CardStatus.CL_READY) {
            int j = stateSeed;
            int k = (j & 2) + (j | 2);
            allowed = true;
            int l = (~k + (k << 1)) % 128;
            pendingState = l;
            int m = l & 111;
            int n = l ^ 111 | m;
            stateSeed = ((m & n) + (n | m)) % 128;
        } else {
            int j = stateSeed;
            pendingState = CounterMath.fold(j & 28, j | 28, -1, 128);
            allowed = false;
        }
        int p = stateSeed + 35;
        pendingState = p % 128;
        if (p % 2 != 0) {
            throw null;
        }
        return allowed;
    }

    /**
     * Returns the result of isEnabled; the lines before it only move pendingState to (stateSeed +
     * 117) % 128.
     */
    @Override
    public boolean isLocked() {
        int i = stateSeed;
        int j = i & ~117 | ~i & 117;
        int k = -(-((i & 117) << 1));
        pendingState = (((j | k) << 1) - (k ^ j)) % 128;
        boolean enabled = isEnabled();
        int l = stateSeed + 7;
        pendingState = l % 128;
        if (l % 2 != 0) {
            int trap = 64 / 0;
        }
        return enabled;
    }

    @Override
    public CardStatus getDefaultStatus() {
        int i = pendingState;
        int j = i & 17;
        int k = -(-(i | 17));
        int l = (j & k) + (k | j);
        stateSeed = l % 128;
        if (l % 2 == 0) {
            CardStatus status = CardStatus.VOID;
            throw null;
        }
        CardStatus status = CardStatus.CL_READY;
        pendingState = (stateSeed + 55) % 128;
        return status;
    }

    @Override
    public boolean isEnabled() {
        // Asks the event bus for the current payment mode; only AUTOMATIC makes the card enabled.
        PaymentMode paymentMode = EventBus.getOrCreateInstance().dispatchRequest(new CanEqualBase()).valueAs(PaymentMode.class, new PaymentMode[0]);
        boolean enabled = paymentMode.equals(PaymentMode.AUTOMATIC);
        int i = pendingState;
        int j = i & 43;
        int k = i | 43;
        stateSeed = ((j ^ k) + ((k & j) << 1)) % 128;
        return enabled;
    }

}
