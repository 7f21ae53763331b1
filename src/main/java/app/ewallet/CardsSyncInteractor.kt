package app.ewallet

/**
 * Brings the customer's cards from the wallet backend into the app's store. [sync] answers
 * SyncSuccess, SyncStopped (nothing to do) or the SDK error (SdkErrorResult); a login passes
 * true, the recovery of the cards false.
 */
interface CardsSyncInteractor {
    suspend fun sync(fromLogin: Boolean): SdkResult
}
