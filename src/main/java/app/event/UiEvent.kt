package app.event

/**
 * An event of a screen that a view model hands to CoroutineScope.sendUiEvent.
 */
interface UiEvent
