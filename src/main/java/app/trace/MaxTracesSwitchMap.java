/*
 * Holds a table indexed by RateLimitingSamplingStrategy._Fields ordinal, in which only
 * MAX_TRACES_PER_SECOND gets case 1 and every other slot stays 0.
 */
package app.trace;

import io.jaegertracing.thrift.sampling_manager.RateLimitingSamplingStrategy;

public abstract class MaxTracesSwitchMap {
    static final int[] $SwitchMap$app$trace$RateLimitConfig$_Fields = new int[RateLimitingSamplingStrategy._Fields.values().length];

    static {
        try {
            $SwitchMap$app$trace$RateLimitConfig$_Fields[RateLimitingSamplingStrategy._Fields.MAX_TRACES_PER_SECOND.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
    }
}
