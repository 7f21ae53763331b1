package com.cysafen.cbp.usecase.enrollment.add.card.model;

/**
 * The keys of the values that a {@link CardDetails} carries, one per withField method.
 */
public enum CardField {
    ALPHA,
    BETA,
    GAMMA,
    DELTA,
    EPSILON,
    ZETA
}
