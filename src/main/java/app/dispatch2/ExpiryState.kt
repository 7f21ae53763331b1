package app.dispatch2

/** Where the expiry date typed ("MM/YY") stands: too short, past, not a date, or valid. */
enum class ExpiryState {
    INCOMPLETE,
    EXPIRED,
    INVALID,
    VALID,
}
