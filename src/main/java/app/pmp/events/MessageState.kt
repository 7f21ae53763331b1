package app.pmp.events

/**
 * The state that a [BaseIntentViewModel] holds and its screens observe.
 */
interface MessageState
