package app.pmp.events

import com.google.android.material.snackbar.Snackbar

/**
 * A snackbar shown by BaseActivity, with the optional action run when its button is clicked.
 */
class SnackbarBuilder(
    @JvmField val host: Snackbar,
    @JvmField val onAction: (() -> Any?)?,
)
