package app.mobile.common.ui.p2p.amount

import android.view.View

/** What hosts the ceiling information and closes it. */
interface CeilingCloseListener {
    fun close()
}

/** The ceiling information's cross: closes it through its host. */
class CeilingCloseClickListener(private val listener: CeilingCloseListener) : View.OnClickListener {
    override fun onClick(view: View) = listener.close()
}
