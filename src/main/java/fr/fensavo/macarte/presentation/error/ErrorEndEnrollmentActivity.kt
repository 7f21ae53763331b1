package fr.fensavo.macarte.presentation.error

import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import app.guard.BaseViewModel
import fr.fensavo.macarte.presentation.home.endEnrollment.EndEnrollmentActivity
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

    /**
     * The button retries the end of enrolment: the next screen is started before this one
     * finishes.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        errorContent.nextButton.setOnClickListener {
            startActivity(Intent(this, EndEnrollmentActivity::class.java))
            finish()
        }
    }

    /** Every touch is checked by the guard before the screen gets it. */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        BaseViewModel.verifyEvent(event)
        return super.dispatchTouchEvent(event)
    }

}
