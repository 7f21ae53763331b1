/*
 * Pairs a SynchronizeCardsActivity with an integer kind as an X7.j_2. The body of its method d is
 * native and is bound when the class initializes.
 */
package actions;

import fr.fensavo.macarte.presentation.settings.paymentcards.SynchronizeCardsActivity;

import kotlin.coroutines.Continuation;

import protect.runtime.ClassInitializer;

public final class SynchronizeCardsHandler implements X7.j_2 {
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

    /**
     * The Continuation parameter means callers invoke this in Kotlin coroutine style.
     */
    @Override
    public final native Object d(Object value, Continuation continuation);
}
