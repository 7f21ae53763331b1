package fr.fensavo.macarte.presentation.error

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.MotionEvent
import app.guard.BaseViewModel
import erroraction.ErrorAction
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
     * The button leads where the Intent's "error_action" says: SETTINGS_NFC to the device's NFC
     * settings; otherwise (SETTINGS_SYNCHRONIZE) to the program's start (the launcher activity),
     * whose connection synchronises the customer's cards, in a new task.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        errorContent.nextButton.setOnClickListener {
            if (intent.getSerializableExtra("error_action") == ErrorAction.SETTINGS_NFC) {
                startActivity(Intent(Settings.ACTION_NFC_SETTINGS))
            } else packageManager.getLaunchIntentForPackage(packageName)?.let {
                startActivity(it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
            }
            finish()
        }
    }

    /** Every touch is checked by the guard before the screen gets it. */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        BaseViewModel.verifyEvent(event)
        return super.dispatchTouchEvent(event)
    }

}
