/*
 * Wraps login actions as no-argument functions that can be stored and invoked later, with invoke
 * simply calling dispatch. Three subclasses call the model directly. RecoverCards and
 * LoadWelritecCard instead launch a coroutine on viewModelScope and register that job with the
 * tracker, together with a new action of the same kind.
 */
package app.enrollment.login

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

sealed class WalletActionReference(protected val model: LoginViewModel) : () -> Unit {
    override fun invoke() {
        dispatch()
    }

    abstract fun dispatch()

    class ValidatePin(model: LoginViewModel) : WalletActionReference(model) {
        override fun dispatch() {
            model.validatePIN()
        }
    }

    class SubmitEnrollment(model: LoginViewModel) : WalletActionReference(model) {
        override fun dispatch() {
            model.submitEnrollment()
        }
    }

    class LoadKeypad(model: LoginViewModel) : WalletActionReference(model) {
        override fun dispatch() {
            model.loadKeypad()
        }
    }

    class RecoverCards(model: LoginViewModel) : WalletActionReference(model) {
        override fun dispatch() {
            // Passing the launch scope lets SyncCardsCoroutine look up this same Job when it calls
            // finish.
            val job = model.viewModelScope.launch { SyncCardsCoroutine(model).run(this) }
            model.jobTracker.track(job, RecoverCards(model))
        }
    }

    class LoadWelritecCard(model: LoginViewModel) : WalletActionReference(model) {
        override fun dispatch() {
            val job = model.viewModelScope.launch { LoadWelritecCardCoroutine(model).run() }
            model.jobTracker.track(job, LoadWelritecCard(model))
        }
    }

}
