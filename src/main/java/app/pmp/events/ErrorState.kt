package app.pmp.events

/**
 * An error carried in a screen state.
 */
interface ErrorState
