package app.clicks

import android.view.View

/**
 * One click listener that hands each click on to every listener added to it, in the order they
 * were added.
 */
class ClickListenerGroup : View.OnClickListener {
    private val listeners = mutableListOf<View.OnClickListener>()

    fun add(listener: View.OnClickListener) {
        listeners.add(listener)
    }

    override fun onClick(view: View) {
        for (listener in listeners.toList()) listener.onClick(view)
    }
}
