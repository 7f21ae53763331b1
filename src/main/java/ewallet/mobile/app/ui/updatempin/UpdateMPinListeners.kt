/*
 * Function and listener objects that connect UpdateMPinActivity and its fragments to
 * UpdateMPinViewModel. Two selectors pick the step or the error out of a state. The observers act
 * on each: a step becomes its fragment in updateMPinContainer or closes the screen, and an error
 * becomes a dialog. Clicks and the confirmation's dismissal become UpdateMPinEvent values sent to
 * the view model.
 */
package ewallet.mobile.app.ui.updatempin

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import fr.fensavo.macarte.R
import fr.fensavo.macarte.presentation.splash.UpdateMPinActivity
import fr.fensavo.macarte.presentation.splash.UpdateMPinInviteFragment
import fr.fensavo.macarte.presentation.splash.UpdateMPinOtpFragment
import fr.fensavo.macarte.presentation.splash.UpdateMPinResetFragment
import fr.fensavo.macarte.presentation.splash.UpdateSuccessActivity
import app.mpin.ResetOutcome

/** The step of a state. */
class UpdateMPinFlowKeyI : (UpdateMPinState) -> UpdateMPinStep {
    companion object {
        /**
         * Holds no state, so this one shared instance can serve every caller.
         */
        @JvmField val INSTANCE = UpdateMPinFlowKeyI()
    }

    override fun invoke(state: UpdateMPinState) = state.step
}

/** The error of a state. */
class UpdateMPinFlowKeyII : (UpdateMPinState) -> ResetOutcome? {
    companion object {
        @JvmField val INSTANCE = UpdateMPinFlowKeyII()
    }

    override fun invoke(state: UpdateMPinState) = state.error
}

/** Shows the step's screen; the last steps leave the update. */
class UpdateMPinStateObserver(private val activity: UpdateMPinActivity) : (UpdateMPinStep) -> Unit {
    override fun invoke(step: UpdateMPinStep) {
        val fragment = when (step) {
            UpdateMPinStep.INVITE -> UpdateMPinInviteFragment()
            UpdateMPinStep.OTP -> UpdateMPinOtpFragment()
            UpdateMPinStep.RESET_MPIN -> UpdateMPinResetFragment()
            UpdateMPinStep.DONE -> {
                // DONE hands over to the success screen and finishes this one, so Back from the
                // success screen does not return to the update.
                activity.startActivity(Intent(activity, UpdateSuccessActivity::class.java))
                activity.finish()
                return
            }
            UpdateMPinStep.CANCELLED -> {
                activity.finish()
                return
            }
        }
        // A step already shown (the screen made again) stays.
        val fragments = activity.supportFragmentManager
        // The tag is the step's name. After the screen is made again, the restored fragment under
        // that tag is found and kept, so the same step arriving again does not rebuild it, and the
        // fragment made above is dropped.
        if (fragments.findFragmentByTag(step.name) == null) {
            fragments.beginTransaction().replace(R.id.updateMPinContainer, fragment, step.name).commit()
        }
    }
}

/** Tells why the wallet refused the update. */
class UpdateMPinErrorObserver(private val activity: UpdateMPinActivity) : (ResetOutcome?) -> Unit {
    override fun invoke(error: ResetOutcome?) {
        // A null error shows nothing. NO_INTERNET gets the network message, and TIMEOUT and ERROR
        // share the technical one, all under the same technical title.
        val message = when (error ?: return) {
            ResetOutcome.NO_INTERNET -> R.string.generic_erreur_reseau
            ResetOutcome.TIMEOUT, ResetOutcome.ERROR -> R.string.erreur_technique_raison
        }
        activity.showDialog(activity.getString(R.string.erreur_technique_titre), activity.getString(message), activity.getString(R.string.generique_daccord))
    }
}

/** The bar's back arrow. */
class UpdateMPinBackClickListener(private val activity: UpdateMPinActivity) : View.OnClickListener {
    /**
     * Going through the dispatcher lets its registered callbacks and the fragment back stack
     * handle the arrow just as they handle system Back.
     */
    override fun onClick(v: View?) = activity.onBackPressedDispatcher.onBackPressed()
}

/** The invitation's button asks for the SMS code. */
class InviteSmsClickListener(private val fragment: UpdateMPinInviteFragment) : View.OnClickListener {
    override fun onClick(v: View?) = fragment.viewModel.onEvent(UpdateMPinEvent.SmsRequested)
}

/** The invitation's cancel link leaves the update. */
class InviteCancelClickListener(private val fragment: UpdateMPinInviteFragment) : View.OnClickListener {
    override fun onClick(v: View?) = fragment.viewModel.onEvent(UpdateMPinEvent.Cancelled)
}

/** Closes the new code's confirmation. */
class ResetDialogDismissTask(private val dialog: Dialog) : () -> Unit {
    override fun invoke() {
        // The check means a call on a dialog that is already closed does nothing.
        if (dialog.isShowing) dialog.dismiss()
    }
}

/** The new code's confirmation closed: the update is done. */
class ResetDismissListener(private val fragment: UpdateMPinResetFragment) : DialogInterface.OnDismissListener {
    /**
     * Runs on any dismissal, whether by a button, by ResetDialogDismissTask or by cancel, and each
     * one sends CodeUpdated, which moves the step to DONE.
     */
    override fun onDismiss(dialog: DialogInterface?) = fragment.updateViewModel.onEvent(UpdateMPinEvent.CodeUpdated)
}
