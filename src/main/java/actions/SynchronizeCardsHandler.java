package actions;

import fr.fensavo.macarte.presentation.settings.paymentcards.SynchronizeCardsActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

import protect.runtime.ClassInitializer;

/**
 * The collector that SynchronizeCardsActivity hands its cards' synchronisation to, bound to the
 * activity and a kind (0, the only one the activity uses).
 */
public final class SynchronizeCardsHandler implements FlowCollector {
    public final int kind;
    public final SynchronizeCardsActivity activity;

    // Registers the native implementations of this class's methods.
    static {
        ClassInitializer.onInitialize(SynchronizeCardsHandler.class);
    }

    public SynchronizeCardsHandler(SynchronizeCardsActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    /** The synchronisation's result, whatever it is: the screen's work is done and it closes. */
    @Override
    public final Object emit(Object value, Continuation continuation) {
        activity.finish();
        return Unit.INSTANCE;
    }
}
