package fr.fensavo.macarte.presentation.enrollment

import android.os.Bundle
import android.view.MotionEvent
import protect.runtime.ClassInitializer
import enrollment.GdprContract
import fr.fensavo.macarte.presentation.BaseActivity

/**
 * Hosts the consent screen and receives accept, decline and show-policy events through
 * GdprContract.
 */
class GDPRActivity : BaseActivity(), GdprContract {

    override external fun onAccepted()

    override external fun dispatchTouchEvent(event: MotionEvent?): Boolean

    override external fun onDeclined()

    override external fun onShowPolicy()

    public override external fun onCreate(savedInstanceState: Bundle?)

    companion object {
        init {
            ClassInitializer.onInitialize(GDPRActivity::class.java)
        }
    }
}
