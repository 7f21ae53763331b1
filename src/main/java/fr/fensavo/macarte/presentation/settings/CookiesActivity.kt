package fr.fensavo.macarte.presentation.settings

import protect.runtime.ClassInitializer
import fr.fensavo.macarte.presentation.BaseActivity
import android.os.Bundle
import android.view.MotionEvent
import android.view.View

/**
 * Cookie screen. It holds no state of its own, and all behaviour is native.
 */
class CookiesActivity : BaseActivity() {

    override external fun initScreen()

    override external fun dispatchTouchEvent(ev: MotionEvent): Boolean

    external fun onClose(v: View)

    override external fun onCreate(savedInstanceState: Bundle?)

    companion object {

        // A compile-time constant, inlined at each use. Changing it needs the callers recompiled.
        const val requestCode = 0

        init {
            ClassInitializer.onInitialize(CookiesActivity::class.java)
        }
    }
}
