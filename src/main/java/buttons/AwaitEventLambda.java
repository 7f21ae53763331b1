/*
 * Collects viewModel.formState.changes into a kind-0 ButtonStateCollector, so each ButtonState
 * updates the enabled flag and the button view. Collection of this source is treated as never
 * returning normally: if control falls past it, invokeSuspend throws KotlinNothingValueException
 * instead of returning Unit.
 */
package buttons;

import flow.ReadOnlyFlow;
import kotlin.KotlinNothingValueException;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class AwaitEventLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public int label;
    public final ButtonsViewModel viewModel;

    public AwaitEventLambda(ButtonsViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new AwaitEventLambda(viewModel, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((AwaitEventLambda) create(scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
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
            ButtonsViewModel viewModel = this.viewModel;
            ReadOnlyFlow changes = viewModel.formState.changes;
            // Kind 0 picks the ButtonState branch of emit.
            ButtonStateCollector collector = new ButtonStateCollector(viewModel, 0);
            // Set before collecting so that a resume with label 1 goes through throwOnFailure to
            // the final throw.
            this.label = 1;
            if (changes.source.collect(collector, this) == suspended) {
                return suspended;
            }
        }
        // Reached after a direct return from collect or a normal resume; a failed resume has
        // already thrown at throwOnFailure.
        throw new KotlinNothingValueException();
    }
}
