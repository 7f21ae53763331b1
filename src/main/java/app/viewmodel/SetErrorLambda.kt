/*
 * Waits for the lookup job, then retries the lookup if the number is valid but cardFound is still
 * unset.
 */
package app.viewmodel

import app.nfc.support.waitToCompleteThenCancel

internal suspend fun CardInfoViewModel.setErrorIfUnmatched(text: String) {
    lookupJob?.waitToCompleteThenCancel()
    if (cardNumberValid.value == true && cardFound.value == null) {
        lookupCardNumber(text)
    }
}
