package cards

/**
 * The colour scheme a carousel card is drawn in: its favourite badge and star take the colours
 * that read on that background.
 */
enum class CardDisplayOptions {
    WHITE,
    BLUE,
}
