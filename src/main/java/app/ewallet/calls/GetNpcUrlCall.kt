package app.ewallet.calls

import gca.caps.ewallet.sdk.EWalletSDK

class GetNpcUrlCall(
    private val eventCode: EWalletSDK.EventCode
) {
    /**
     * The NPC URL is fetched again on every call() because nothing is cached.
     */
    suspend fun call() = EWalletSDK.npc.getUrl(eventCode)
}
