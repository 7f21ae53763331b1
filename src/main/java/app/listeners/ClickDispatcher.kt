/*
 * One click listener class: the kind integer picks the action, and target is cast to the type that
 * action needs. Actions include sending on a channel, opening a store page, dismissing dialogs or
 * snackbars, finishing activities, submitting code forms, showing popups with analytics, advancing
 * onboarding and dispatching view-model events. Any kind not listed, including 0 to 3, falls into
 * the PmpAutoTimeoutFragment branch.
 */
package app.listeners

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.view.View
import app.pmp.events.SnackbarBuilder
import fr.fensavo.macarte.checkapp.appversion.views.UpdateAppActivity
import fr.fensavo.macarte.presentation.BaseActivity
import fr.fensavo.macarte.presentation.MacarteServiceActivity
import fr.fensavo.macarte.presentation.connection.ConnectionActivity
import fr.fensavo.macarte.presentation.enrollment.login.LoginFragment2
import fr.fensavo.macarte.presentation.enrollment.scanNfc.ScanNFCFragment
import fr.fensavo.macarte.presentation.error.ErrorActivity
import fr.fensavo.macarte.presentation.error.ErrorEndEnrollmentActivity
import fr.fensavo.macarte.presentation.error.ErrorRetryActivity
import fr.fensavo.macarte.presentation.form_ui.FormCustomCode
import fr.fensavo.macarte.presentation.form_ui.FormRandomKeypad
import fr.fensavo.macarte.presentation.form_ui.ParameterResetCode
import fr.fensavo.macarte.presentation.home.endEnrollment.EndEnrollmentActivity
import fr.fensavo.macarte.presentation.home.vcard.VCardDetailsFragment
import fr.fensavo.macarte.presentation.onBoarding.OnBoardingActivity
import fr.fensavo.macarte.presentation.onBoarding.OnBoardingFragmentPMP
import fr.fensavo.macarte.presentation.onBoarding.OnBoardingFragmentWelcome
import fr.fensavo.macarte.presentation.pmp.viewmodels.PmpAutoViewModel
import fr.fensavo.macarte.presentation.pmp.views.PmpChangeFavoriteCardActivity
import fr.fensavo.macarte.presentation.pmp.views.PmpMpinFragment
import fr.fensavo.macarte.presentation.pmp.views.auto.PmpAutoTimeoutFragment
import pmpauto.PmpAutoModel
import app.wallet.flow.CardEvent
import app.wallet.flow.CardViewModel
import cardui.LoadingDialog
import app.wallet.flow.LoadingState
import app.wallet.flow.LoadingListener
import kotlinx.coroutines.channels.SendChannel
import app.di.StringResources
import androidx.lifecycle.lifecycleScope
import app.async.showKeyboard
import fr.fensavo.macarte.analytics.AnalyticsEvent
import shared.android.extensions.trackEvent
import databinding.KeypadBinding
import app.binding.StickyStateBinding
import app.binding.ViewStateBinding
import enrollment.EnrollmentPresenter
import app.form.KeypadView

class ClickDispatcher(
    val kind: Int,
    val target: Any?
) : View.OnClickListener {
    /**
     * If the target's type does not match what the kind expects, the cast throws
     * ClassCastException.
     */
    public override fun onClick(view: View?) {
        when (kind) {
            4 -> {
                // trySend does not suspend; if the channel is full or closed, the Unit is dropped
                // and the failure result is ignored.
                @Suppress("UNCHECKED_CAST")
                (target as SendChannel<Unit>).trySend(Unit)
            }
            5 -> {
                // A generic VIEW intent lets the system pick the app that handles the store URL.
                val activity = (target as UpdateAppActivity)
                activity.startActivity(Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=YOUR_APP_ID")))
            }
            6 -> {
                val a = (target as BaseActivity)
                val d: LoadingDialog = a.getLoadingDialog()
                // The flag is set before dismiss(), so it is already true while the dismissal
                // runs.
                d.dismissedByUser = true
                d.dismiss()
            }
            7 -> {
                val builder = target as SnackbarBuilder
                // The optional action runs first, and the host is dismissed whether or not an
                // action was set.
                builder.onAction?.invoke()
                builder.host.dismiss()
            }
            8 -> {
                (target as MacarteServiceActivity).finish()
            }
            9 -> {
                val activity = (target as ConnectionActivity)
                // The popup gets only a title and a message, with null button slots and the
                // integer 500; the forgotten-code event is then tracked.
                val t: String = activity.getString(StringResources.enrolement_authentification_codeOublie)
                val m: String = activity.getString(StringResources.enrolement_authentification_codeOubliePopIn)
                (activity as BaseActivity).showPopup(t, m, null, null, false, null, null, null, null, 500)
                activity.lifecycleScope.trackEvent(AnalyticsEvent.connectez_vous_a_votre_compte_client_code_oublie_connexion)
            }
            10 -> {
                val b = (target as ViewStateBinding)
                (b.codeForm as FormCustomCode).submit()
            }
            11 -> {
                val b = (target as StickyStateBinding)
                val eb = (b.codeForm as FormCustomCode)
                // Any shown error is hidden first; the form is submitted in either case.
                if (eb.errorDisplayed) {
                    eb.hideError()
                }

                (b.codeForm as FormCustomCode).submit()
            }
            12 -> {
                val f = (target as ScanNFCFragment)
                // A null presenter makes this click do nothing.
                f.presenter?.apply {
                    (this as EnrollmentPresenter).retryScan()
                }
            }
            13 -> {
                (target as ErrorActivity).finish()
            }
            14 -> {
                val activity = (target as ErrorEndEnrollmentActivity)
                activity.startActivity(Intent(activity, EndEnrollmentActivity::class.java))
                activity.finish()
            }
            15 -> {
                (target as ErrorRetryActivity).retry(true)
            }
            16 -> {
                val editTextLayout = (target as FormCustomCode)
                // The keyboard opens only for the full text field; in code mode nothing happens.
                if (!editTextLayout.isCode) {
                    editTextLayout.binding.editTextFull.showKeyboard()
                }
            }
            17 -> {
                val listener = (target as KeypadView).listener
                // A null listener makes the click do nothing; a non-null one must be a
                // LoginFragment2.
                if (listener != null) {
                    val f = (listener as LoginFragment2)
                    val activity = f.activity
                    // The popup shows only when the fragment is attached to a BaseActivity, but
                    // the analytics event is tracked either way.
                    val ba = ((activity as? BaseActivity))
                    if (ba != null) {
                        val t: String = f.getString(StringResources.enrolement_authentification_popin_codeBAMTitre)
                        val m: String = f.getString(StringResources.enrolement_authentification_popin_codeBAMDescription)
                        val b: String = f.getString(StringResources.generique_reessayer)
                        ba.showPopup(t, m, b, null, false, null, null, null, null, 496)
                    }

                    f.lifecycleScope.trackEvent(AnalyticsEvent.connectez_vous_a_votre_compte_client_code_oublie)
                }
            }
            18 -> {
                val b = (target as KeypadBinding)
                b.codeForm.submit()
            }
            19 -> {
                // Kind 19 only casts the target: a wrong type throws, and a right type does
                // nothing more.
                target as FormRandomKeypad
            }
            20 -> {
                val cb = (target as ParameterResetCode)
                // The same clicked view is forwarded to the stored listener, if there is one.
                cb.clickListener?.onClick(view)
            }
            21 -> {
                (target as Dialog).dismiss()
            }
            // Unlike kind 10, a null codeForm is tolerated here and skips the submit.
            22 -> {
                val b = (target as ViewStateBinding)
                (b.codeForm as FormCustomCode?)?.submit()
            }
            23 -> {
                val f = (target as VCardDetailsFragment)
                // Details are closed before the view model receives the event.
                f.closeDetails()
                (f.viewModel.value as CardViewModel).dispatch(CardEvent.INSTANCE)
            }
            24 -> {
                val f = (target as OnBoardingFragmentPMP)
                val activity = f.activity
                var onBoarding: OnBoardingActivity? = null
                // If the host activity is any other type, onBoarding stays null and the click is
                // ignored.
                if (activity is OnBoardingActivity) {
                    onBoarding = activity
                }

                onBoarding?.showNextStep()
            }
            25 -> {
                val f = (target as OnBoardingFragmentWelcome)
                val activity = f.activity
                var onBoarding: OnBoardingActivity? = null
                // Same as kind 24, but for the welcome fragment.
                if (activity is OnBoardingActivity) {
                    onBoarding = activity
                }

                onBoarding?.showNextStep()
            }
            26 -> {
                val activity = (target as PmpChangeFavoriteCardActivity)
                (activity.viewModel.value as LoadingListener).dispatch(LoadingState.INSTANCE)
            }
            27 -> {
                val f = (target as PmpMpinFragment)
                // A null codeForm means nothing is submitted.
                f.codeForm?.submit()
            }
            else -> {
                // Every unlisted kind ends here, so its target must be a PmpAutoTimeoutFragment.
                val f = (target as PmpAutoTimeoutFragment)
                (f.viewModel.value as PmpAutoModel).dispatch(PmpAutoViewModel.PmpAutoAction.SelectMPin)
            }
        }
    }
}
