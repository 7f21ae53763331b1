/*
 * An event type on BaseRequest with no fields of its own. equals and canEqual test only the
 * runtime type. hashCode returns 0 or 1 from the parity of flowStep plus 81, and stores that sum
 * modulo 128 in flowState.
 */
package app.payment3;

public class ContactlessEvent extends BaseRequest {

    private static int flowStep = 1;
    private static int flowState;

    @Override
    public boolean equals(final Object o) {
        int step = (flowState + 39) % 128;
        flowStep = step;
        if (o == this) {
            step += 89;
            flowState = step % 128;
            if (step % 2 != 0) {
                int unused = 56 / 0;
            }
            return true;
        }
        if (!(o instanceof ContactlessEvent)) return false;
        final ContactlessEvent other = (ContactlessEvent) o;
        // The other object must itself accept this one, so a subclass that narrows canEqual can
        // refuse equality in both directions.
        if (!other.canEqual((Object) this)) {
            flowStep = (flowState + 23) % 128;
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int step = flowStep + 81;
        flowState = step % 128;
        return step % 2 != 0 ? 0 : 1;
    }

    public boolean canEqual(final Object other) {
        int step = flowState + 11;
        flowStep = step % 128;
        boolean result = other instanceof ContactlessEvent;
        if (step % 2 == 0) {
            int unused = 31 / 0;
        }
        return result;
    }
}
