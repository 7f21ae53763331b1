/*
 * Counts usable eligible Welritec cards on the IO dispatcher, then either flags eligibility or
 * starts a tracked card load. It always saves a wallet type value at the end.
 */
package app.enrollment.login

import androidx.lifecycle.viewModelScope
import app.vallara.query.CountUsableEligibleWelritecCards
import app.vallara.query.WelritecCardRepositoryImpl
import app.codec.ConsumableEvent
import app.codec.PersistentStorage2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WalletTypeCoroutine(private val model: LoginViewModel) {
    suspend fun run() {
        val count = withContext(Dispatchers.IO) {
            CountUsableEligibleWelritecCards(
                model.eligibleWelritecCardRepository as WelritecCardRepositoryImpl
            )()
        }

        if (count == 0) {
            model.eligibilityState.value = ConsumableEvent(true)
        } else {
            val job = model.viewModelScope.launch {
                LoadWelritecCardCoroutine(model).run()
            }
            model.jobTracker.track(job, WalletActionReference.LoadWelritecCard(model))
        }

        // This is saved for every count: exactly one card stores "0", while zero or several cards
        // store "1".
        PersistentStorage2.save(if (count == 1) "0" else "1", "WALLET_TYPE")
    }
}
