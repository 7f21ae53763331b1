package cardui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.ProgressBar

/**
 * The loading dialog that BaseActivity shows while a screen waits. dismissedByUser is set before
 * dismiss() when the user closes it.
 */
class LoadingDialog(context: Context) : Dialog(context) {

    @JvmField
    var dismissedByUser: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ProgressBar(context))
        setCancelable(false)
    }

    override fun show() {
        dismissedByUser = false
        super.show()
    }
}
