package fr.fensavo.macarte.presentation.keypad

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import app.ui.common.KeypadListener

/** A keypad of the app's own keys, whose confirm key ([buttonLoginForm]) tells [keypadListener]. */
abstract class BaseKeypad(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : LinearLayout(context, attrs, defStyleAttr) {

    abstract var buttonLoginForm: Button

    var keypadListener: KeypadListener? = null
        private set

    fun setListener(listener: KeypadListener) {
        keypadListener = listener
    }
}

/** The confirm key: the code typed is to be checked. */
class KeypadLoginClickListener(private val keypad: BaseKeypad) : View.OnClickListener {
    override fun onClick(view: View) {
        keypad.keypadListener?.onValidationRequested()
    }
}
