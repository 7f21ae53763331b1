package app.evvirex

/**
 * The work the PMP worker is asked for; its input data carries the ordinal under "ACTION".
 */
enum class PmpAction {
    FETCH,
    UPDATE,
    CARD_STATUS,
    CHECK_CACHE,
    CARD_BALANCE
}
