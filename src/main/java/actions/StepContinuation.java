/*
 * Continuation frame for a native suspending step on ActionDispatcher. It keeps a saved
 * dispatcher, the last result and a label, so invokeSuspend can resume where it paused.
 */
package actions;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import protect.runtime.ClassInitializer;

public final class StepContinuation extends ContinuationImpl {
    public ActionDispatcher savedDispatcher;
    public Object result;
    public int label;
    public final ActionDispatcher dispatcher;

    static {
        ClassInitializer.onInitialize(StepContinuation.class);
    }

    public StepContinuation(ActionDispatcher dispatcher, Continuation continuation) {
        // The caller's continuation is passed up and is resumed when this step finishes.
        super(continuation);
        this.dispatcher = dispatcher;
    }

    @Override
    public final native Object invokeSuspend(Object result);
}
