/*
 * Sends one ButtonEvent into the EventChannel of the coordinator's view-model callback. create
 * copies coordinator and action into a fresh lambda, invoke starts that copy from state 0, and
 * invokeSuspend is a two-state machine: state 0 sends and may suspend, and state 1 is the resume
 * once the send completes.
 */
package buttons;

import bus.EventBus;
import channels.EventChannel;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import model.ButtonEvent;

public final class ActionDispatchLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final ButtonsCoordinator coordinator;
    public final ButtonEvent action;

    public ActionDispatchLambda(ButtonsCoordinator coordinator, ButtonEvent action, Continuation continuation) {
        super(2, continuation);
        this.coordinator = coordinator;
        this.action = action;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ActionDispatchLambda(coordinator, action, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ActionDispatchLambda) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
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
            EventBus eventBus = (EventBus) coordinator.viewModel.callback;
            // Label is set before the send so that a resume after suspension enters the state 1
            // branch.
            this.label = 1;
            Object sent = ((EventChannel) eventBus.channel).send(action, this);
            // Every result other than COROUTINE_SUSPENDED is folded to Unit, so only a suspended
            // send returns early and a direct result falls through to Unit.
            if ((sent != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : sent) == suspended) {
                return suspended;
            }
        }
        return Unit.INSTANCE;
    }
}
