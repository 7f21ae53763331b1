/*
 * Turns the remote purchase state into what VadActivity shows. Each selector function reads one
 * value out of a VadViewState. The observers take such values and show or hide a panel, move the
 * bottom sheet, swap the cancellation fragment, close the screen or hide the back button.
 * Fingerprint failures and the app bar's back button go the other way, as actions sent to the
 * activity's view model.
 */
package app.main.common.ui.vad

import android.content.Intent
import android.view.View
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetBehavior
import fr.fensavo.macarte.data.model.card.EligibleWelritecCard
import fr.fensavo.macarte.presentation.vad.VadActivity
import fr.fensavo.macarte.presentation.vad.VadDelayReachedActivity
import fr.fensavo.macarteca.R

/** The slices of the state that the remote purchase screen follows. */
object VadEvents {
    val cardEvents: (VadViewState) -> List<EligibleWelritecCard>? = { it.cards }
    val paymentEvents: (VadViewState) -> Boolean = { it.step == VadStep.PAYMENT }
    val summaryEvents: (VadViewState) -> Boolean = { it.step == VadStep.SUMMARY }
    val closeEvents: (VadViewState) -> Boolean = { it.close }
    /**
     * True on PAYMENT and on CANCELED, the steps after which the purchase has been answered.
     * VadBackObserver hides the back button while this is true.
     */
    val backEvents: (VadViewState) -> Boolean = { it.step == VadStep.PAYMENT || it.step == VadStep.CANCELED }
}

object VadTransforms : (VadViewState) -> Boolean {
    override fun invoke(state: VadViewState) = state.step == VadStep.BIOMETRIC
}

object VadUiTransforms : (VadViewState) -> Boolean? {
    override fun invoke(state: VadViewState) = state.step == VadStep.MPIN
}

object VadAmountTransforms : (VadViewState) -> VadStep? {
    override fun invoke(state: VadViewState) = state.step
}

object VadLabelTransforms : (Any?) -> CompromiseReason? {
    override fun invoke(state: Any?) = (state as VadViewState?)?.failure
}

/**
 * Shows the panel or removes it from the layout with GONE. The bottom sheet opens fully only when
 * the panel is shown and expand is set, so hiding a panel never moves the sheet.
 */
private fun VadActivity.showPanel(layout: View, shown: Boolean, expand: Boolean = false) {
    layout.visibility = if (shown) View.VISIBLE else View.GONE
    if (shown && expand) bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
}

class VadBioObserver(private val activity: VadActivity) : Observer<Boolean> {
    override fun onChanged(value: Boolean) = activity.showPanel(activity.binding.vadBioFragmentLayout, value, true)
}

/** The carousel shows only when some card may pay the purchase. */
class VadCardObserver(private val activity: VadActivity) : Observer<List<EligibleWelritecCard>?> {
    override fun onChanged(value: List<EligibleWelritecCard>?) {
        // INVISIBLE rather than GONE keeps the carousel's space in the layout. A null list and an
        // empty list both hide it.
        activity.binding.fragmentCardSelection.visibility = if (value.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
    }
}

class VadPaymentObserver(private val activity: VadActivity) : Observer<Boolean> {
    override fun onChanged(value: Boolean) = activity.showPanel(activity.binding.vadPaymentFragmentLayout, value, true)
}

/** Back on the summary, the sheet goes down to show the carousel again. */
class VadSummaryObserver(private val activity: VadActivity) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        // There is no expand here. Instead the sheet is collapsed just below, and only when the
        // summary is shown.
        activity.showPanel(activity.binding.vadSummaryFragmentLayout, value)
        if (value) activity.bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }
}

class VadMpinObserver(private val activity: VadActivity) : Observer<Boolean> {
    override fun onChanged(value: Boolean) = activity.showPanel(activity.binding.vadMpinFragmentLayout, value, true)
}

/** The cancel confirmation, then the cancellation, take the place over the other panels. */
class VadNavObserver(private val activity: VadActivity) : Observer<VadStep> {
    override fun onChanged(value: VadStep) {
        val fragment = when (value) {
            VadStep.CANCEL_CONFIRMATION -> activity.cancelConfirmationFragment
            VadStep.CANCELED -> activity.canceledFragment
            else -> null
        }
        val container = activity.binding.fragmentCancelVad
        // Any other step hides the container and removes whatever fragment it holds. For example,
        // going from CANCEL_CONFIRMATION back to SUMMARY removes the confirmation fragment.
        container.visibility = if (fragment != null) View.VISIBLE else View.GONE
        val manager = activity.supportFragmentManager
        val current = manager.findFragmentById(R.id.fragment_cancel_vad)
        // The identity check skips the replace when that same fragment instance is already in the
        // container, so repeated states for one step do not add it again. commitNow applies the
        // change before onChanged returns.
        if (fragment != null && current !== fragment) {
            manager.beginTransaction().replace(R.id.fragment_cancel_vad, fragment).commitNow()
        } else if (fragment == null && current != null) {
            manager.beginTransaction().remove(current).commitNow()
        }
    }
}

class VadMediatorObserver(private val mediator: MediatorLiveData<Any?>) : Observer<VadViewState> {
    override fun onChanged(value: VadViewState) {
        mediator.value = value
    }
}

class VadFailureObserver(private val activity: VadActivity) : Observer<CompromiseReason> {
    override fun onChanged(value: CompromiseReason) = activity.handleHceFailure(value)
}

class VadCloseObserver(private val activity: VadActivity) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        if (value) activity.finish()
    }
}

/** Once the purchase is answered there is nothing to go back to: the back button goes. */
class VadBackObserver(private val activity: VadActivity) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        activity.appBarBinding.backButton.visibility = if (value) View.GONE else View.VISIBLE
    }
}

/** A fingerprint that failed, while the screen asks for one, falls back to the payment code. */
class VadFingerprintResultObserver(private val activity: VadActivity) : Observer<Boolean> {
    override fun onChanged(value: Boolean) {
        // Only a false result acts. The view model ignores ShowPinAction unless its step is
        // BIOMETRIC, so a late result cannot pull the screen back to the code.
        if (!value) activity.viewModel.dispatch(VadBioAction.ShowPinAction(true))
    }
}

class VadFingerprintErrorObserver(private val activity: VadActivity) : Observer<String> {
    override fun onChanged(value: String) = activity.viewModel.dispatch(VadBioAction.ShowPinAction(true))
}

/** The app bar's back button asks the same as the system back. */
class VadCancelClickListener(private val activity: VadActivity) : View.OnClickListener {
    /**
     * Back in the view model goes from MPIN or BIOMETRIC to SUMMARY, from SUMMARY to the cancel
     * confirmation, and from there back to the purchase. On any other step it closes the screen.
     */
    override fun onClick(view: View) = activity.viewModel.dispatch(VadBioAction.Back)
}

/** The purchase waited too long: the delay screen tells it, and this one closes. */
fun VadActivity.showDelayReached(merchantName: String?) {
    // The merchant name travels as the MERCHANT_NAME extra and may be null. Calling finish right
    // after keeps the purchase screen from staying under the delay screen.
    startActivity(Intent(this, VadDelayReachedActivity::class.java).putExtra("MERCHANT_NAME", merchantName))
    finish()
}
