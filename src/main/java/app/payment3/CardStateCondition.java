/*
 * Gates a step on a card key state: isActive is true only for states other than NONE and ACTIVE.
 * getStatus and getState always give PaymentStatus.UNKNOWN. The static stateX and stateY counters
 * change on each call but never affect a result.
 */
package app.payment3;

public class CardStateCondition extends BaseStep {

    private KeyState cardState;
    private static int stateX;
    private static int stateY = 1;

    public CardStateCondition(KeyState state) {
        this.cardState = state;
    }

    @Override
    public boolean isActive() {
        boolean enabled;
        // For example, NONE gives false, ACTIVE gives false, and any other KeyState gives true.
        if (!cardState.equals(KeyState.NONE)) {
            stateX = (stateY + 109) % 128;
            if (!cardState.equals(KeyState.ACTIVE)) {
                stateY = (stateX + 49) % 128;
                enabled = true;
            } else {
                enabled = false;
            }
        } else {
            enabled = false;
        }
        stateX = (stateY + 75) % 128;
        return enabled;
    }

    @Override
    public Object getStatus() {
        stateY = (stateX + 67) % 128;
        PaymentStatus result = getState();
        stateX = (stateY + 99) % 128;
        return result;
    }

    /**
     * Returns UNKNOWN whatever cardState holds.
     */
    public PaymentStatus getState() {
        stateY = (stateX + 47) % 128;
        PaymentStatus current = PaymentStatus.UNKNOWN;
        stateX = (stateY + 105) % 128;
        return current;
    }
}
