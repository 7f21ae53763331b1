package app.welritec.cardselection

/**
 * What the cards loaded for the carousel call for: shown as they are, none usable, the only usable
 * card just made the favourite, or a favourite for the user to choose.
 */
enum class CarouselCardStatus {
    OK,
    NO_AVAILABLE_CARD,
    FAVCARD_CHANGED,
    FAVCARD_TO_BE_SELECTED
}
