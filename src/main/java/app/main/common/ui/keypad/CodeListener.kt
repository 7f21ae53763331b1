package app.main.common.ui.keypad

import app.form.ConnectionContract

/** Hears the code form once it is full, to send it without a button. */
interface CodeListener : ConnectionContract {
    fun onAutoSubmit()

    override fun onFormCompleteChanged(isCompleted: Boolean) {
        if (isCompleted) onAutoSubmit()
    }
}
