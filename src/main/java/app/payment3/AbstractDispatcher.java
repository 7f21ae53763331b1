/*
 * Forwards failures to an analytics request builder and flushes it, stepping two static counters
 * before and after each call; each instance builds its own builder with headers from the service
 * locator's config loader.
 */
package app.payment3;

import analytics.Analytics;
import analytics.EventCategory;
import analytics.Channel;

import com.cysafen.cbp.application.Failure;

public abstract class AbstractDispatcher extends ParameterHolder {
    private static int stateB = 1;
    private static int stateA = 0;

    /**
     * Made during construction, so loadAll runs once per instance rather than once per dispatch.
     */
    private final Analytics.RequestBuilder dispatcher = Analytics.create(EventCategory.ANALYTICS,
                    Channel.STANDARD)
            .withHeaders(ServiceLocator.getConfigLoader().loadAll()).initialize();

    public void dispatch(Failure failure) {
        int counter = stateA;
        // xorPart plus carry is counter + 0x6b, so stateB becomes (stateA + 107) % 128; from 0
        // that gives 107.
        int xorPart = counter & ~0x6b | ~counter & 0x6b;
        int carry = (counter & 0x6b) << 1;
        stateB = ((xorPart ^ carry) + ((carry & xorPart) << 1)) % 128;
        dispatcher.withFailure(failure)
                .flush();
        int next = stateA;
        int both = next & 0x5b;
        int either = next ^ 0x5b | both;
        stateB = (((both | either) << 1) - (either ^ both)) % 128;
    }

    public void flush() {
        int counter = stateB;
        int xorPart = counter ^ 0x7b;
        int carry = -(-((counter & 0x7b) << 1));
        stateA = ((xorPart ^ carry) + ((carry & xorPart) << 1)) % 128;
        dispatcher.flush();
        int next = stateA;
        int doubled = (next ^ 0x1b | next & 0x1b) << 1;
        int negated = -(~next & 0x1b | next & ~0x1b);
        stateB = ((doubled & negated) + (negated | doubled)) % 128;
    }

}
