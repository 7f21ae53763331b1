package app.welritec.cardselection

/** The outcome of choosing the favourite card, as CardInteractor reports it. */
enum class NoActiveCardCoroutine {
    SUCCESS,
    USER_NOT_AUTHENTICATED,
    UNAVAILABLE_PREFERRED_CARD,
    STANDARD_ERROR,
    STANDARD_ERROR_ACTIVE_CARD
}
