/*
 * Supplies a fixed card lifecycle policy by overriding CardPolicyBase: a retry limit of 14, a
 * five-minute timeout, NOT_PERSONALIZED as the default status, always enabled, and a whitelist of
 * four statuses. Every method also advances two static counters kept mod 128, and these are shared
 * by all instances. isLocked returns the parity of one of those counters, so its answer depends on
 * which methods ran before it.
 */
package app.payment3;

import arith.CounterMath;
import com.cysafen.cbp.wallet.common.model.CardStatus;

public class CardLifecycleState extends CardPolicyBase {
    public static final int RETRY_LIMIT = 14;
    /**
     * 5 * 60 * 1000 is 300000 ms, i.e. five minutes; getTimeout returns this value unchanged.
     */
    protected static final int TIMEOUT_MS3 = 5 * 60 * 1000;

    // Rolling counters updated on every call.
    private static int lastState = 1;
    private static int stateCounter = 0;

    @Override
    public int getDefaultCode() {
        int current = stateCounter;
        lastState = CounterMath.addThenMod(current ^ 34, (current & 34) << 1, -1, 128);
        return RETRY_LIMIT;
    }

    @Override
    public boolean isStatusAllowed(CardStatus status) {
        int step = stateCounter + 79;
        lastState = step % 128;
        if (step % 2 == 0) {
            CardStatus voidStatus = CardStatus.VOID;
            throw null;
        }
        // Only CL_READY, INITIALIZED, PERSONALIZED and NOT_PERSONALIZED keep ok true; any other
        // status falls through every nested check to the innermost branch, e.g. VOID yields false.
        boolean ok = true;
        if (status != CardStatus.CL_READY) {
            stateCounter = (lastState + 25) % 128;
            if (status != CardStatus.INITIALIZED) {
                lastState = (stateCounter + 9) % 128;
                if (status != CardStatus.PERSONALIZED) {
                    lastState = (stateCounter + 115) % 128;
                    if (status != CardStatus.NOT_PERSONALIZED) {
                        lastState = (stateCounter + 29) % 128;
                        ok = false;
                    }
                }
            }
        }
        if (ok) {
            stateCounter = (lastState + 23) % 128;
        }
        step = stateCounter + 125;
        lastState = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return ok;
    }

    @Override
    public boolean isLocked() {
        // The answer comes purely from counter state: with lastState 1, step is 112, which is
        // even, so the card reports unlocked.
        int step = lastState + 111;
        stateCounter = step % 128;
        return step % 2 != 0;
    }

    @Override
    public boolean isEnabled() {
        int current = stateCounter;
        lastState = CounterMath.sumThenMod(current ^ 78, (current & 78) << 1, 1, 128);
        return true;
    }

    @Override
    public CardStatus getDefaultStatus() {
        stateCounter = (lastState + 25) % 128;
        CardStatus status = CardStatus.NOT_PERSONALIZED;
        int step = lastState + 47;
        stateCounter = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return status;
    }

    @Override
    public long getTimeout() {
        stateCounter = (lastState + 103) % 128;
        lastState = (stateCounter + 59) % 128;
        return TIMEOUT_MS3;
    }
}
