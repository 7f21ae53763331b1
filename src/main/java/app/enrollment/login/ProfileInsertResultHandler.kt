package app.enrollment.login

import androidx.lifecycle.viewModelScope
import app.codec.ConsumableEvent
import app.result.CardsFailure
import app.result.CardsResult
import app.result.CardsSuccess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The answer of the eligibility check after a login, for the login that runs in [scope]: an
 * eligible customer's profile is stored, then the customer goes on to the check of the wallet's
 * cards when [checkCards]; either way the outcome reaches profileState (true, or the state of the
 * failure).
 */
class ProfileInsertResultHandler(
    private val scope: CoroutineScope,
    private val checkCards: Boolean,
    private val model: LoginViewModel,
) : (CardsResult<Any?, Any?>) -> Unit {
    override fun invoke(result: CardsResult<Any?, Any?>) {
        model.jobTracker.finish(scope.coroutineContext[Job])
        when (result) {
            is CardsSuccess -> model.viewModelScope.launch {
                LoginViewModel.saveProfile(model)
                model.profileState.value = ConsumableEvent(true)
                if (checkCards) WalletCheckCoroutine(model).run()
            }
            is CardsFailure -> model.profileState.value = ConsumableEvent(result.error)
        }
    }
}
