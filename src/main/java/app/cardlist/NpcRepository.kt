package app.cardlist

import app.result.ApiResult
import gca.caps.ewallet.sdk.model.npc.NpcUrlResponse

/** Where the NPC address comes from; app.cardlist.NpcUrlFetcher asks the SDK for it. */
interface NpcRepository {

    suspend fun fetchNpcUrl(): ApiResult<NpcUrlResponse>
}
