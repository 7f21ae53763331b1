package app.alerts

import protect.runtime.ClassInitializer
import app.welritec.cardselection.FeatureFlags
import app.pmp.events.BaseIntentViewModel
import app.pmp.events.Event2
import kotlin.coroutines.Continuation

/**
 * ViewModel holding the card alert state.
 */
class AlertViewModel : BaseIntentViewModel {
    @JvmField
    val service: FeatureFlags

    /**
     * A var, so the whole map can be replaced, not only mutated.
     */
    @JvmField
    var cardAlerts: MutableMap<Any?, Any?>

    /**
     * cardAlerts starts empty on every instance, and LinkedHashMap iterates entries in insertion
     * order.
     */
    constructor(stateEngine: AlertCardState, service: FeatureFlags) : super(stateEngine) {
        this.service = service
        cardAlerts = LinkedHashMap()
    }

    override suspend external fun handleIntent(event: Event2): Any?

    companion object {
        init {
            ClassInitializer.onInitialize(AlertViewModel::class.java)
        }

        // Static entries that take the continuation explicitly instead of being declared suspend.
        @JvmStatic
        external fun loadAlerts(viewModel: AlertViewModel, continuation: Continuation<*>): Any?

        @JvmStatic
        external fun saveAlerts(viewModel: AlertViewModel, continuation: Continuation<*>): Any?
    }
}
