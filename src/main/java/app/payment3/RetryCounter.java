/*
 * Limits how many times a BooleanSupplier is re-evaluated before giving up. checkWithRetry tries
 * the condition once and, if it is false, hands over to retryUntilTrue, which re-evaluates while
 * attemptCount is below maxAttempts and throws KeyException once the count reaches the limit;
 * reset then rewinds the count. increment applies the same limit for callers that count attempts
 * themselves.
 */
package app.payment3;

import android.os.Build;

import java.util.function.BooleanSupplier;

public class RetryCounter {
    private static int branchCounter = 0;
    private static int branchState = 1;
    /**
     * Default limit for the no-argument constructor: with a condition that stays false,
     * checkWithRetry evaluates it twice and then throws KeyException.
     */
    private int maxAttempts = 1;
    private int attemptCount = 0;

    public RetryCounter() {
    }

    public RetryCounter(int maxAttempts) {
        this.attemptCount = 0;
        this.maxAttempts = maxAttempts;
    }

    // Re-evaluates the condition until it holds, throwing once the attempts are used up
    private boolean retryUntilTrue(BooleanSupplier condition) throws KeyException {
        int state = branchCounter;
        int next = Arithmetic.Modular.combine((state | 40) << 1, state ^ 40, 1, 128);
        branchState = next;
        branchCounter = (((next | 85) << 1) - (next ^ 85)) % 128;

        boolean result = false;

        while (this.attemptCount < this.maxAttempts) {
            int current = branchState;
            int masked = current & 61;
            int doubled = (current ^ 61 | masked) << 1;
            int negated = -((current | 61) & ~masked);
            int mixed = (doubled & negated) + (negated | doubled);
            branchCounter = mixed % 128;

            if ((mixed % 2 != 0)) {
                condition.getAsBoolean();
                throw null;
            }

            result = condition.getAsBoolean();
            if (result) {
                break;
            }

            int attempts = this.attemptCount;
            // The expression reduces to attemptCount + 1; with maxAttempts 3 and a condition that
            // stays false, the count goes 1, 2, 3 and the third retry throws, after four
            // evaluations in all.
            if ((this.attemptCount = -2 - ~(((attempts | 2) << 1) - (attempts ^ 2))) >= this.maxAttempts) {
                throw new KeyException();
            }
        }

        int tail = branchCounter + 55;
        branchState = tail % 128;
        if (tail % 2 == 0) {
            throw null;
        }
        return result;
    }

    public void reset() {
        int state = branchCounter;
        int masked = state & 23;
        state = masked + (state ^ 23 | masked);
        branchState = state % 128;
        // (s & 23) + (s | 23) equals s + 23, and the parity of that sum decides whether the count
        // restarts at 1 or at 0.
        if (state % 2 == 0) {
            this.attemptCount = 1;
        } else {
            this.attemptCount = 0;
        }
    }

    public boolean isAvailable() {
        int state = branchCounter;
        int mixed = ((state | 61) << 1) - (~(state & 61) & (state | 61));
        branchState = mixed % 128;
        boolean available;
        // Returns false only when the mixed value is even and Build.VERSION.SDK_INT is below 111;
        // every other case returns true.
        if (mixed % 2 == 0 && Build.VERSION.SDK_INT < 111) {
            branchCounter = (branchState + 47) % 128;
            available = false;
        } else {
            state = branchState;
            branchCounter = ((state ^ 33) + ((state & 33) << 1)) % 128;
            available = true;
        }

        state = branchState;
        int tail = ((state & ~117) | (~state & 117)) + ((state & 117) << 1);
        branchCounter = tail % 128;

        if ((tail % 2 != 0)) {
            throw null;
        }

        return available;
    }

    public boolean checkWithRetry(BooleanSupplier condition) throws KeyException {
        int entry = branchState + 117;
        branchCounter = entry % 128;
        if (entry % 2 != 0) {
            condition.getAsBoolean();
            throw null;
        }
        boolean result = condition.getAsBoolean();
        // A condition that holds at once spends no retries. An exception from retryUntilTrue skips
        // reset and leaves attemptCount at its limit, so a later call whose first try fails
        // returns false without retrying and only then resets.
        if (!result) {
            result = this.retryUntilTrue(condition);
            int state = branchState;
            branchCounter = Arithmetic.Modular.combine(state ^ 5, ~-(-((state & 5) << 1)), 1, 128);
        }

        this.reset();
        int counter = branchCounter;
        int masked = counter & 87;
        int combined = -(-(counter | 87));
        branchState = ((masked ^ combined) + ((combined & masked) << 1)) % 128;
        return result;
    }

    public void increment() throws KeyException {
        int state = branchCounter;
        int masked = state & 79;
        int combined = state ^ 79 | masked;
        int mixed = ((masked | combined) << 1) - (masked ^ combined);
        branchState = mixed % 128;
        if (mixed % 2 == 0) {
            throw null;
        }

        int attempts = this.attemptCount;
        // Refuses once the count has reached maxAttempts, so with the default limit of 1 the first
        // increment succeeds and the second throws.
        if (attempts >= this.maxAttempts) {
            throw new KeyException();
        }
        // ((a | 1) << 1) - (a ^ 1) equals a + 1.
        this.attemptCount = ((attempts | 1) << 1) - (attempts ^ 1);
        state += 92;
        int next = (~state + (state << 1)) % 128;
        branchState = next;
        int tail = (next ^ 31) + ((next & 31) << 1);
        branchCounter = tail % 128;
        if ((tail % 2 != 0)) {
            throw null;
        }
    }
}
