package core

import android.view.View

/** One focus listener for a view that hands each focus change to every listener added to it, in order. */
class FocusListenerHolder : View.OnFocusChangeListener {
    val listeners: MutableList<View.OnFocusChangeListener> = mutableListOf()

    override fun onFocusChange(view: View, hasFocus: Boolean) {
        listeners.forEach { it.onFocusChange(view, hasFocus) }
    }
}
