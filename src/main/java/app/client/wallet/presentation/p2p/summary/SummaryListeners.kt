/*
 * Connects the transfer summary screen to the P2pViewModel of the hosting activity. Click
 * listeners dispatch P2pActions, the selectors derive from a P2pState the value each part of the
 * screen shows, and the observers write those values into the fragment's views. Views are looked
 * up by id on each change, and an observer does nothing while the fragment has no view. A true
 * fingerprint result becomes a FingerprintValidated action, and while the validated flag is true
 * the edit and validate buttons are disabled.
 */
package app.client.wallet.presentation.p2p.summary

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.Observer
import app.client.wallet.auth.events.AuthEvents
import fr.fensavo.macarte.presentation.p2p.P2pAction
import fr.fensavo.macarte.presentation.p2p.P2pState
import fr.fensavo.macarte.presentation.p2p.P2pStep
import fr.fensavo.macarte.presentation.p2p.P2pViewModel
import fr.fensavo.macarte.presentation.p2p.summary.P2pAccountSelectionDialogFragment
import fr.fensavo.macarte.presentation.p2p.summary.P2pSummaryFragment
import fr.fensavo.macarteca.R
import org.koin.androidx.viewmodel.ext.android.getViewModel
import shared.common.extensions.toAmountString
import wallet.app.core.model.contact.ContactStatus
import java.math.BigDecimal

/**
 * Fetched from the activity on each use, so these listeners share the activity-scoped instance
 * with the flow's other screens, such as ContactSubmitClickListener.
 */
private val P2pSummaryFragment.flowViewModel: P2pViewModel get() = requireActivity().getViewModel()

/**
 * Null when the fragment's view is not created or is already destroyed, so every caller uses a
 * safe call.
 */
private fun <T : View> P2pSummaryFragment.find(id: Int): T? = view?.findViewById(id)

/** Goes back to [step] to change what it holds, then returns to the summary. */
private fun P2pSummaryFragment.edit(step: P2pStep) {
    // Set before the dispatch, so the flag is already in place when the Edit action is handled.
    flowViewModel.backFromSummary = true
    flowViewModel.dispatch(P2pAction.Edit(step))
}

class AmountClickListener(private val fragment: P2pSummaryFragment) : View.OnClickListener {
    override fun onClick(view: View) = fragment.edit(P2pStep.AMOUNT)
}

class ClientClickListener(private val fragment: P2pSummaryFragment) : View.OnClickListener {
    override fun onClick(view: View) = fragment.edit(P2pStep.CONTACT)
}

class ReasonClickListener(private val fragment: P2pSummaryFragment) : View.OnClickListener {
    override fun onClick(view: View) = fragment.edit(P2pStep.REASON)
}

/** The paying account opens the list of the cards to pick another one. */
class AccountInformationClickListener(private val fragment: P2pSummaryFragment) : View.OnClickListener {
    /**
     * Shown with the child fragment manager, so the dialog belongs to the summary fragment; no tag
     * is given.
     */
    override fun onClick(view: View) = P2pAccountSelectionDialogFragment().show(fragment.childFragmentManager, null)
}

/** Confirms the transfer: its payment is authenticated next. */
class ValidateClickListener(private val fragment: P2pSummaryFragment) : View.OnClickListener {
    override fun onClick(view: View) = fragment.flowViewModel.dispatch(P2pAction.Validate)
}

object CardNumberSelector : (P2pState) -> String? {
    override fun invoke(state: P2pState): String? = state.card?.maskedPan
}

object AccountSelector : (P2pState) -> String? {
    override fun invoke(state: P2pState): String? = state.card?.productLabel
}

/** Whether the beneficiary is a customer, whom the transfer reaches at once. */
object LogoSelector : (P2pState) -> Boolean {
    /**
     * A picked contact wins over details. For example, with no contact and details whose status is
     * FOUND the result is true; with neither it is false.
     */
    override fun invoke(state: P2pState): Boolean = (state.contact ?: state.details)?.contactInfo?.status == ContactStatus.FOUND
}

/** The transfer as the summary tells it: to whom, how much and why. */
data class ClientSummary(val name: String?, val contact: String?, val amount: BigDecimal?, val reason: String?)

object ClientSelector : (P2pState) -> ClientSummary {
    /**
     * Uses the same contact-then-details choice as LogoSelector, so the logo and the contact text
     * come from one entry.
     */
    override fun invoke(state: P2pState) =
        ClientSummary(state.name, (state.contact ?: state.details)?.contactInfo?.text, state.amount, state.reason)
}

object SavingSelector : (P2pState) -> Boolean {
    /**
     * Comparing with true counts a missing card as not saving.
     */
    override fun invoke(state: P2pState): Boolean = state.card?.isSaving == true
}

object FingerprintSelector : (P2pState) -> Boolean {
    override fun invoke(state: P2pState): Boolean = state.fingerprintValidated
}

class CardNumberObserver(private val fragment: P2pSummaryFragment) : Observer<String?> {
    override fun onChanged(value: String?) {
        fragment.find<TextView>(R.id.textViewCardNumber)?.text = value
    }
}

class AccountObserver(private val fragment: P2pSummaryFragment) : Observer<String?> {
    override fun onChanged(value: String?) {
        fragment.find<TextView>(R.id.textViewAccount)?.text = value
    }
}

class LogoObserver(private val fragment: P2pSummaryFragment) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        fragment.find<LinearLayoutCompat>(R.id.linearLayoutWelritecLogo)?.visibility = if (value) View.VISIBLE else View.GONE
    }
}

class SavingObserver(private val fragment: P2pSummaryFragment) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        fragment.find<ImageView>(R.id.imageViewEpargneLogo)?.visibility = if (value) View.VISIBLE else View.GONE
    }
}

class ClientObserver(private val fragment: P2pSummaryFragment) : Observer<ClientSummary> {
    override fun onChanged(value: ClientSummary) {
        fragment.find<TextView>(R.id.textViewClientName)?.text = value.name
        fragment.find<Button>(R.id.buttonP2pClient)?.text = value.contact
        // A null amount clears the button text; otherwise the amount goes through toAmountString
        // into the p2p_montant_euros string.
        fragment.find<Button>(R.id.buttonP2pAmount)?.text = value.amount?.let { fragment.getString(R.string.p2p_montant_euros, it.toAmountString()) }
        // A null or empty reason shows p2p_recapitulatif_sansMotif; a reason of only spaces is not
        // empty and is shown as it is.
        fragment.find<Button>(R.id.buttonP2pReason)?.text = value.reason?.takeIf { it.isNotEmpty() } ?: fragment.getString(R.string.p2p_recapitulatif_sansMotif)
    }
}

/** An accepted fingerprint validates the transfer as the payment code would. */
class FingerprintObserver(private val fragment: P2pSummaryFragment) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        // A refused fingerprint, false, dispatches nothing.
        if (value) fragment.flowViewModel.dispatch(P2pAction.FingerprintValidated)
    }
}

/** Once validated, the summary can no longer be changed. */
class FingerprintRequestObserver(private val fragment: P2pSummaryFragment) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        // True disables the four buttons, false enables them again.
        for (id in intArrayOf(R.id.buttonP2pAmount, R.id.buttonP2pClient, R.id.buttonP2pReason, R.id.buttonValidateP2p)) {
            fragment.find<Button>(id)?.isEnabled = !value
        }
    }
}

/** Back in front, the summary reads the transfer again. */
class ApplicationStateObserver(private val fragment: P2pSummaryFragment) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        // Only a return to the foreground dispatches Init; going to the background does nothing.
        if (value) fragment.flowViewModel.dispatch(P2pAction.Init)
    }
}

/** The cross of the account list closes it. */
class CloseSelectionClickListener(private val dialog: P2pAccountSelectionDialogFragment) : View.OnClickListener {
    /**
     * The close button and the background tap both dismiss the dialog the same way.
     */
    override fun onClick(view: View) = dialog.dismiss()
}

/** A tap beside the account list closes it. */
class BackgroundClickListener(private val dialog: P2pAccountSelectionDialogFragment) : View.OnClickListener {
    override fun onClick(view: View) = dialog.dismiss()
}
