package app.ui.common

/** Hears a keypad's confirm key: the code typed is to be checked. */
interface KeypadListener {
    fun onValidationRequested()
}

/** Hears the code form's request to try the fingerprint again. */
interface CodeListener {
    fun onRetryBio()
}
