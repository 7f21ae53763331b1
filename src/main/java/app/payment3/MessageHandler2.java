/*
 * Base class with two hook methods, one for a session failure and one for a messaging interface.
 * Neither method reads its argument; each only updates the two static counters shared across all
 * instances.
 */
package app.payment3;

import arith.IntOps;
import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.infrastructure.messaging.service.MessagingInterface;

public abstract class MessageHandler2 {
    private static int counter = 1;
    private static int state;

    public void handleSession(final Failure error) {
        state = (counter + 27) % 128;
        if (state % 2 != 0) {
            throw null;
        }
    }

    public void handleMessaging(final MessagingInterface messagingInterface) {
        final int current = counter;
        final int either = current | 1;
        state = IntOps.diffMod(either << 1, ~-(~(current & 1) & either), 1, 128);
    }
}
