/*
 * Declares one suspending call that fetches an NpcUrlResponse for an EventCode, wrapped in
 * SDKResponse.
 */
package gca.caps.ewallet.sdk.api.npc

import gca.caps.ewallet.sdk.EWalletSDK.EventCode
import gca.caps.ewallet.sdk.model.SDKResponse
import gca.caps.ewallet.sdk.model.npc.NpcUrlResponse

interface Npc {

    suspend fun getUrl(
        eventCode: EventCode
    ): SDKResponse<NpcUrlResponse>
}
