/*
 * Wraps stateFlow in a FlowWrapper, maps it with MappedFlow and argument 7, and collects the
 * result with a kind-2 ButtonStateCollector, whose emit calls ButtonHandlers.handle(viewModel) for
 * each value and ignores the value itself. invokeSuspend is a two-state machine and returns Unit
 * once collection ends, unlike AwaitEventLambda.
 */
package buttons;

import common.MappedFlow;
import flow.FlowWrapper;
import flow.ValueFlow;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class BindFlowLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final ValueFlow stateFlow;
    public final ButtonsViewModel viewModel;

    public BindFlowLambda(ValueFlow stateFlow, ButtonsViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.stateFlow = stateFlow;
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new BindFlowLambda(stateFlow, viewModel, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((BindFlowLambda) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        int label = this.label;
        if (label != 0) {
            if (label != 1) {
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
            }
            ResultKt.throwOnFailure(result);
        } else {
            ResultKt.throwOnFailure(result);
            FlowWrapper wrapped = new FlowWrapper(stateFlow);
            MappedFlow mapped = new MappedFlow(wrapped, 7);
            // Kind 2 is neither 0 nor 1, so emit takes its default branch; any kind other than 0
            // or 1 acts the same way.
            ButtonStateCollector collector = new ButtonStateCollector(viewModel, 2);
            // Label 1 before collect means a resume lands in the throwOnFailure branch and then
            // returns Unit.
            this.label = 1;
            if (mapped.collect(collector, this) == suspended) {
                return suspended;
            }
        }
        return Unit.INSTANCE;
    }
}
