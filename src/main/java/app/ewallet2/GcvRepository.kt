package app.ewallet2

import app.vcard.VirtualCardRepository

/** The virtual card screens' access to the GCV API, set up by [ServiceContainer]. */
object GcvRepository {
    val gcv: VirtualCardRepository
        get() = ServiceContainer.dependencies.virtualCardManager
}
