package fr.fensavo.macarte.presentation.error

import android.content.Intent
import android.os.Bundle
import fr.fensavo.macarte.presentation.SplashActivity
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

    /**
     * The button redirects to the program's start, which opens the screen that the wallet's state
     * calls for, in a new task.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        errorContent.nextButton.setOnClickListener {
            startActivity(
                Intent(this, SplashActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            )
            finish()
        }
    }

    override external fun dispatchTouchEvent(event: MotionEvent): Boolean
}
