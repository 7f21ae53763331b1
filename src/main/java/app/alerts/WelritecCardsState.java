package app.alerts;

import fr.fensavo.macarte.data.model.card.EligibleWelritecCard;

import welritec.NoActiveCardCoroutine;
import app.pmp.events.MessageState;

import protect.runtime.ClassInitializer;

import java.util.List;

/**
 * Card selection state; the constructor does not check that selectedIndex agrees with
 * selectedCard.
 */
public final class WelritecCardsState implements MessageState {
    public final List cards;
    public final int selectedIndex;
    public final EligibleWelritecCard selectedCard;
    public final boolean showHint;
    public final NoActiveCardCoroutine pendingAction;

    static {
        ClassInitializer.onInitialize(WelritecCardsState.class);
    }

    public WelritecCardsState(List cards, int selectedIndex, EligibleWelritecCard selectedCard, boolean showHint, NoActiveCardCoroutine pendingAction) {
        this.cards = cards;
        this.selectedIndex = selectedIndex;
        this.selectedCard = selectedCard;
        this.showHint = showHint;
        this.pendingAction = pendingAction;
    }

    /**
     * Builds a new state from state and the given values, with an int mask.
     */
    public static native WelritecCardsState a(WelritecCardsState state, List cards, int selectedIndex, EligibleWelritecCard selectedCard, boolean showHint, NoActiveCardCoroutine pendingAction, int mask);

    @Override
    public final native boolean equals(Object obj);

    @Override
    public final native int hashCode();

    @Override
    public final native String toString();
}
