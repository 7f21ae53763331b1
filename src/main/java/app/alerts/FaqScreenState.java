/*
 * Immutable snapshot of a FAQ screen: an enabled flag, a ConsumableEvent, a question list and the
 * chosen category and question. New snapshots come from the copy helper a, which takes every value
 * except enabled from its arguments unless a mask bit keeps the old one. equals and hashCode
 * compare all five fields by value, so two snapshots with equal content count as the same state.
 */
package app.alerts;

import app.codec.ConsumableEvent;
import app.pmp.events.MessageState;

import fr.fensavo.macarte.presentation.settings.FAQCategory;
import fr.fensavo.macarte.presentation.settings.FAQQuestion;

import protect.runtime.ClassInitializer;

import java.util.List;
import java.util.Objects;

public final class FaqScreenState implements MessageState {
    public final boolean enabled;
    public final ConsumableEvent category;
    public final List questions;
    public final FAQCategory selectedCategory;
    public final FAQQuestion selectedQuestion;

    static {
        ClassInitializer.onInitialize(FaqScreenState.class);
    }

    public FaqScreenState(boolean enabled, ConsumableEvent category, List questions, FAQCategory selectedCategory, FAQQuestion selectedQuestion) {
        this.enabled = enabled;
        this.category = category;
        this.questions = questions;
        this.selectedCategory = selectedCategory;
        this.selectedQuestion = selectedQuestion;
    }

    /**
     * Example: mask 12 keeps state's selectedCategory and selectedQuestion and takes category and
     * questions from the arguments. Mask 0 takes all four from the arguments.
     */
    public static FaqScreenState a(FaqScreenState state, ConsumableEvent category, List questions, FAQCategory selectedCategory, FAQQuestion selectedQuestion, int mask) {
        // enabled always comes from state; each bit set, from bit 0 for category to bit 3 for
        // selectedQuestion, keeps the value of state instead of the given one.
        return new FaqScreenState(
                state.enabled,
                (mask & 1) != 0 ? state.category : category,
                (mask & 2) != 0 ? state.questions : questions,
                (mask & 4) != 0 ? state.selectedCategory : selectedCategory,
                (mask & 8) != 0 ? state.selectedQuestion : selectedQuestion);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof FaqScreenState)) return false;
        FaqScreenState other = (FaqScreenState) obj;
        // Objects.equals tolerates null on both sides, and questions uses the List's own equals,
        // so element order matters.
        return enabled == other.enabled && Objects.equals(category, other.category) && Objects.equals(questions, other.questions)
                && Objects.equals(selectedCategory, other.selectedCategory) && Objects.equals(selectedQuestion, other.selectedQuestion);
    }

    @Override
    public final int hashCode() {
        // Hashes the same five fields equals checks, so equal states get equal hashes.
        return Objects.hash(enabled, category, questions, selectedCategory, selectedQuestion);
    }

    @Override
    public final String toString() {
        return "FaqScreenState(enabled=" + enabled + ", category=" + category + ", questions=" + questions
                + ", selectedCategory=" + selectedCategory + ", selectedQuestion=" + selectedQuestion + ")";
    }
}
