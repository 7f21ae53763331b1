package fr.fensavo.macarte.presentation.error

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import protect.runtime.ClassInitializer

open class ErrorRetryActivity : ErrorActivity()  {

    companion object {
        val ERROR_CODE4: Int = 0

        /**
         * Runs once on class load, after ErrorActivity's companion initializer, since superclasses
         * initialize first.
         */
        init {
            ClassInitializer.onInitialize(ErrorRetryActivity::class.java)
        }
    }


    final override external fun onCreate(savedInstanceState: Bundle?)

    /**
     * Final here, so subclasses of this activity cannot replace U.
     */
    final override external fun U()

    override external fun onClose(view: View)

    override external fun dispatchTouchEvent(event: MotionEvent): Boolean

    external fun n0(enable: Boolean)
}
