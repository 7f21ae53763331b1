/*
 * Calls equals and hashCode on the equality tokens and the methods of the card policies in a
 * seeded random order, then separately pins down the rules of StoppedCardPolicy. The random test
 * asserts nothing itself: it passes when none of its 5000 steps throws. The second test checks
 * every CardStatus against StoppedCardPolicy, its locked state and default status, and that tokens
 * of the two classes are not equal.
 */
package app.payment3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cysafen.cbp.wallet.common.model.CardStatus;

import java.util.Random;

import org.junit.Test;

/**
 * The engine's methods advance static counters through the arithmetic helpers (Arithmetic.BitOps,
 * BitOps, ...) and stop with a trap (throw null, a division by zero) when a counter has the wrong
 * parity. With the helpers right, no order of calls reaches a trap.
 */
public class ControlFlowCountersTest {

    @Test
    public void noOrderOfCallsReachesATrap() {
        Object[] values = {new EqualityTokenA(), new EqualityTokenB(), new EqualityTokenA(), new EqualityTokenB()};
        CardPolicyBase[] policies = {new CardLifecycleState(), new CardReaderPolicy(), new CardStatusHandler2(),
                new PersonalizedCardPolicy(), new SuspendedCardPolicy(), new StoppedCardPolicy()};
        CardStatus[] statuses = CardStatus.values();
        // The fixed seed 7 replays the same sequence of calls on every run, so any trap it reaches
        // can be reproduced.
        Random random = new Random(7);
        for (int i = 0; i < 5000; i++) {
            // Each step chooses evenly between a token call and a policy call, so the token and
            // policy counters advance interleaved.
            if (random.nextBoolean()) {
                Object value = values[random.nextInt(values.length)];
                if (random.nextBoolean()) {
                    // The result is ignored; only whether the call throws matters.
                    value.equals(values[random.nextInt(values.length)]);
                } else {
                    value.hashCode();
                }
            } else {
                CardPolicyBase policy = policies[random.nextInt(policies.length)];
                // nextInt(5) yields 0 to 4, and 4 falls to default, so getTimeout gets the same
                // share of calls as the other four methods.
                switch (random.nextInt(5)) {
                    case 0:
                        policy.isStatusAllowed(statuses[random.nextInt(statuses.length)]);
                        break;
                    case 1:
                        policy.isLocked();
                        break;
                    case 2:
                        policy.getDefaultStatus();
                        break;
                    case 3:
                        policy.getDefaultCode();
                        break;
                    default:
                        policy.getTimeout();
                        break;
                }
            }
        }
    }

    @Test
    public void stoppedCardAdmitsOnlyStoppedOrVoid() {
        StoppedCardPolicy policy = new StoppedCardPolicy();
        for (CardStatus status : CardStatus.values()) {
            // The status name is the assertion message, so a failure names the status that was
            // wrongly allowed or refused.
            assertEquals(status.name(), status == CardStatus.STOPPED || status == CardStatus.VOID,
                    policy.isStatusAllowed(status));
        }
        assertTrue(policy.isLocked());
        assertEquals(CardStatus.STOPPED, policy.getDefaultStatus());
        assertFalse(new EqualityTokenA().equals(new EqualityTokenB()));
    }
}
