/*
 * Continuation frame for a suspending MappedCollector.emit: each resume stores the outcome in
 * result, flags label and re-enters emit with this frame and a null value.
 */
package buttons;

import common.MappedCollector;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SetEnabledContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final MappedCollector collector;

    public SetEnabledContinuation(MappedCollector collector, Continuation continuation) {
        super(continuation);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // high bit marks the call as a resumption
        label |= Integer.MIN_VALUE;
        // The outcome travels in result, not in the value argument.
        return collector.emit(null, this);
    }
}
