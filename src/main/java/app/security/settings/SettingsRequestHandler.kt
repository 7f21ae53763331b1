/*
 * BaseIntentViewModel seeded with a SecuritySettingsState and holding a ConfigRepository as
 * params; handleIntent is external, and SettingsStateUpdater is the state mapper typed to this
 * handler.
 */
package app.security.settings

import protect.runtime.ClassInitializer
import app.pmp.events.BaseIntentViewModel
import app.pmp.events.Event2

public class SettingsRequestHandler(
    initialState: SecuritySettingsState,
    val params: ConfigRepository,
) : BaseIntentViewModel(initialState) {
    external override suspend fun handleIntent(intent: Event2): Any?

    companion object {
        init {
            ClassInitializer.onInitialize(SettingsRequestHandler::class.java)
        }
    }
}
