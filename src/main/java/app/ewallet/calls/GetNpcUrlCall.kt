/*
 * Requests an NpcUrlResponse from the SDK npc service for an event code when call() runs.
 */
package app.ewallet.calls

import gca.caps.ewallet.sdk.EWalletSDK
import gca.caps.ewallet.sdk.model.npc.NpcUrlResponse

class GetNpcUrlCall(
    private val eventCode: EWalletSDK.EventCode
) : SdkCall<NpcUrlResponse> {
    override suspend fun call() = EWalletSDK.npc.getUrl(eventCode)
}
