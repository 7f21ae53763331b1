/*
 * Session type with no fields of its own, so equality depends only on type. equals checks
 * identity, then type, then asks the other object's canEqual. hashCode returns 0 or 1, chosen by
 * the parity of a shared static counter.
 */
package app.payment3;

public class ActiveSession extends BaseSession3 {
    private static int counter = 1;
    private static int state;
    public ActiveSession() {
    }

    /**
     * Passes the flag to the inherited setActive, so it is stored however the base session stores
     * it.
     */
    public ActiveSession(boolean active) {
        this.setActive(active);
    }

    @Override
    public boolean equals(final Object other) {
        int next = (state + 55) % 128;
        counter = next;
        if (other == this) {
            int check = next + 93;
            state = check % 128;
            return check % 2 == 0;
        }
        if (!(other instanceof ActiveSession)) {
            state = (next + 43) % 128;
            return false;
        }
        final ActiveSession other1 = (ActiveSession) other;

        // Calling canEqual on the other object lets a subclass that narrows canEqual refuse to
        // equal a plain ActiveSession, which keeps equals symmetric.
        if (!other1.canEqual(this)) {
            int check = counter + 1;
            state = check % 128;
            if (check % 2 != 0) {
                throw null;
            }
            return false;
        }
        // No state is compared, so any two ActiveSession objects that pass the type checks are
        // equal.
        state = (counter + 19) % 128;
        return true;
    }

    @Override
    public int hashCode() {
        int current = counter;
        int next = current + 27;
        state = next % 128;
        int result = next % 2 != 0 ? 0 : 1;
        state = (current + 87) % 128;
        return result;
    }

    /**
     * Accepts any ActiveSession, subclasses included; null fails the instanceof test and gives
     * false.
     */
    public boolean canEqual(final Object other) {
        int current = state;
        int next = current + 7;
        counter = next % 128;
        if (next % 2 == 0) {
            boolean matches = other instanceof ActiveSession;
            throw null;
        }
        boolean matches = other instanceof ActiveSession;
        int check = current + 69;
        counter = check % 128;
        if (check % 2 == 0) {
            throw null;
        }
        return matches;
    }
}
