/*
 * One-argument suspend lambda that runs a coordinator's pager-click behavior in three steps: it
 * may set the cancel state, may set the previous state from BehaviorUtils.toCode(buttons), and
 * then moves the pager back when the buttons include PAGER_PREVIOUS. Each of the first two steps
 * can suspend, and label records which one did, so a resume continues with the step after it.
 */
package buttons;

import behaviors.ButtonType;
import behaviors.ButtonTypes;
import java.util.List;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import model.PagerState;
import util.BehaviorUtils;

public final class PagerClickLambda extends SuspendLambda implements Function1<Object, Object> {
    public int label;
    public final ButtonsCoordinator coordinator;

    public PagerClickLambda(ButtonsCoordinator coordinator, Continuation continuation) {
        // Arity 1: the lambda takes only its continuation, so create and invoke have no scope
        // argument.
        super(1, continuation);
        this.coordinator = coordinator;
    }

    @Override
    public final Continuation create(Continuation continuation) {
        return new PagerClickLambda(coordinator, continuation);
    }

    @Override
    public final Object invoke(Object continuation) {
        return ((PagerClickLambda) create((Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        int label = this.label;
        ButtonsCoordinator coordinator = this.coordinator;
        // Label 2 breaks out of this block straight to the pager step; label 1 falls through to
        // the previous check, skipping the cancel step already done.
        resumed: {
            if (label != 0) {
                if (label != 1) {
                    if (label != 2) {
                        throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
                    }
                    ResultKt.throwOnFailure(result);
                    break resumed;
                }
                ResultKt.throwOnFailure(result);
            } else {
                ResultKt.throwOnFailure(result);
                if (ButtonTypes.hasCancel(coordinator.buttons)) {
                    List buttons = coordinator.buttons;
                    boolean cancel = buttons.contains(ButtonType.CANCEL);
                    this.label = 1;
                    if (coordinator.setCancelEnabled(cancel) == suspended) {
                        return suspended;
                    }
                }
            }
            if (ButtonTypes.hasPrevious(coordinator.buttons)) {
                int code = BehaviorUtils.toCode(coordinator.buttons);
                this.label = 2;
                if (coordinator.setPreviousEnabled(code) == suspended) {
                    return suspended;
                }
            }
        }
        // The list is read again from the coordinator rather than reused from before a suspension.
        List buttons = coordinator.buttons;
        if (buttons.contains(ButtonType.PAGER_PREVIOUS)) {
            PagerState pagerState = coordinator.pagerState;
            // Only lists containing PAGER_PREVIOUS need a pager state, and by then the cancel and
            // previous steps have already run.
            if (pagerState == null) {
                throw new IllegalStateException("Pager state is required for Buttons with pager click behaviors!");
            }
            pagerState.move(PagerSteps.PREVIOUS);
        }
        return Unit.INSTANCE;
    }
}
