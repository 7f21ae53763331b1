package app.alerts

import protect.runtime.ClassInitializer
import app.pmp.events.BaseIntentViewModel
import app.pmp.events.Event2

class AlertSettingsStore(state: FaqScreenState) :
    BaseIntentViewModel(state) {

    /**
     * The value is built on first access only, and every store shares the same factory object.
     */
    val lazyFactory = lazy(DefaultInstanceFactory.instance)

    override suspend fun handleIntent(intent: Event2) {
        TODO()
    }

    companion object {
        init {
            ClassInitializer.onInitialize(AlertSettingsStore::class.java)
        }
    }
}
