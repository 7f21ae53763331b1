/*
 * Pairs version information with an optional message, which may be null.
 */
package app.version

data class VersionResult(
    val versionInfo: VersionInfo,
    val message: String?
)
