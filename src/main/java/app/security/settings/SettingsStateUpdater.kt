/*
 * Maps one SecuritySettingsState to another, capturing its SettingsRequestHandler owner and an
 * index; invoke is external, so native code produces the new state.
 */
package app.security.settings

import protect.runtime.ClassInitializer
import kotlin.jvm.internal.Lambda

class SettingsStateUpdater(
    val owner: SettingsRequestHandler,
    val index: Int,
) : Lambda<SecuritySettingsState>(1), (SecuritySettingsState) -> SecuritySettingsState {
    external override fun invoke(state: SecuritySettingsState): SecuritySettingsState

    companion object {
        init {
            ClassInitializer.onInitialize(SettingsStateUpdater::class.java)
        }
    }
}
