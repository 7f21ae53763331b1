package dialogs

/**
 * Options of a popup that BaseActivity shows.
 */
class DialogConfig
