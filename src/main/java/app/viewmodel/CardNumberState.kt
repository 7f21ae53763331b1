package app.viewmodel

/** Where the card number typed stands: nothing, too short, wrong (checksum), or a valid number. */
enum class CardNumberState {
    EMPTY,
    INCOMPLETE,
    IN_ERROR,
    VALID,
}
