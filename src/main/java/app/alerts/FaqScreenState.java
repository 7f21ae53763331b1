package app.alerts;

import app.codec.ConsumableEvent;
import app.pmp.events.MessageState;

import fr.fensavo.macarte.presentation.settings.FAQCategory;
import fr.fensavo.macarte.presentation.settings.FAQQuestion;

import protect.runtime.ClassInitializer;

import java.util.List;

/**
 * Screen state for FAQ questions, together with the current category and question selections.
 */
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
        // The list is stored by reference, not copied.
        this.questions = questions;
        this.selectedCategory = selectedCategory;
        this.selectedQuestion = selectedQuestion;
    }

    /**
     * Builds a new state from state and the given values, with an int mask.
     */
    public static native FaqScreenState a(FaqScreenState state, ConsumableEvent category, List questions, FAQCategory selectedCategory, FAQQuestion selectedQuestion, int mask);

    @Override
    public final native boolean equals(Object obj);

    @Override
    public final native int hashCode();

    @Override
    public final native String toString();
}
