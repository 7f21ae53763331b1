package app.pmp.events

import androidx.lifecycle.ViewModel

/**
 * The view model that BaseActivity holds for its snackbars and popups.
 */
class SnackbarViewModel : ViewModel()
