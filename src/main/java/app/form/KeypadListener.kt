package app.form

/** Hears the keypad's fingerprint key. */
interface KeypadListener {
    fun onFingerprintClicked()
}
