/*
 * Collects BaseRecord checks in a list and runs them in insertion order. The run stops at the
 * first check whose isSupported() is false and keeps that check's getValue() as the result.
 * Callers add checks with setNext(), run them with isEmpty(), then read get(). Every run, whether
 * it passes, fails or throws, ends with reset(), so checks must be added again before the next
 * run. The two static counters are shared by all instances and updated by each public method;
 * expressions such as ((s | k) << 1) - (s ^ k) equal s + k, so each update is an addition mod 128
 * whose parity picks a branch.
 */
package app.payment3;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import flow.FlowMath;

public class CheckChainBuilder<T> implements Result2<T> {
    // Control-flow counters
    private static int flowState = 1;
    private static int flowStep;
    /**
     * Holds the checks in the order given to setNext(); duplicates are kept and each copy runs.
     */
    private List<BaseRecord<T>> items = new ArrayList<>();
    /**
     * Holds the value of the first failing check from the latest isEmpty() run; it is null before
     * any run and after a run where all checks pass.
     */
    private T value;

    /**
     * Instances come only from create(), which exposes just the Result2 interface.
     */
    private CheckChainBuilder() {
    }

    public static <T> Result2<T> create() {
        CheckChainBuilder<T> builder = new CheckChainBuilder<>();
        int s = flowState;
        // With flowState at its initial 1, this is (1 + 0x53) % 128 = 84.
        flowStep = (((s | 0x53) << 1) - (s ^ 0x53)) % 128;
        return builder;
    }

    @Override
    public Result2<T> setNext(BaseRecord<T> check) {
        int s = flowStep;
        int n = ((s ^ 0x31 | s & 0x31) << 1) - (~s & 0x31 | s & ~0x31);
        flowState = n % 128;
        if (n % 2 == 0) {
            // The check is appended before the parity test, so it is in the list whichever branch
            // follows.
            this.items.add(check);
            throw null;
        }
        this.items.add(check);
        int s1 = flowStep;
        int m1 = s1 & 0x23;
        int x1 = s1 ^ 0x23 | m1;
        int n1 = (m1 ^ x1) + ((x1 & m1) << 1);
        flowState = n1 % 128;
        if (n1 % 2 == 0) {
            throw null;
        }
        // Returning this lets calls be chained, e.g. create().setNext(a).setNext(b).
        return this;
    }

    @Override
    public void reset() {
        int s = flowState;
        int x = ((s | 0x2a) << 1) - (s ^ 0x2a);
        flowStep = (~x + (x << 1)) % 128;
        // Only the list is cleared; value is kept, so get() still returns the result after
        // isEmpty() has reset the chain.
        this.items.clear();
        int n = flowState + 70;
        flowStep = (~n + (n << 1)) % 128;
    }

    @Override
    public T get() {
        int s = flowStep;
        int n = (((s | 0x19) << 1) - (s ^ 0x19)) % 128;
        flowState = n;
        T result = this.value;
        int m = n & 7;
        int x = n ^ 7 | m;
        flowStep = ((m & x) + (m | x)) % 128;
        return result;
    }

    // Runs the checks in order; on the first failing one stores its value and returns false.
    // The chain is cleared afterwards in every case.
    @Override
    public boolean isEmpty() {
        try {
            int s = flowStep;
            int n = ((s | 0x3e) << 1) - (s ^ 0x3e) - 1;
            flowState = n % 128;
            int parity = n % 2;
            Iterator<BaseRecord<T>> iterator;
            Throwable error;
            try {
                if (parity == 0) {
                    this.value = null;
                    this.items.iterator();
                    throw null;
                }
                // value is cleared before iterating, so a fully passing run leaves null rather
                // than an earlier failure's value.
                this.value = null;
                iterator = this.items.iterator();
            } catch (Throwable e) {
                error = e;
                // If setup fails, the list is still cleared before the error is rethrown.
                reset();
                throw error;
            }
            while (true) {
                boolean hasNext;
                try {
                    hasNext = iterator.hasNext();
                } catch (Throwable e) {
                    error = e;
                    // Errors from hasNext(), next(), isSupported() or getValue() leave the loop
                    // through break and reach the reset() and rethrow after it.
                    break;
                }
                if (hasNext) {
                    int s1 = flowStep;
                    int m1 = s1 & 0x75;
                    int x1 = -(-(s1 ^ 0x75 | m1));
                    int n1 = (m1 ^ x1) + ((x1 & m1) << 1);
                    flowState = n1 % 128;
                    int parity1 = n1 % 2;
                    BaseRecord<T> check;
                    boolean supported;
                    try {
                        if (parity1 == 0) {
                            iterator.next().isSupported();
                            throw null;
                        }
                        check = iterator.next();
                        supported = check.isSupported();
                    } catch (Throwable e) {
                        error = e;
                        break;
                    }
                    // A false result ends the run at once; later checks are not called.
                    if (!supported) {
                        int s2 = flowStep;
                        int m2 = s2 & 0x41;
                        int e2 = s2 | 0x41;
                        flowState = (((m2 | e2) << 1) - (e2 ^ m2)) % 128;
                        try {
                            this.value = check.getValue();
                        } catch (Throwable e) {
                            error = e;
                            break;
                        }
                        // reset() runs after getValue(), so the stored value survives while the
                        // list is emptied.
                        reset();
                        flowState = (flowStep + 47) % 128;
                        return false;
                    }
                    int s2 = flowStep;
                    flowState = FlowMath.sum(s2 ^ 0x7e, (s2 & 0x7e) << 1, 1, 128);
                    continue;
                }
                // Reaching the end of the list means every check reported support; an empty list
                // also returns true.
                reset();
                int s3 = flowStep;
                int x3 = (s3 ^ 0x6b | s3 & 0x6b) << 1;
                int y3 = -(~s3 & 0x6b | s3 & ~0x6b);
                int n3 = (x3 & y3) + (y3 | x3);
                flowState = n3 % 128;
                if (n3 % 2 == 0) {
                    throw null;
                }
                return true;
            }
            // Reached only by break; the list is cleared before the captured error is rethrown.
            reset();
            throw error;
        } catch (Throwable thrown) {
            // sneakyThrow lets checked throwables from the checks propagate without a throws
            // clause; its return value is never used because it always throws.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
