/*
 * BaseIntentViewModel seeded with an initial SecurityState that also holds an OfferRepository as
 * params; the suspending handleIntent for each Event2 is external.
 */
package app.security.settings

import app.mpin.OfferRepository
import protect.runtime.ClassInitializer
import app.pmp.events.BaseIntentViewModel
import app.pmp.events.Event2

public class RequestHandler(
    initialState: SecurityState,
    val params: OfferRepository,
) : BaseIntentViewModel(initialState) {
    external override suspend fun handleIntent(intent: Event2): Any?

    companion object {
        init {
            ClassInitializer.onInitialize(RequestHandler::class.java)
        }
    }
}
