package fr.fensavo.macarte.presentation.settings

import app.alerts.SettingsScreenId
import app.binding.CardHeaderBinding
import protect.runtime.ClassInitializer
import fr.fensavo.macarte.presentation.BaseActivity
import android.os.Bundle
import android.view.MotionEvent
import android.view.View

/**
 * Welritec unsubscribe screen. It shares CardHeaderBinding with ContactActivity.
 */
class UnsubscribeWelritecActivity : BaseActivity() {

    @JvmField
    var binding: CardHeaderBinding? = null

    override external fun initScreen()

    override external fun dispatchTouchEvent(ev: MotionEvent): Boolean

    external fun onBack(view: View)

    override external fun onCreate(savedInstanceState: Bundle?)

    companion object {
        init {
            ClassInitializer.onInitialize(UnsubscribeWelritecActivity::class.java)
        }

        @JvmField
        val screenId = SettingsScreenId(4, 0)
    }
}
