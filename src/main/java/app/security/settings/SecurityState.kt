/*
 * Data-class MessageState with the same flags and status as SecuritySettingsState plus a label, a
 * ConsumableEvent and a Pair, all nullable; IndexedTransform and StateSelector map one instance to
 * another.
 */
package app.security.settings

import app.mpin.ResetMpinResult
import app.codec.ConsumableEvent
import protect.runtime.ClassInitializer
import app.pmp.events.MessageState

public data class SecurityState(
    val source: ResetMpinResult?,
    val biometric: Boolean?,
    val pinSet: Boolean,
    val label: String?,
    val fallback: Boolean?,
    val settings: ConsumableEvent<*>?,
    val status: DefinitionType,
    val pair: Pair<*, *>?,
) : MessageState {
    public companion object {
        init {
            ClassInitializer.onInitialize(SecurityState::class.java)
        }
    }
}
