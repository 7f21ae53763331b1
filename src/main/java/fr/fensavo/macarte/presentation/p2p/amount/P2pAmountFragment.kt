/*
 * Shows the peer-to-peer amount entry screen, with an amount field driven by a numeric keypad, a
 * submit button and error texts. The keypad, backspace, submit and text-watcher listeners all
 * receive this fragment as their AmountFieldView. The view model shared with the host activity
 * supplies the displayed amount and its format. renderAmountState turns each AmountFieldState into
 * a font size, a submit-button state and the alert and link texts. The binding exists only between
 * onCreateView and onDestroyView, so every later access uses a safe call and does nothing once the
 * view is gone.
 */
package fr.fensavo.macarte.presentation.p2p.amount

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import fr.fensavo.macarte.EWalletApplication
import fr.fensavo.macarteca.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import shared.common.extensions.distinctUntilChanged
import shared.common.extensions.map
import shared.common.extensions.observeValue
import shared.common.extensions.toAmountString
import shared.common.extensions.trackScreen
import fr.fensavo.macarte.analytics.AnalyticsEvent
import wallet.app.core.databinding.FragmentP2pAmountBinding
import wallet.app.core.ui.form.amount.AmountFieldView
import wallet.app.core.ui.form.amount.AmountTextWatcher
import fr.fensavo.macarte.presentation.p2p.P2pViewModel
import wallet.app.core.ui.p2p.amount.AmountFieldState
import wallet.app.core.ui.p2p.amount.AmountMessages
import wallet.app.core.ui.p2p.amount.AmountTouchListener
import wallet.app.core.ui.p2p.amount.BackspaceClickListener
import wallet.app.core.ui.p2p.amount.ErrorClickListener
import wallet.app.core.ui.p2p.amount.KeypadButtonClickListener
import wallet.app.core.ui.p2p.amount.SubmitClickListener

class P2pAmountFragment : Fragment(), AmountFieldView {

    /**
     * Scoped to the host activity through Koin, so other screens of the same flow share this
     * P2pViewModel instance.
     */
    private val viewModel by sharedViewModel<P2pViewModel>()

    /**
     * Nullable so the view hierarchy is not kept after onDestroyView; it is assigned again on each
     * onCreateView.
     */
    private var binding: FragmentP2pAmountBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentP2pAmountBinding.inflate(inflater, container, false)
        // The double-bang cannot fail here because binding was assigned on the line above.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Once the binding is released, listeners or observers that fire late reach only null-safe
        // calls.
        binding = null
    }

    /**
     * The lint warning is suppressed because a touch listener is attached to the amount field.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.editTextP2pAmount?.apply {
            setOnTouchListener(AmountTouchListener(this))
            addTextChangedListener(
                AmountTextWatcher(
                    amountFieldView = this@P2pAmountFragment,
                    amountState = viewModel.amountState.value?.amountFormat
                )
            )
        }
        // The same keypad button reads "validate" or "next", depending on the flow flag on the
        // view model.
        if (viewModel.showValidate) {
            binding?.formNumericKeypad?.buttonLoginForm?.text = getString(R.string.generique_valider)
        } else {
            binding?.formNumericKeypad?.buttonLoginForm?.text = getString(R.string.generique_suivant)
        }
        // distinctUntilChanged stops the field being reset to an identical amount, since each
        // setText also fires the text watcher added above.
        viewModel.amountState.map { it.amount }.distinctUntilChanged().observeValue(viewLifecycleOwner) {
            binding?.editTextP2pAmount?.setText(it)
        }
        binding?.formNumericKeypad?.buttonLoginForm?.apply {
            // Starts disabled; only renderAmountState with INITIALIZED or a valid amount enables
            // it.
            isEnabled = false
            setOnClickListener(SubmitClickListener(this@P2pAmountFragment))
        }
        binding?.formNumericKeypad?.arrayButtons?.forEach { button ->
            button.setOnClickListener(
                KeypadButtonClickListener(
                    amountFieldView = this@P2pAmountFragment,
                    button = button
                )
            )
        }
        binding?.formNumericKeypad?.formKeypadBinding?.buttonBackspace?.setOnClickListener(
            BackspaceClickListener(
                amountFieldView = this@P2pAmountFragment
            )
        )
        trackScreen(lifecycleScope, AnalyticsEvent.saisie_montant)
    }

    override fun renderAmountState(amountFieldState: AmountFieldState) {
        binding?.let {
            val editText = it.editTextP2pAmount
            // Dimensions are read from the application context rather than the fragment's own
            // context.
            val context = EWalletApplication.getAppContext()
            // Amounts longer than six characters use the smaller font size
            if (editText.length() in 0..6) {
                editText.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    context.resources.getDimension(R.dimen.amount_text_size)
                )
            } else {
                editText.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    context.resources.getDimension(R.dimen.amount_text_size_small)
                )
            }
        }
        // The font sizing above runs for every state; this branch decides only the button and the
        // messages.
        when (amountFieldState) {
            AmountFieldState.INITIALIZED,
            AmountFieldState.AMOUNT_VALID_FOR_FORM_COMPLETION -> {
                clearErrors()
                binding?.formNumericKeypad?.buttonLoginForm?.apply {
                    isEnabled = true
                    isClickable = true
                }
            }
            AmountFieldState.AMOUNT_INVALID -> {
                clearErrors()
                disableSubmitButton()
            }
            // Per-transfer ceiling: the link is hidden and the message quotes the unit maximum,
            // while showErrorMessage disables submit.
            AmountFieldState.AMOUNT_UNIT_MAX_REACHED -> {
                trackScreen(lifecycleScope, AnalyticsEvent.plafond_atteint)
                binding?.textViewP2pLink?.apply {
                    visibility = View.GONE
                    isClickable = false
                }
                showErrorMessage(getString(R.string.p2p_montant_plafondUnitaireAtteint, AmountMessages.unitMaxAmount.toAmountString()))
            }
            // Overall ceiling: unlike the unit case, the link is shown and made clickable with an
            // ErrorClickListener.
            AmountFieldState.AMOUNT_MAX_REACHED -> {
                trackScreen(lifecycleScope, AnalyticsEvent.plafond_atteint)
                binding?.textViewP2pLink?.apply {
                    visibility = View.VISIBLE
                    isClickable = true
                    setOnClickListener(ErrorClickListener(this@P2pAmountFragment))
                }
                showErrorMessage(getString(R.string.p2p_montant_erreur, AmountMessages.maxAmount.toAmountString()))
            }
            // These states block submission but show no alert text, and any earlier alert or link
            // is hidden.
            AmountFieldState.INSUFFICIENT_BALANCE_FOR_FORM_COMPLETION,
            AmountFieldState.QUOTA_EXCEEDED,
            AmountFieldState.BALANCE_VALIDITY_EXPIRED,
            AmountFieldState.AMOUNT_NOT_ALLOWED -> {
                clearErrors()
                disableSubmitButton()
            }
        }
    }

    private fun disableSubmitButton() {
        binding?.formNumericKeypad?.buttonLoginForm?.apply {
            isEnabled = false
            isClickable = false
        }
    }

    /**
     * Hides the alert and the link together, so any state that clears errors also removes the
     * max-reached link.
     */
    private fun clearErrors() {
        binding?.editTextP2pAmount?.error = null
        binding?.textViewP2pAlert?.visibility = View.GONE
        binding?.textViewP2pLink?.visibility = View.GONE
    }

    /**
     * Each error shown here also disables submit, so this path never leaves an error message
     * beside an enabled button.
     */
    private fun showErrorMessage(message: String) {
        binding?.textViewP2pAlert?.apply {
            visibility = View.VISIBLE
            text = message
        }
        disableSubmitButton()
    }

    companion object {
        const val DEFAULT_STATE_INDEX = 0
    }
}
