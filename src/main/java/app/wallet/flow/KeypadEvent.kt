package app.wallet.flow

/** What the random keypad is doing: no loading under way, or the deletion of the typed code. */
enum class KeypadEvent {
    NoLoader,
    KEYPAD_DELETION
}
