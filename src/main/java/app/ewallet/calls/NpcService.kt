package app.ewallet.calls

import app.ewallet.base.CoroutineCalls

/** What the NPC screens ask of their SDK call executor. */
interface NpcServiceContract

/** The NPC screens' SDK call executor, through the shared interceptor chain. */
open class NpcService : CoroutineCalls(SdkRequests.chain), NpcServiceContract {
    companion object {
        @JvmField
        val defaultNpcService = NpcService()
    }
}
