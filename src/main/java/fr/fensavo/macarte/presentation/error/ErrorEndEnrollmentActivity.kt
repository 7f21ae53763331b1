package fr.fensavo.macarte.presentation.error

import android.os.Bundle
import android.view.MotionEvent
import protect.runtime.ClassInitializer

/**
 * Error screen that extends ErrorActivity.
 */
class ErrorEndEnrollmentActivity : ErrorActivity() {

    companion object {
        val ERROR_CODE2: Int = 0

        /**
         * Runs once on class load. ErrorActivity's companion has already initialized by then,
         * because a superclass initializes first.
         */
        init {
            ClassInitializer.onInitialize(ErrorEndEnrollmentActivity::class.java)
        }
    }

    final override external fun onCreate(savedInstanceState: Bundle?)

    override external fun dispatchTouchEvent(event: MotionEvent): Boolean
}
