package fr.fensavo.macarte.presentation.settings

import app.alerts.SettingsScreenId
import app.binding.CardHeaderBinding
import protect.runtime.ClassInitializer
import fr.fensavo.macarte.presentation.BaseActivity
import android.os.Bundle
import android.view.MotionEvent
import android.view.View

/**
 * Contact screen. Only the binding and the screen id live here.
 */
class ContactActivity : BaseActivity() {

    @JvmField
    var binding: CardHeaderBinding? = null

    override external fun initScreen()

    override external fun dispatchTouchEvent(ev: MotionEvent): Boolean

    external fun onBack(view: View)

    override external fun onCreate(savedInstanceState: Bundle?)

    companion object {
        init {
            ClassInitializer.onInitialize(ContactActivity::class.java)
        }

        @JvmField
        val screenId = SettingsScreenId(1, 0)
    }
}
