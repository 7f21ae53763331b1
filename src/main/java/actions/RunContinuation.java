/*
 * Continuation frame for a suspending call on StepRunner: result and label are mutable slots for
 * resume state, runner is fixed at construction, and the native invokeSuspend runs each time the
 * frame is resumed.
 */
package actions;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import loader.NativeLoader;
import steps.StepRunner;

public final class RunContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final StepRunner runner;

    static {
        NativeLoader.onInitialize(RunContinuation.class);
    }

    public RunContinuation(StepRunner runner, Continuation continuation) {
        super(continuation);
        this.runner = runner;
    }

    @Override
    public final native Object invokeSuspend(Object result);
}
