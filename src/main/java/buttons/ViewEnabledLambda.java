/*
 * Collects the events flow of the given view, cast to ObservableView, with a CoordinatorCollector
 * built from 1 and the coordinator. invokeSuspend has two states: state 0 starts collecting and
 * may suspend, and state 1 rethrows a failed resume or returns Unit.
 */
package buttons;

import android.view.View;
import collectors.CoordinatorCollector;
import flow.Flow;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import views.ObservableView;

public final class ViewEnabledLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final View view;
    public final ButtonsCoordinator coordinator;

    public ViewEnabledLambda(View view, ButtonsCoordinator coordinator, Continuation continuation) {
        super(2, continuation);
        this.view = view;
        this.coordinator = coordinator;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // create copies view and coordinator into a fresh lambda so each launch has its own label.
        return new ViewEnabledLambda(view, coordinator, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((ViewEnabledLambda) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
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
            // Throws ClassCastException if the view does not implement ObservableView.
            Flow events = ((ObservableView) view).events();
            CoordinatorCollector collector = new CoordinatorCollector(1, coordinator);
            // Set before collect so that a resume takes the label 1 branch.
            this.label = 1;
            if (events.collect(collector, this) == suspended) {
                return suspended;
            }
        }
        return Unit.INSTANCE;
    }
}
