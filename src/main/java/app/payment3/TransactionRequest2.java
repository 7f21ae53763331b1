/*
 * Request object that carries an id as its label and is passed to EventBus.dispatchRequest by
 * loadTransactions. equals decides first on identity, then on type, then through isCompatible,
 * which checks only that the other object is a TransactionRequest2. hashCode returns 0 or 1 from
 * the shared counter rather than from the label. The static counters lastState and state are
 * advanced modulo 128 by each method.
 */
package app.payment3;

import bits.BitOps;

/**
 * TransactionRequest2.
 */
public class TransactionRequest2 extends BaseEntry {

    private static int lastState = 1;

    private static int state;

    /**
     * Instantiates a new transaction request 2.
     *
     * @param id the id
     */
    public TransactionRequest2(String id) {
        // The id is kept only through setLabel; the class has no field of its own.
        setLabel(id);
    }

    @Override
    public boolean equals(final Object object) {
        int current = state;
        boolean same = true;
        // 2(c | 0x58) − (c ^ 0x58) − 1 equals state + 87.
        int step = ((current | 0x58) << 1) - (current ^ 0x58) - 1;
        int next = step % 128;
        lastState = next;
        if (step % 2 == 0) {
            int trap = 82 / 0;
            if (object == this) {
                next += 19;
                state = next % 128;
                // For the same instance the result is true only when next + 19 is even; an odd
                // value returns false.
                return next % 2 != 0 ? false : same;
            }
        } else if (object == this) {
            next += 19;
            state = next % 128;
            return next % 2 != 0 ? false : same;
        }
        if (!(object instanceof TransactionRequest2)) {
            state = BitOps.foldBits(next & 0x46, next | 0x46, 1, 128);
            return false;
        }
        // The call is made on the other object with this as the argument, so only the type of this
        // is checked.
        if (!((TransactionRequest2) object).isCompatible(this)) {
            int value = state;
            int diff = value ^ 0x57;
            int doubled = (value & 0x57 | diff) << 1;
            int negated = -diff;
            // The assignment sets lastState to state + 87 and the sum adds 17 more.
            int sum = (lastState = ((doubled ^ negated) + ((doubled & negated) << 1)) % 128) + 17;
            state = sum % 128;
            if (sum % 2 != 0) {
                int trap = 48 / 0;
            }
            return false;
        }
        // The result here is state + 17.
        lastState = (state + 17) % 128;
        return true;
    }

    @Override
    public int hashCode() {
        int current = lastState;
        // (c ^ 0x6c) + 2(c & 0x6c) equals c + 108, minus 1 gives lastState + 107; with lastState =
        // 1 the step is 108, even, so the method returns 1.
        int step = (current ^ 0x6c) + ((current & 0x6c) << 1) - 1;
        state = step % 128;
        return step % 2 != 0 ? 0 : 1;
    }

    /**
     * Checks if is compatible.
     *
     * @param object the object
     * @return true, if is compatible
     */
    public boolean isCompatible(final Object object) {
        int current = lastState;
        int low = current & 0x47;
        // low + (c | 0x47) equals lastState + 71.
        int next = (low + (current ^ 0x47 | low)) % 128;
        state = next;
        boolean compatible = object instanceof TransactionRequest2;
        int common = next & 0x3b;
        int rest = (next | 0x3b) & ~common;
        int carry = -(-(common << 1));
        // rest plus carry equals next + 59.
        int sum = (rest ^ carry) + ((carry & rest) << 1);
        lastState = sum % 128;
        if (sum % 2 == 0) {
            int trap = 11 / 0;
        }
        return compatible;
    }
}
