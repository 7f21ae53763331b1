package app.form

import android.view.View

// Shared click listener: mode 0 for FormRandomKeypad, 1 for VCardAuthenticateMpinFragment, else PmpMpinFragment
public class ActionClickListener(
    private val action: () -> Unit,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Every mode runs the same action; mode only selects which branch runs it.
        when (mode) {
            0 -> {
                action()
            }
            1 -> {
                action()
            }
            else -> {
                action()
            }
        }
    }
}
