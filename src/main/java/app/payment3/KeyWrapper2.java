/*
 * Request that carries only a label and addresses removals by name. Its equals never compares
 * labels. It returns true for the same instance; otherwise the result and any throw depend on type
 * checks and counter parity. hashCode returns 0 or 1 from counter parity alone.
 */
package app.payment3;

public class KeyWrapper2 extends BaseRequest {

    // Branch counters updated on each call; their parity selects trap paths.
    private static int counter = 1;
    private static int mirrorCounter;

    public KeyWrapper2(String s) {
        setLabel(s);
    }

    @Override
    public boolean equals(final Object o) {
        // Example: with counter 1, step is 118, which is even, so the check passes and comparison
        // continues; an odd step throws.
        int start = counter;
        int step = start + 0x75;
        int mirror = step % 128;
        mirrorCounter = mirror;
        if (step % 2 != 0) {
            throw null;
        }
        if (o == this) {
            mirrorCounter = (start + 0x77) % 128;
            return true;
        }
        if (!(o instanceof KeyWrapper2)) {
            int next = mirror + 0x25;
            int nextCounter = next % 128;
            counter = nextCounter;
            boolean result = next % 2 == 0;
            mirrorCounter = (nextCounter + 0x49) % 128;
            return result;
        }
        if (!((KeyWrapper2) o).canEqual(this)) {
            int nextMirror = (counter + 0x67) % 128;
            mirrorCounter = nextMirror;
            int next = nextMirror + 0x7d;
            counter = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            return false;
        }
        int next = mirrorCounter + 0x55;
        counter = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int step = counter + 71;
        mirrorCounter = step % 128;
        // Example: counter 1 gives step 72, which is even, so the hash is 1.
        return step % 2 != 0 ? 0 : 1;
    }

    public boolean canEqual(final Object obj) {
        int step = mirrorCounter + 0x41;
        counter = step % 128;
        // The answer comes from the type test alone, but an even step throws before it is
        // returned.
        boolean result = obj instanceof KeyWrapper2;
        if (step % 2 == 0) {
            throw null;
        }
        return result;
    }
}
