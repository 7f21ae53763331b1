/*
 * Keeps a MessageState, a card sync interactor, a card art loader and a card checker, and exposes
 * two native suspending entry points. handleIntent takes an Event2 and the caller's Continuation,
 * and i takes only a Continuation.
 */
package actions;

import app.ewallet.CardArtLoader;
import app.ewallet.CardsSyncInteractor;
import app.card.repository.CardChecker;
import app.pmp.events.BaseIntentViewModel;
import app.pmp.events.Event2;
import app.pmp.events.MessageState;
import kotlin.coroutines.Continuation;
import protect.runtime.ClassInitializer;

/**
 * Handles Event2 values using card sync, card art loading and card checks, all passed in
 * through the constructor.
 */
public final class ActionDispatcher extends BaseIntentViewModel {
    public final CardsSyncInteractor cardsSyncInteractor;
    public final CardArtLoader cardArtLoader;
    public final CardChecker cardChecker;

    static {
        // The JVM runs this hook once, when the class is first initialized and before any instance
        // exists.
        ClassInitializer.onInitialize(ActionDispatcher.class);
    }

    public ActionDispatcher(MessageState config, CardsSyncInteractor cardsSyncInteractor, CardArtLoader cardArtLoader,
            CardChecker cardChecker) {
        // Java requires the super call to come first, so the MessageState reaches
        // BaseIntentViewModel before the collaborators are stored.
        super(config);
        this.cardsSyncInteractor = cardsSyncInteractor;
        this.cardArtLoader = cardArtLoader;
        this.cardChecker = cardChecker;
    }

    /**
     * This follows the Kotlin suspend convention: it returns either the result or a suspension
     * marker.
     */
    @Override
    public final native Object handleIntent(Event2 intent, Continuation continuation);

    public final native Object i(Continuation continuation);
}
