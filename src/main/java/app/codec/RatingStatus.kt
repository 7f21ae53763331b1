package app.codec

/**
 * Where the app-rating invitation stands, kept by name under "ratingStatus". The order matters: a
 * successful payment or alert update moves 0 and 4 to a first display and 2 and 6 to a new one.
 */
enum class RatingStatus {
    INITIALIZED,
    TO_BE_SHOWN,
    POSTPONED,
    TO_BE_SHOWN_AGAIN,
    UI_INITIALIZED,
    UI_TO_BE_SHOWN,
    UI_POSTPONED,
    UI_TO_BE_SHOWN_AGAIN
}
