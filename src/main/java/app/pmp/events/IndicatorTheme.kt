package app.pmp.events

/**
 * Dot colours of an IndicatorView; its `mode` attribute holds the ordinal.
 */
enum class IndicatorTheme {
    Dark,
    Light
}
