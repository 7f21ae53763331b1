package app.card.repository

/**
 * The card-state checks of the PMP screens and worker, as they are handed over by Koin;
 * PmpCardStateInteractor is the one that does them.
 */
interface CardChecker
