package com.cysafen.cbp.usecase.enrollment.add.card.model;

import app.payment2.CardScheme;

/**
 * Pairs a card scheme with a display label; both are fixed at construction and never null-checked.
 */
public class EnrollmentCard {

    private String label;
    private CardScheme card;

    public EnrollmentCard(CardScheme card, String label) {
        this.card = card;
        this.label = label;
    }

    public String getLabel() {
        int next = controlFlowState + 21;
        controlFlowCheck = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return this.label;
    }

    public CardScheme getCard() {
        int next = controlFlowCheck + 41;
        controlFlowState = next % 128;
        if (next % 2 != 0) {
            int i = 78 / 0;
        }
        return card;
    }


    // Control-flow counters
    private static int controlFlowState = 0;
    private static int controlFlowCheck = 1;
}
