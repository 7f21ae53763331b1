/*
 * Continuation frame for ButtonsCoordinator.apply: each resume stores the result, flags label and
 * re-enters apply with this frame.
 */
package buttons;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ApplyStateContinuation extends ContinuationImpl {
    public ButtonsCoordinator savedCoordinator;
    public Object result;
    public int label;
    public final ButtonsCoordinator coordinator;

    public ApplyStateContinuation(ButtonsCoordinator coordinator, Continuation continuation) {
        super(continuation);
        this.coordinator = coordinator;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // high bit marks the call as a resumption
        label |= Integer.MIN_VALUE;
        // ORing Integer.MIN_VALUE sets only bit 31, so label 1 becomes 0x80000001 and the step
        // number below the flag is kept.
        return ButtonsCoordinator.apply(coordinator, this);
    }
}
