/*
 * Sends the shared ClickEvent.INSTANCE into the EventChannel of the coordinator's view-model
 * callback, the same path ActionDispatchLambda takes for a ButtonEvent but with no captured event.
 * invokeSuspend has two states: state 0 sends and may suspend, and state 1 finishes after a
 * resume.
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
import model.ClickEvent;

public final class ClickDispatchLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final ButtonsCoordinator coordinator;

    public ClickDispatchLambda(ButtonsCoordinator coordinator, Continuation continuation) {
        super(2, continuation);
        this.coordinator = coordinator;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new ClickDispatchLambda(coordinator, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // invoke starts a fresh copy from create, so each launch has its own label.
        return ((ClickDispatchLambda) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        int currentLabel = label;
        if (currentLabel != 0) {
            if (currentLabel != 1) {
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
            }
            ResultKt.throwOnFailure(result);
        } else {
            ResultKt.throwOnFailure(result);
            // Throws ClassCastException if callback is not an EventBus or its channel is not an
            // EventChannel.
            EventBus eventBus = (EventBus) coordinator.viewModel.callback;
            ClickEvent event = ClickEvent.INSTANCE;
            label = 1;
            Object sent = ((EventChannel) eventBus.channel).send(event, this);
            // Any result other than COROUTINE_SUSPENDED becomes Unit, so a send that completes at
            // once falls through to the return.
            if ((sent != IntrinsicsKt.getCOROUTINE_SUSPENDED() ? Unit.INSTANCE : sent) == suspended) {
                return suspended;
            }
        }
        return Unit.INSTANCE;
    }
}
