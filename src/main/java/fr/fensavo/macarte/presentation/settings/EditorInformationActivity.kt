package fr.fensavo.macarte.presentation.settings

import app.alerts.SettingsScreenId
import app.binding.PairViewBinding
import protect.runtime.ClassInitializer
import fr.fensavo.macarte.presentation.BaseActivity
import android.os.Bundle
import android.view.MotionEvent
import android.view.View

/**
 * Editor information screen with a nullable binding.
 */
class EditorInformationActivity : BaseActivity() {

    @JvmField
    var binding: PairViewBinding? = null

    override external fun initScreen()

    override external fun dispatchTouchEvent(ev: MotionEvent): Boolean

    external fun onBack(view: View)

    override external fun onCreate(savedInstanceState: Bundle?)

    companion object {
        init {
            ClassInitializer.onInitialize(EditorInformationActivity::class.java)
        }

        @JvmField
        val screenId = SettingsScreenId(2, 0)
    }
}
