package fr.fensavo.macarte.presentation.settings

import protect.runtime.ClassInitializer
import app.binding.StickyHeaderPairBinding
import fr.fensavo.macarte.presentation.BaseActivity
import android.os.Bundle
import android.view.MotionEvent
import android.view.View

/**
 * Alert information screen. Touch dispatch, closing and setup are all native.
 */
class AlertInformationActivity : BaseActivity() {

    @JvmField
    var binding: StickyHeaderPairBinding? = null

    override external fun dispatchTouchEvent(ev: MotionEvent): Boolean

    external fun onClose(v: View)

    override external fun onCreate(savedInstanceState: Bundle?)

    companion object {
        init {
            ClassInitializer.onInitialize(AlertInformationActivity::class.java)
        }
    }
}
