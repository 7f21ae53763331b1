package app.toggle

import kotlinx.coroutines.flow.StateFlow

/**
 * Whether contactless payment (NFC) is switched on, as the payment-code keypad and the OTP screen
 * follow it: enabledFlow changes with the adapter's state and holds null on a device without NFC,
 * where isEnabled answers the caller's default.
 */
class ToggleState(val enabledFlow: StateFlow<Boolean?>) {

    fun isEnabled(default: Boolean): Boolean = enabledFlow.value ?: default
}
