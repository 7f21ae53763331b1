/*
 * Hands CardInfoViewModel's current lookupJob, if any, to waitToCompleteThenCancel.
 */
package app.viewmodel

import app.nfc.support.waitToCompleteThenCancel

internal suspend fun CardInfoViewModel.awaitLookupJob() {
    lookupJob?.waitToCompleteThenCancel()
}
