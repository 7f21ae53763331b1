package app.toggle

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull

/**
 * Whether contactless payment (NFC) is switched on, as the payment-code keypad and the OTP screen
 * follow it: the state changes with the adapter's and is null on a device without NFC, where
 * isEnabled answers the caller's default and enabledFlow emits nothing.
 */
class ToggleState(private val state: StateFlow<Boolean?>) {

    val enabledFlow: Flow<Boolean> = state.filterNotNull()

    fun isEnabled(default: Boolean): Boolean = state.value ?: default
}
