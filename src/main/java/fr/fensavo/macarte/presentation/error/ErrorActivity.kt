package fr.fensavo.macarte.presentation.error

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import app.binding.RootBinding
import protect.runtime.ClassInitializer
import fr.fensavo.macarte.presentation.BaseActivity

/**
 * Base screen for the error activities in this package; the subclasses below extend it.
 */
open class ErrorActivity  : BaseActivity() {
    companion object {
        val ERROR_CODE: Int = 0

        /**
         * Runs once when the class is first loaded, so the initializer sees this class before any
         * instance exists.
         */
        init {
            ClassInitializer.onInitialize(ErrorActivity::class.java)
        }
    }

    lateinit var errorContent: RootBinding
    var dismissed: Boolean = false

    public override external fun onCreate(savedInstanceState: Bundle?)

    override external fun U()

    open external fun onClose(view: View)

    final override external fun onTouchEvent(event: MotionEvent): Boolean

    override external fun dispatchTouchEvent(event: MotionEvent): Boolean

    external fun m0(): RootBinding
}
