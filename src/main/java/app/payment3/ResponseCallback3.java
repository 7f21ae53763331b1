/*
 * Base callback for wallet sends. Each instance builds an Analytics request when it is constructed
 * (DEFAULT category, ENCRYPT channel, tag from the config loader). onSuccess flushes it, and
 * onFailure flushes it with the Failure attached. Static counters are stepped modulo 128.
 */
package app.payment3;

import analytics.Analytics;
import analytics.EventCategory;
import analytics.Channel;

import arith.FlowMath;

import com.cysafen.cbp.application.Failure;

public abstract class ResponseCallback3 extends ParameterHolder {
    private static int flowState;
    private static int flowSeed = 1;
    /**
     * Built in the field initializer, so the ServiceLocator config loader must be available when
     * any callback, including a subclass, is constructed.
     */
    private final Analytics.RequestBuilder requestBuilder = Analytics.create(EventCategory.DEFAULT, Channel.ENCRYPT).withTag(ServiceLocator.getConfigLoader().getString()).initialize();

    public void onSuccess() {
        int i = flowSeed;
        int i2 = i & 49;
        flowState = FlowMath.subtractAndReduce(i2, ~((i ^ 49) | i2), 1, 128);
        this.requestBuilder.flush();
        int i3 = flowSeed;
        flowState = FlowMath.subtractAndReduce((i3 | 50) << 1, i3 ^ 50, 1, 128);
    }

    public void onFailure(Failure failure) {
        int i = flowSeed;
        int i2 = i & 7;
        int i3 = ((i ^ 7) | i2) << 1;
        int i4 = -((i | 7) & ~i2);
        flowState = (((i3 | i4) << 1) - (i4 ^ i3)) % 128;
        this.requestBuilder.withFailure(failure).flush();
        int i5 = flowSeed;
        flowState = (-2 - ~(((i5 | 94) << 1) - (i5 ^ 94))) % 128;
    }
}
