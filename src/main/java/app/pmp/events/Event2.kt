package app.pmp.events

/**
 * An intent or event that a [BaseIntentViewModel] handles.
 */
interface Event2
