package shared.ui.window.style

import android.graphics.drawable.ColorDrawable
import android.view.Window

/** Paints the background of [window] in [color]; a transparent one lets the dialog's own layout draw the screen. */
fun applyWindowColor(color: Int, window: Window) {
    window.setBackgroundDrawable(ColorDrawable(color))
}
