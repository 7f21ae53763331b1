/*
 * Event handlers for payment outcomes. onPaymentEvents walks each CardModel in an ErrorEvent2 and
 * handles it in one of three ways, all through the callback registry from ServiceLocator. When the
 * event has no session, it dispatches the event arguments. When the session equals
 * Failure.WRONG_RNS_MSG_ID, it skips the card. Otherwise it dispatches an error carrying the
 * session. Static stateA and stateB counters are stepped modulo 128 throughout.
 */
package app.payment3;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.common.model.CardModel;

@Logged
public class PaymentEventHandler2 {

    @HandlerAnnotation(getIndexes = -2147483648)
    public void onPaymentEvents(final ErrorEvent2 event) {
        int current = stateA;
        stateB = (((current | 0x7b) << 1) - (current ^ 0x7b)) % 128;
        CardModel[] requests = event.getRequests();
        final int length = requests.length;
        int latest = stateA;
        // -2 - ~y equals y - 1, and (x & 0x7e) + (x | 0x7e) equals x + 0x7e, so stateB becomes
        // stateA + 125 modulo 128.
        stateB = (-2 - ~((latest & 0x7e) + (latest | 0x7e))) % 128;
        int i = 0;
        while (i < length) {
            stateA = (stateB + 21) % 128;
            CardModel card = requests[i];
            // The no-session test comes first, so getSession is consulted only for events that
            // have a session.
            if (event.hasNoSession()) {
                int value = stateB;
                int mask = value & 0x39;
                int either = value ^ 0x39 | mask;
                int sum = (mask ^ either) + ((either & mask) << 1);
                stateA = sum % 128;
                if (sum % 2 == 0) {
                    ServiceLocator.getCallbackRegistry().dispatch(card, event.getArgs());
                    int unused = 67 / 0;
                } else {
                    ServiceLocator.getCallbackRegistry().dispatch(card, event.getArgs());
                }
                int after = stateA;
                stateB = ((after & 0x3f) + (after | 0x3f)) % 128;
            } else if (event.getSession().equals(Failure.WRONG_RNS_MSG_ID)) {
                stateA = (stateB + 65) % 128;
            } else {
                ServiceLocator.getCallbackRegistry().dispatchError(card, event.getSession(), event.getArgs());
                int value = stateA;
                int mask = value & 0x41;
                int doubled = (value ^ 0x41 | mask) << 1;
                int negated = -((value | 0x41) & ~mask);
                stateB = (((doubled | negated) << 1) - (negated ^ doubled)) % 128;
            }
            int low = i & 1;
            // The expression reduces to (i & 1) + (i | 1), which is i + 1; for i = 2 it gives 0 +
            // 3 = 3.
            i = low - ~-(-(i ^ 1 | low)) - 1;
            int value = stateA;
            int doubled = (value ^ 0x25 | value & 0x25) << 1;
            int negated = -(~value & 0x25 | value & ~0x25);
            stateB = (((doubled | negated) << 1) - (negated ^ doubled)) % 128;
        }
        int value = stateA;
        int mask = value & 0x61;
        int doubled = (value ^ 0x61 | mask) << 1;
        int negated = -((value | 0x61) & ~mask);
        stateB = ((doubled & negated) + (negated | doubled)) % 128;
    }

    @HandlerAnnotation(getIndexes = -2147483648, getKind = 2)
    public void onPaymentError(final BaseRequest request) {
        int current = stateA;
        int sum = ((current | 0x4e) << 1) - (current ^ 0x4e) - 1;
        stateB = sum % 128;
        if (sum % 2 != 0) {
            throw null;
        }
    }

    private static int stateA = 1;
    private static int stateB;
}
