/*
 * The enrolment step where the card number and expiry are typed, or checked after a scan.
 * onCreateView binds the layout. onViewCreated sets input types and formatters, observes the three
 * validity values and loads data. onResume attaches the CardInputWatchers, prefills the fields
 * from the enrolment view model's cardForm or clears them, and opens the keyboard; onPause
 * detaches the watchers and hides the keyboard. updateButtonState enables the submit button only
 * when the app state is ready and all three validity values are true.
 */
package fr.fensavo.macarte.presentation.enrollment.cardInfo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ViewStateBinding
import app.viewmodel.CardInfoCallback
import app.viewmodel.CardInfoPresenter
import app.viewmodel.CardInfoViewModel
import app.viewmodel.CardInputWatcher
import com.google.android.material.appbar.CollapsingToolbarLayout
import core.AppState
import app.di.FunctionObserver
import app.di.LayoutIds
import app.di.StringResources
import app.di.ViewIds
import androidx.lifecycle.lifecycleScope
import app.async.hideKeyboard
import app.async.showKeyboard
import fr.fensavo.macarte.analytics.AnalyticsEvent
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import shared.android.extensions.trackEvent
import fr.fensavo.macarte.presentation.BaseActivity
import fr.fensavo.macarte.presentation.CrunchyStickyHeaderLayout
import fr.fensavo.macarte.presentation.enrollment.EnrollmentFragment
import fr.fensavo.macarte.presentation.form_ui.FormEditTextLayout
import fr.fensavo.macarte.presentation.form_ui.KeyboardAwareButton
import app.connection.ButtonClickListener
import app.enrollment.login.InputFormatWatcher
import app.enrollment.login.LoginViewModel

class CardInfoFragment : EnrollmentFragment() {

    @JvmField
    var presenter: CardInfoPresenter? = null

    @JvmField
    var binding: ViewStateBinding? = null

    @JvmField
    val cardInfoViewModelLazy: Lazy<Any?>

    @JvmField
    val enrollmentViewModelLazy: Lazy<Any?>

    /**
     * Both watchers are built once per fragment. onResume adds them and onPause removes the same
     * instances, so each field holds at most one copy at a time.
     */
    @JvmField
    val dateWatcher: CardInputWatcher

    @JvmField
    val cardNumWatcher: CardInputWatcher

    init {
        // Both come from the enrolment screen's store: the step's own view model, and the
        // enrolment's, which onResume reads as LoginViewModel.
        cardInfoViewModelLazy = activityViewModel<CardInfoViewModel>()
        enrollmentViewModelLazy = activityViewModel<LoginViewModel>()
        dateWatcher = CardInputWatcher(this, 1)
        cardNumWatcher = CardInputWatcher(this, 0)
    }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        val view = inflater.inflate(LayoutIds.fragment_card_info, group, false)
        // viewId always holds the id being looked up, so the exception at the end names the first
        // view that was missing.
        var viewId = ViewIds.buttonCardInfo
        val button = androidx.viewbinding.ViewBindings.findChildViewById(view, viewId) as KeyboardAwareButton?
        if (button != null) {
            viewId = ViewIds.editTextCardNum
            val cardNumberLayout = androidx.viewbinding.ViewBindings.findChildViewById(view, viewId) as FormEditTextLayout?
            if (cardNumberLayout != null) {
                viewId = ViewIds.editTextDate
                val dateLayout = androidx.viewbinding.ViewBindings.findChildViewById(view, viewId) as FormEditTextLayout?
                if (dateLayout != null) {
                    viewId = ViewIds.linearLayoutContent
                    val content = androidx.viewbinding.ViewBindings.findChildViewById(view, viewId) as LinearLayoutCompat?
                    if (content != null) {
                        viewId = ViewIds.stickyHeaderLayout
                        val header = androidx.viewbinding.ViewBindings.findChildViewById(view, viewId) as CrunchyStickyHeaderLayout?
                        if (header != null) {
                            viewId = ViewIds.textViewCardInfoTitle
                            val title = androidx.viewbinding.ViewBindings.findChildViewById(view, viewId) as AppCompatTextView?
                            if (title != null) {
                                // The binding's slots are read by their own names, not by their
                                // content: enabledView is the card number field, errorView the
                                // expiry field, disabledView the submit button, formFieldView the
                                // header and htAmount the title.
                                val newBinding = ViewStateBinding(
                                    view as ConstraintLayout, button, cardNumberLayout, dateLayout, content,
                                    header, title, 2
                                )
                                binding = newBinding
                                return newBinding.root
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the id into its resource
        // name for the message.
        val resourceName = view.resources.getResourceName(viewId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // The watchers come off on every pause, matching the add in onResume, so coming back does
        // not stack a second copy on a field.
        val currentBinding = binding
        if (currentBinding != null) {
            val cardNumberInput = currentBinding.enabledView as FormEditTextLayout
            cardNumberInput.editText.hideKeyboard()
            cardNumberInput.removeTextWatcher(cardNumWatcher)
            (currentBinding.errorView as FormEditTextLayout).removeTextWatcher(dateWatcher)
        }
    }

    override fun onResume() {
        super.onResume()
        val header = binding?.formFieldView as CrunchyStickyHeaderLayout?
        val collapsingToolbar: CollapsingToolbarLayout? = header?.binding?.toolbar
        collapsingToolbar?.setExpandedTitleMarginBottom(36)
        val currentBinding = binding
        if (currentBinding != null) {
            val firstInput = currentBinding.enabledView
            (firstInput as FormEditTextLayout?)?.addTextWatcher(cardNumWatcher)
            (binding?.errorView as FormEditTextLayout?)?.addTextWatcher(dateWatcher)
            // The enrolment view model's cardForm chooses the mode. With a card, the number and
            // expiry are filled in and the keyboard opens on the expiry field. Without one, both
            // fields are emptied and the keyboard opens on the number field.
            val cardDetails = (enrollmentViewModelLazy.value as LoginViewModel).cardForm
            val secondInput = currentBinding.errorView
            if (cardDetails != null) {
                // Prefill the form with the recognized card.
                (firstInput as FormEditTextLayout).text = cardDetails.cardNumber.toString()
                val dateInput = secondInput as FormEditTextLayout
                val expiryDate = cardDetails.expiryDate
                // A missing expiry leaves the date field empty while the number stays filled.
                dateInput.text = expiryDate ?: ""
                dateInput.editText.showKeyboard()
                updateSubtitle(true)
                // The event is sent on every resume, so returning to this step logs it again.
                lifecycleScope.trackEvent(AnalyticsEvent.verification_info_carte)
            } else {
                val cardNumberInput = firstInput as FormEditTextLayout
                cardNumberInput.text = ""
                (secondInput as FormEditTextLayout).text = ""
                cardNumberInput.editText.showKeyboard()
                updateSubtitle(false)
                lifecycleScope.trackEvent(AnalyticsEvent.ajout_carte_saisie_manuelle)
            }
            // Registered with viewLifecycleOwner, so it is dropped together with the view.
            AppState.observe(viewLifecycleOwner, CardInfoCallback(this, 0))
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        val hostActivity = activity
        // Only a BaseActivity host can bind the sticky header; any other host leaves the header
        // unbound.
        val baseActivity = if (hostActivity is BaseActivity) hostActivity else null
        if (baseActivity != null) {
            baseActivity.bindStickyHeader(binding?.formFieldView as CrunchyStickyHeaderLayout?) { CardInfoCallback(this, 1).invoke(it) }
        }
        val cardNumberInput = binding?.enabledView as FormEditTextLayout?
        if (cardNumberInput != null) {
            cardNumberInput.inputType = 2
            // "XXXX XXXX XXXX XXXX": the number is checked once it is whole. The layout's
            // attribute for it does not reach the view on this host, so it is set here.
            cardNumberInput.maxLengthText = 19
            cardNumberInput.addTextWatcher(InputFormatWatcher(1))
        }
        val dateInput = binding?.errorView as FormEditTextLayout?
        if (dateInput != null) {
            dateInput.inputType = 2
            dateInput.addTextWatcher(InputFormatWatcher(2))
        }
        // The three validity values are observed with viewLifecycleOwner, so they stop with the
        // view and are observed again for each new view.
        val expiryValid = getViewModel().expiryValid
        val owner = viewLifecycleOwner
        val onExpiryChanged = CardInfoCallback(this, 2)
        expiryValid.observe(owner, FunctionObserver(4, onExpiryChanged))
        val cardNumberValid = getViewModel().cardNumberValid
        val owner1 = viewLifecycleOwner
        val onCardNumberChanged = CardInfoCallback(this, 3)
        cardNumberValid.observe(owner1, FunctionObserver(4, onCardNumberChanged))
        val cardFound = getViewModel().cardFound
        val owner2 = viewLifecycleOwner
        val onCardFoundChanged = CardInfoCallback(this, 4)
        cardFound.observe(owner2, FunctionObserver(4, onCardFoundChanged))
        // Loading starts each time the view is created, after the observers are in place.
        getViewModel().loadCrData()
        val currentBinding = binding
        if (currentBinding != null) {
            (currentBinding.disabledView as KeyboardAwareButton).setOnClickListener(
                ButtonClickListener(1, this, currentBinding)
            )
        }
    }

    /**
     * True shows the description text used for a prefilled card; false shows the first title used
     * for manual entry. Both write to the title bound as htAmount, and nothing changes when there
     * is no binding.
     */
    fun updateSubtitle(prefilled: Boolean) {
        if (prefilled) {
            val currentBinding = binding
            if (currentBinding != null) {
                val title: TextView? = currentBinding.htAmount as AppCompatTextView?
                if (title != null) {
                    title.text = getString(StringResources.enrolement_saisieManuelle_description)
                }
            }
        } else {
            val currentBinding = binding
            if (currentBinding != null) {
                val title: TextView? = currentBinding.htAmount as AppCompatTextView?
                if (title != null) {
                    title.text = getString(StringResources.enrolement_saisieManuelle_title1)
                }
            }
        }
    }

    /**
     * The first read fetches the view model from the activity's store; the cast holds because the
     * lazy was created for CardInfoViewModel.
     */
    fun getViewModel(): CardInfoViewModel {
        return cardInfoViewModelLazy.value as CardInfoViewModel
    }

    companion object {
        @JvmField
        val DEFAULT_FLAGS: Int = 0

        // The submit button is enabled only when the app state allows it and every field check holds.
        @JvmStatic
        fun updateButtonState(fragment: CardInfoFragment) {
            val isFormValid: Boolean
            // A value that is not yet set counts as false, since == true rejects null, so the
            // button stays disabled until all three checks have reported true.
            if (AppState.isReady()) {
                val viewModel = fragment.getViewModel()
                isFormValid = viewModel.expiryValid.value == true &&
                    viewModel.cardNumberValid.value == true &&
                    viewModel.cardFound.value == true
            } else {
                isFormValid = false
            }
            // After onDestroyView the binding is null, and the call changes nothing.
            val currentBinding = fragment.binding
            if (currentBinding != null) {
                val button = currentBinding.disabledView as KeyboardAwareButton?
                if (button != null) {
                    // Both flags are set together, so an invalid form leaves the button neither
                    // looking enabled nor taking clicks.
                    button.isEnabled = isFormValid
                    button.isClickable = isFormValid
                }
            }
        }
    }
}
