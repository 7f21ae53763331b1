/*
 * A request type on BaseRequest that adds no fields of its own, so equality comes down to a type
 * check. equals accepts any ActivationRequest whose canEqual agrees, and hashCode returns only 0
 * or 1. Each of these methods rewrites the static counters flowStep and flowState.
 */
package app.payment3;

public class ActivationRequest extends BaseRequest {

    private static int flowStep = 1;
    private static int flowState;

    public ActivationRequest() {
    }

    public ActivationRequest(CardInfo2 cardInfo) {
        super(cardInfo);
    }

    /**
     * Builds an empty request through the no-argument BaseRequest constructor, then assigns the
     * label.
     */
    public ActivationRequest(String label) {
        super();
        setLabel(label);
    }

    @Override
    public boolean equals(final Object o) {
        int step = (flowState + 125) % 128;
        flowStep = step;
        if (o == this) {
            step += 99;
            flowState = step % 128;
            if (step % 2 != 0) {
                int unused = 67 / 0;
            }
            return true;
        }
        // No field is compared after this point, so two distinct instances are equal whenever the
        // other one's canEqual accepts this one.
        if (!(o instanceof ActivationRequest)) return false;
        final ActivationRequest other = (ActivationRequest) o;
        if (!other.canEqual((Object) this)) {
            flowStep = (flowState + 119) % 128;
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int state = flowStep;
        int step = state + 5;
        flowState = step % 128;
        int result = step % 2 != 0 ? 0 : 1;
        state += 85;
        flowState = state % 128;
        return result;
    }

    public boolean canEqual(final Object other) {
        int state = flowState;
        flowStep = (state + 17) % 128;
        boolean result = other instanceof ActivationRequest;
        flowStep = (state + 81) % 128;
        return result;
    }
}
