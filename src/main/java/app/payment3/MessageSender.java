/*
 * Sends analytics events through one request builder per instance, created when the instance is
 * built with the application category, the default channel and an enabled payload. send sets a
 * user id and flushes; sendTo also attaches a failure first. Both methods also move the static
 * counters stateIndex and stateCounter.
 */
package app.payment3;

import analytics.Analytics;
import analytics.EventCategory;
import analytics.Channel;

import com.cysafen.cbp.application.Failure;

import arithmetic.BitOps;

public abstract class MessageSender extends ParameterHolder {
    private static int stateIndex = 0;
    private static int stateCounter = 1;

    private final Analytics.RequestBuilder requestBuilder =
            Analytics
                    .create(EventCategory.APPLICATION, Channel.DEFAULT)
                    .withPayload(ActivationFlag.ENABLED)
                    .initialize();

    public void send(String suffix) {
        int counter2 = stateIndex;
        stateCounter = BitOps.addMod(counter2 ^ 96, (counter2 & 96) << 1, 1, 128);
        requestBuilder.withUserId(suffix).flush();
        int localStateIndex = stateIndex;
        // Equals stateIndex + 85, by the identity ((a | b) << 1) - (a ^ b) = a + b.
        stateCounter = (((localStateIndex | 85) << 1) - (localStateIndex ^ 85)) % 128;
    }

    public void sendTo(Failure user, String suffix) {
        // Both branches make the same builder call; the parity of stateCounter + 47 only changes
        // what runs after the flush.
        int localStateIndex42 = stateCounter + 47;
        stateIndex = localStateIndex42 % 128;
        if (localStateIndex42 % 2 != 0) {
            requestBuilder.withFailure(user).withUserId(suffix).flush();
            int unused = 45 / 0;
        } else {
            requestBuilder.withFailure(user).withUserId(suffix).flush();
        }
    }
}
