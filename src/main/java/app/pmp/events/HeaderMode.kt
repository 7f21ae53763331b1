package app.pmp.events

/**
 * Which buttons a Crunchy header shows; the `buttons` attribute holds the ordinal.
 */
enum class HeaderMode {
    Back,
    Close,
    BackAndClose,
    BackAndInfo,
    Chip,
    None
}
