package app.version.check

/**
 * What the app-version check concludes. The start screen reads the ordinal: 0 opens the update
 * screen, 1 marks the app obsolete, 7 shows the unknown-version dialog, any other lets the start
 * go on.
 */
enum class VersionState {
    UPDATE_NEEDED,
    OBSOLETE,
    NONE,
    ERROR,
    NETWORK_ERROR,
    TECHNICAL_ERROR,
    SERVICE_UNAVAILABLE,
    UNKNOWN_VERSION_ERROR
}
