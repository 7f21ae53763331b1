package app.ewallet

import contactless.SyncType
import fr.fensavo.macarte.data.model.card.CardInfoHCE
import fr.fensavo.macarte.data.model.card.EligibleWelritecCard
import fr.fensavo.macarte.data.model.card.VallaRa

/**
 * Brings the customer's cards from the wallet backend into the app's store. [sync] answers
 * SyncSuccess, SyncStopped (the sync stopped on an error that is not the SDK's) or the SDK error
 * (SdkErrorResult); a login passes true and brings the cards whatever the day, the recovery of the
 * cards passes false and brings them at most once a day. Neither selects the favourite card on the
 * payment engine's side first (updateEligibleCard, the forced reload).
 */
interface CardsSyncInteractor {
    suspend fun sync(fromLogin: Boolean): SdkResult = synchronize(forceReload = false, forceSync = fromLogin, checkHce = true)

    suspend fun setContactless(): Boolean

    suspend fun synchronizeCards(syncType: SyncType): Boolean

    suspend fun checkHceCards()

    suspend fun checkSyncStatus(eligibleCards: List<EligibleWelritecCard>, hceCards: List<CardInfoHCE>): SyncResult

    suspend fun fetchEligibleCards(): Pair<List<VallaRa>, List<EligibleWelritecCard>>

    suspend fun reSynchronize(syncType: SyncType, forceSync: Boolean): Boolean

    suspend fun synchronize(forceReload: Boolean, forceSync: Boolean, checkHce: Boolean): SdkResult

    suspend fun synchronizeEligibleCards()

    suspend fun updateEligibleCard()
}
