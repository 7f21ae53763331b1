package fr.fensavo.macarte.presentation.settings

import app.alerts.SettingsScreenId
import protect.runtime.ClassInitializer
import fr.fensavo.macarte.presentation.BaseActivity
import android.os.Bundle
import android.view.MotionEvent
import android.view.View

/**
 * Privacy policy screen with no fields. Closing goes through onClose.
 */
class GDPRPolicyActivity : BaseActivity() {

    override external fun initScreen()

    override external fun dispatchTouchEvent(ev: MotionEvent): Boolean

    external fun onClose(view: View)

    override external fun onCreate(savedInstanceState: Bundle?)

    companion object {

        init {
            ClassInitializer.onInitialize(GDPRPolicyActivity::class.java)
        }

        @JvmField
        val screenId = SettingsScreenId(3, 0)
    }
}
