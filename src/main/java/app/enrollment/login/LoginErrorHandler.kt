/*
 * Handles a wallet SDK error on the login fragment. It clears the view model's error state, shows
 * a dialog built from the error's title and message strings, and logs an analytics event. The
 * three card errors (not valid, authentication failed, authentication blocked) get a retry label,
 * and the first two also get a follow-up action. Every other type gets a plain dialog and a
 * generic error event.
 */
package app.enrollment.login

import app.di.StringResources
import androidx.lifecycle.lifecycleScope
import app.nfc.support.CardErrorAction
import shared.android.extensions.trackEvent
import app.nfc.support.toErrorMessage
import fr.fensavo.macarte.analytics.AnalyticsEvent as CardVerificationEvent
import fr.fensavo.macarte.presentation.BaseActivity
import fr.fensavo.macarte.presentation.enrollment.login.LoginFragment
import gca.caps.ewallet.sdk.EWalletSDKError

internal class LoginErrorHandler(private val fragment: LoginFragment) : (EWalletSDKError) -> Unit {
    override fun invoke(error: EWalletSDKError) {
        fragment.loginViewModel.errorState.value = null
        val title = fragment.getString(error.toErrorMessage().first)
        val msg = fragment.getString(error.toErrorMessage().second)
        when (error.type) {
            EWalletSDKError.ErrorType.CARD_NOT_VALID,
            EWalletSDKError.ErrorType.CARD_AUTHENTICATION_FAILED,
            EWalletSDKError.ErrorType.CARD_AUTHENTICATION_BLOCKED -> {
                (fragment.activity as? BaseActivity)?.let { activity ->
                    val retryLabel = fragment.getString(StringResources.generique_reessayer)
                    // Blocked authentication maps to no action, so its dialog has the retry label
                    // with a null action.
                    val errorAction = when (error.type) {
                        EWalletSDKError.ErrorType.CARD_NOT_VALID -> CardErrorAction.ScanAnotherCard
                        EWalletSDKError.ErrorType.CARD_AUTHENTICATION_FAILED -> CardErrorAction.FixCardInfo
                        else -> null
                    }
                    // In LoginFragmentAction, ids 1 and 2 both reach the presenter's proceed().
                    val action: (() -> Unit)? = when (errorAction) {
                        CardErrorAction.ScanAnotherCard -> LoginFragmentAction(fragment, 1)
                        CardErrorAction.FixCardInfo -> LoginFragmentAction(fragment, 2)
                        else -> null
                    }
                    activity.showDialog(title, msg, retryLabel, action)
                }
                // The card-not-valid event is logged for all three card error types, whether or
                // not the activity is a BaseActivity.
                fragment.lifecycleScope.trackEvent(
                    CardVerificationEvent.connectez_vous_a_votre_compte_client_mdp_carte_non_valide
                )
            }
            else -> {
                (fragment.activity as? BaseActivity)?.showDialog(title, msg)
                val lifecycleScope = fragment.lifecycleScope
                error.type.name
                lifecycleScope.trackEvent(
                    CardVerificationEvent.connectez_vous_a_votre_compte_client_erreur
                )
            }
        }
    }
}
