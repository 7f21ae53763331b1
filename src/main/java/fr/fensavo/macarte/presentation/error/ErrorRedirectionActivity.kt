package fr.fensavo.macarte.presentation.error

import android.os.Bundle
import android.view.MotionEvent
import protect.runtime.ClassInitializer

/**
 * Error screen that extends ErrorActivity.
 */
class ErrorRedirectionActivity : ErrorActivity() {

    companion object {
        val ERROR_CODE3: Int = 0

        /**
         * Runs once on class load, always after ErrorActivity's companion has initialized.
         */
        init {
            ClassInitializer.onInitialize(ErrorRedirectionActivity::class.java)
        }
    }

    final override external fun onCreate(savedInstanceState: Bundle?)

    override external fun dispatchTouchEvent(event: MotionEvent): Boolean
}
