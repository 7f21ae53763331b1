package app.main.common.ui.keypad

/** Hears the keypad's fingerprint key as a request for the biometric check. */
interface KeypadListener : app.form.KeypadListener {
    fun onBiometricRequested()

    override fun onFingerprintClicked() = onBiometricRequested()
}
