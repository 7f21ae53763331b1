package app.pmp.events

import androidx.lifecycle.ViewModelProvider
import cardui.LoadingDialog
import fr.fensavo.macarte.presentation.BaseActivity

/**
 * Initializer of BaseActivity's lazy members: [kind] picks what is made for [activity].
 */
class ActivityDialogLambda(
    private val activity: BaseActivity,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        1 -> LoadingDialog(activity)
        2 -> ViewModelProvider(activity)[SnackbarViewModel::class.java]
        else -> throw IllegalArgumentException("ActivityDialogLambda kind $kind")
    }
}
