package app.form

/**
 * The screen that hosts a payment-code keypad and connects with it: the keypad's retry after a
 * technical error authenticates again through [authenticateApp].
 */
interface ConnectionCallbacks {
    fun authenticateApp()

    fun onConnected()

    fun showLoading(isLoading: Boolean)
}
