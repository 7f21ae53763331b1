/*
 * Pairs a VersionState with an optional message; VersionErrorCallback builds one per SDK error.
 */
package app.version.check

data class AppVersionState(
    val state: VersionState,
    val message: String?
)
