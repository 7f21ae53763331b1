/*
 * FlowCollector whose emit is chosen by the kind fixed at construction: 0 applies a ButtonState, 1
 * pushes StateUpdate(5, viewModel) into formState, and any other kind calls
 * ButtonHandlers.handle(viewModel). No branch suspends; each returns Unit at once.
 */
package buttons;

import common.StateUpdate;
import flow.FlowCollector;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import model.ButtonState;
import widget.ButtonLayout;

public final class ButtonStateCollector implements FlowCollector {
    public final int kind;
    public final ButtonsViewModel viewModel;

    public ButtonStateCollector(ButtonsViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        ButtonsViewModel viewModel = this.viewModel;
        int kind = this.kind;
        switch (kind) {
            case 0:
                {
                    ButtonState state = (ButtonState) value;
                    // Intrinsics.areEqual is null-safe, so two null actions count as equal and
                    // pass true.
                    viewModel.updateEnabled(Intrinsics.areEqual(state.action, viewModel.action));
                    ButtonStateCollector2 view = (ButtonStateCollector2) viewModel.view;
                    // A null view skips setEnabled, leaving only the view model updated.
                    if (view != null) {
                        ((ButtonLayout) view).setEnabled(state.enabled);
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    Unit unit;
                    // kind is read again and is 1 here, so only the case 1 arm runs.
                    switch (kind) {
                        case 1:
                            // The emitted value is not used; every emission sends the same
                            // StateUpdate.
                            viewModel.formState.update(new StateUpdate(5, viewModel));
                            unit = Unit.INSTANCE;
                            break;
                        default:
                            ButtonHandlers.handle(viewModel);
                            unit = Unit.INSTANCE;
                            break;
                    }
                    return unit;
                }
            default:
                {
                    Unit unit;
                    // kind is neither 0 nor 1 here, so the default arm runs; e.g. kind 2 from
                    // BindFlowLambda calls ButtonHandlers.handle.
                    switch (kind) {
                        case 1:
                            viewModel.formState.update(new StateUpdate(5, viewModel));
                            unit = Unit.INSTANCE;
                            break;
                        default:
                            ButtonHandlers.handle(viewModel);
                            unit = Unit.INSTANCE;
                            break;
                    }
                    return unit;
                }
        }
    }
}
