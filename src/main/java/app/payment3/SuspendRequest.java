/*
 * A BaseRequest subtype with no fields of its own, whose equality rests only on type. equals
 * returns true for itself, and otherwise for another SuspendRequest whose canEqual accepts this
 * one. hashCode returns 0 or 1 from the parity of flowState plus 53, and every method rewrites the
 * shared static counters.
 */
package app.payment3;

public class SuspendRequest extends BaseRequest {

    private static int flowStep = 1;
    private static int flowState;

    public SuspendRequest() {
    }

    public SuspendRequest(CardInfo2 cardInfo) {
        super(cardInfo);
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            flowState = (flowStep + 113) % 128;
            return true;
        }
        if (!(o instanceof SuspendRequest)) {
            flowStep = (flowState + 97) % 128;
            return false;
        }
        final SuspendRequest other = (SuspendRequest) o;
        // canEqual is asked on the other object, so both sides must agree on the type.
        if (!other.canEqual((Object) this)) {
            flowState = (flowStep + 101) % 128;
            return false;
        }
        int step = flowStep + 23;
        flowState = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int step = flowState + 53;
        flowStep = step % 128;
        return step % 2 == 0 ? 0 : 1;
    }

    public boolean canEqual(final Object other) {
        int state = flowStep;
        int step = state + 125;
        flowState = step % 128;
        int parity = step % 2;
        boolean result = other instanceof SuspendRequest;
        if (parity != 0) {
            int unused = 21 / 0;
        }
        state += 27;
        flowState = state % 128;
        if (state % 2 != 0) {
            throw null;
        }
        return result;
    }
}
