package app.payment3;

/**
 * Why the engine asks for new card credentials: the default request, the basic one of a card's
 * lifecycle, or the periodic replenishment that ReplenishmentWorker triggers.
 */
public enum CvmCode {
    DEFAULT,
    BASIC,
    REPLENISHMENT
}
