/*
 * Data-class MessageState with a nullable ResetMpinResult, nullable biometric and fallback flags,
 * a required pinSet flag and a DefinitionType status; SettingsRequestHandler starts from one.
 */
package app.security.settings

import app.mpin.ResetMpinResult
import protect.runtime.ClassInitializer
import app.pmp.events.MessageState

public data class SecuritySettingsState(
    val source: ResetMpinResult?,
    val biometric: Boolean?,
    val pinSet: Boolean,
    val fallback: Boolean?,
    val status: DefinitionType,
) : MessageState {
    public companion object {
        init {
            ClassInitializer.onInitialize(SecuritySettingsState::class.java)
        }
    }
}
