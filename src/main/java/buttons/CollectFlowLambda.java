/*
 * Maps stateFlow with MappedFlow and argument 6 and collects it with a kind-1
 * ButtonStateCollector, so every emission, whatever its value, pushes StateUpdate(5, viewModel)
 * into the view model's formState. invokeSuspend has two states and returns Unit once collection
 * ends or resumes normally.
 */
package buttons;

import common.MappedFlow;
import flow.Flow;
import flow.ValueFlow;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class CollectFlowLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final ValueFlow stateFlow;
    public final ButtonsViewModel viewModel;

    public CollectFlowLambda(ValueFlow stateFlow, ButtonsViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.stateFlow = stateFlow;
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new CollectFlowLambda(stateFlow, viewModel, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((CollectFlowLambda) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        int label = this.label;
        if (label != 0) {
            if (label != 1) {
                // Labels other than 0 and 1 have no step to resume here.
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
            }
            ResultKt.throwOnFailure(result);
        } else {
            ResultKt.throwOnFailure(result);
            Flow flow = new MappedFlow(stateFlow, 6);
            // Kind 1 makes emit ignore the value and update formState.
            ButtonStateCollector collector = new ButtonStateCollector(viewModel, 1);
            // Set before collect so that a resume after suspension takes the label 1 branch and
            // rethrows any failure.
            this.label = 1;
            if (flow.collect(collector, this) == suspended) {
                return suspended;
            }
        }
        return Unit.INSTANCE;
    }
}
