/*
 * Immutable state of a card choice: a card list, a selected index, a selected
 * EligibleWelritecCard, a hint flag and a pending NoActiveCardCoroutine. Changes build a new
 * object through a rather than altering fields, so an older state stays intact for comparison.
 */
package app.alerts;

import fr.fensavo.macarte.data.model.card.EligibleWelritecCard;

import app.welritec.cardselection.NoActiveCardCoroutine;
import app.pmp.events.MessageState;

import protect.runtime.ClassInitializer;

import java.util.List;
import java.util.Objects;

public final class WelritecCardsState implements MessageState {
    public final List cards;
    /**
     * Kept apart from selectedCard; nothing here checks that the index lies inside cards or points
     * at that card.
     */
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
     * Builds a new state from state and the given values, with an int mask: each bit set, from bit
     * 0 for cards to bit 4 for pendingAction, keeps the value of state instead of the given one.
     */
    public static WelritecCardsState a(WelritecCardsState state, List cards, int selectedIndex, EligibleWelritecCard selectedCard, boolean showHint, NoActiveCardCoroutine pendingAction, int mask) {
        // Example: mask 2 keeps state.selectedIndex and takes the other four values from the
        // arguments. Mask 31 sets all five bits and returns a copy equal to state.
        return new WelritecCardsState(
                (mask & 1) != 0 ? state.cards : cards,
                (mask & 2) != 0 ? state.selectedIndex : selectedIndex,
                (mask & 4) != 0 ? state.selectedCard : selectedCard,
                (mask & 8) != 0 ? state.showHint : showHint,
                (mask & 16) != 0 ? state.pendingAction : pendingAction);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof WelritecCardsState)) return false;
        WelritecCardsState other = (WelritecCardsState) obj;
        // Cards and selectedCard compare with null-tolerant equals, but pendingAction compares by
        // reference. Two states holding equal but distinct pending objects are therefore unequal.
        return Objects.equals(cards, other.cards) && selectedIndex == other.selectedIndex
                && Objects.equals(selectedCard, other.selectedCard) && showHint == other.showHint
                && pendingAction == other.pendingAction;
    }

    @Override
    public final int hashCode() {
        // Hashes the same five fields equals checks, so equal states share a hash.
        return Objects.hash(cards, selectedIndex, selectedCard, showHint, pendingAction);
    }

    @Override
    public final String toString() {
        return "WelritecCardsState(cards=" + cards + ", selectedIndex=" + selectedIndex + ", selectedCard=" + selectedCard
                + ", showHint=" + showHint + ", pendingAction=" + pendingAction + ")";
    }
}
