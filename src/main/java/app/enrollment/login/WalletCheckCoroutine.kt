/*
 * Publishes whether the model has no eligible Welritec card. Only when at least one exists does it
 * launch WalletTypeCoroutine on viewModelScope to continue the flow.
 */
package app.enrollment.login

import androidx.lifecycle.viewModelScope
import app.codec.ConsumableEvent
import kotlinx.coroutines.launch

class WalletCheckCoroutine(private val model: LoginViewModel) {
    suspend fun run() {
        val hasNoCard = LoginViewModel.hasNoEligibleWelritecCard(model)
        model.enrollmentState.value = ConsumableEvent(hasNoCard)

        if (!hasNoCard) {
            model.viewModelScope.launch {
                WalletTypeCoroutine(model).run()
            }
        }
    }
}
