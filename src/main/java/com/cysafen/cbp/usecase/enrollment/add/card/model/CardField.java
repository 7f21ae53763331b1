package com.cysafen.cbp.usecase.enrollment.add.card.model;

/**
 * The fields that a card entered for enrolment holds.
 */
public enum CardField {
    PRIMARY,
    NUMBER,
    EXPIRY,
    CODE
}
