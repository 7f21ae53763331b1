/*
 * Compares IdentityToken instances by type only and never compares field values; hashCode returns
 * the constant 1, so every instance shares one hash bucket. Two static counters are stepped on
 * each call. None of TitledRecord's state is read here.
 */
package app.payment3;

public class IdentityToken extends TitledRecord {
    private static int state = 1;
    private static int lastState;

    public boolean isSameType(Object object) {
        lastState = (state + 39) % 128;
        if (lastState % 2 != 0) {
            throw null;
        }
        return object instanceof IdentityToken;
    }

    @Override
    public boolean equals(Object object) {
        lastState = (state + 59) % 128;
        if (object == this) {
            state = (lastState + 9) % 128;
            return state % 2 != 0;
        }

        // Another IdentityToken is checked through its own isSameType with this as argument.
        if (object instanceof IdentityToken) {
            if (((IdentityToken)object).isSameType((Object)this)) {
                lastState = (state + 109) % 128;
                if (lastState % 2 != 0) {
                    throw null;
                }
                return true;
            }

            lastState = (state + 103) % 128;
            lastState = (state + 5) % 128;
            if (lastState % 2 != 0) {
                int trap = 56 / 0;
            }
        } else {
            state = (lastState + 49) % 128;
            lastState = (state + 113) % 128;
            if (lastState % 2 != 0) {
                throw null;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        state = (lastState + 25) % 128;
        // A constant hash stays consistent with equality that ignores every field.
        int hash = 1;
        return hash;
    }
}
