package fr.fensavo.macarte.presentation.error

import android.app.Activity
import android.os.Bundle
import android.view.MotionEvent
import app.guard.BaseViewModel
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


    /**
     * The button asks the screen that opened this one to retry.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        errorContent.nextButton.setOnClickListener { n0(true) }
    }

    /**
     * Final here, so subclasses of this activity cannot replace U.
     */
    final override external fun U()

    override fun onClose(view: View) {
        n0(false)
    }

    /** Every touch is checked by the guard before the screen gets it. */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        BaseViewModel.verifyEvent(event)
        return super.dispatchTouchEvent(event)
    }

    /**
     * Ends this screen with RESULT_OK when [enable] asks for a retry, RESULT_CANCELED when closed.
     */
    fun n0(enable: Boolean) {
        dismissed = true
        setResult(if (enable) Activity.RESULT_OK else Activity.RESULT_CANCELED)
        finish()
    }
}
