/*
 * Asks the NPC repository for its URL and returns the response on success, or null on any failure.
 */
package app.welritec.cardselection

import app.cardlist.NpcRepository
import app.result.CardsFailure
import app.result.CardsSuccess
import gca.caps.ewallet.sdk.EWalletSDKError
import gca.caps.ewallet.sdk.model.npc.NpcUrlResponse

class NpcUrlFetcher(
    private val npcRepository: NpcRepository
) {
    suspend fun fetchNpcUrl() : NpcUrlResponse? {
        return when(val result = npcRepository.fetchNpcUrl()) {
            is CardsFailure -> {
                // Every error type falls into else, so callers cannot tell failures apart.
                when(result.error as EWalletSDKError) {
                    else -> null
                }
            }
            is CardsSuccess -> result.value
        }
    }
}
