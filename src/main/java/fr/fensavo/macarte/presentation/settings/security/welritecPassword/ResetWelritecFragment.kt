/*
 * Runs a password reset screen with a first password field, a confirmation field and a submit
 * button. Two validity flags decide both the field error states and whether the button is enabled.
 * Listeners from the welritec package are wired in onViewCreated and the app state observer is
 * wired in onResume. Results from WelritecViewModel arrive as one-shot events: success shows a
 * self-closing popup, and failure or error marks the first field and clears the form shortly
 * after.
 */
package fr.fensavo.macarte.presentation.settings.security.welritecPassword

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import app.wallet.core.databinding.FragmentResetWelritecBinding
import app.wallet.core.presentation.screens.settings.WalletViewModel
import app.wallet.core.presentation.screens.settings.navigation.NavBarTitleState
import app.wallet.core.presentation.screens.settings.welritec.ClearFieldsRunnable
import app.wallet.core.presentation.screens.settings.welritec.ConfirmFocusChangeListener
import app.wallet.core.presentation.screens.settings.welritec.DialogAutoDismiss
import app.wallet.core.presentation.screens.settings.welritec.FragmentDismissListener
import app.wallet.core.presentation.screens.settings.welritec.WelritecResult
import app.wallet.core.presentation.screens.settings.welritec.WelritecViewModel
import app.wallet.core.presentation.screens.settings.welritec.ResetWelritecObserver
import app.wallet.core.presentation.screens.settings.welritec.SubmitClickListener

import common.ui.extensions.distinctValues
import common.ui.extensions.mapValue
import common.ui.extensions.observeWith
import common.ui.extensions.runDelayed
import common.ui.extensions.setDebouncedClickListener
import common.ui.extensions.toLiveData

import fr.fensavo.macarte.EWalletApplication
import fr.fensavo.macarte.presentation.BaseFragment
import fr.fensavo.macarteca.R

import org.koin.androidx.viewmodel.ext.android.viewModel

import unnamed.FocusRequestListener

class ResetWelritecFragment : BaseFragment() {

    val walletViewModel: WalletViewModel by viewModel()
    val welritecViewModel: WelritecViewModel by viewModel()

    /**
     * Set in onCreateView and nulled in onDestroyView, so every use goes through ?. and does
     * nothing outside the view's lifetime.
     */
    var binding: FragmentResetWelritecBinding? = null
    /**
     * Both flags start false, so updateSubmitButton keeps the button disabled until they are set
     * true; this class only reads them.
     */
    var firstPasswordValid = false
    var confirmationMatches = false

    companion object {
        const val NO_VALUE = 0
        /**
         * An extension inside the companion, so it is called on a fragment instance and reads that
         * instance's flags and binding. The button is refreshed before any field is marked.
         * Example: first field valid but confirmation not matching gives both fields the error
         * state, an error message on the confirmation field and a disabled button.
         */
        fun ResetWelritecFragment.showValidationErrors() {
            updateSubmitButton()

            if (!firstPasswordValid) {
                binding?.formEditTextWelritecPassword1?.setError(getString(R.string.enrolement_welritec_motDePasse_erreur))
            }

            if (!confirmationMatches) {
                binding?.apply {
                    formEditTextWelritecPassword1.showErrorState()
                    formEditTextWelritecPassword2.showErrorState()
                    formEditTextWelritecPassword2.setError(getString(R.string.enrolement_welritec_motDePasse_differents))
                }
            }

            // Only when both checks pass are the fields shown valid and the confirmation field's
            // focus released.
            if (firstPasswordValid && confirmationMatches) {
                binding?.apply {
                    if (firstPasswordValid) {
                        formEditTextWelritecPassword1.showValidState()
                        formEditTextWelritecPassword2.showValidState()
                    }
                    formEditTextWelritecPassword2.releaseFocus()
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_reset_welritec, container, false)
        binding = FragmentResetWelritecBinding.bind(view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Both fields are emptied whenever the fragment pauses, so the user retypes both passwords
     * after coming back.
     */
    override fun onPause() {
        super.onPause()
        binding?.apply {
            formEditTextWelritecPassword1.editText.text = null
            formEditTextWelritecPassword2.editText.text = null
        }
    }

    override fun onResume() {
        super.onResume()

        // The title is set on every resume, so it is restored after returning from another screen.
        walletViewModel.updateNavBar(
            NavBarTitleState(getString(R.string.parametres_reinitialiserWelritec_titreNavBar), null)
        )

        // Tied to viewLifecycleOwner, so the observer is removed when the view is destroyed. Any
        // observer added by an earlier resume of the same view is removed first.
        EWalletApplication.appState.removeObservers(viewLifecycleOwner)
        EWalletApplication.appState.observe(viewLifecycleOwner, ResetWelritecObserver(this))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Make both password fields focusable and react to clicks on them
        binding?.formEditTextWelritecPassword1?.editText?.apply {
            isFocusableInTouchMode = true
            isFocusable = true
            // Both fields use the same listener type; the index passed is 0 for the first field
            // and 1 for the confirmation field.
            setDebouncedClickListener(onClick = FocusRequestListener(0, this@ResetWelritecFragment))
        }
        binding?.formEditTextWelritecPassword2?.editText?.apply {
            isFocusableInTouchMode = true
            isFocusable = true
            setDebouncedClickListener(onClick = FocusRequestListener(1, this@ResetWelritecFragment))
        }

        // Listen to focus changes of the form container
        binding?.let {
            // The listener gets the whole binding, so it can reach both fields and not just the
            // container.
            it.linearLayout.setOnFocusChangeListener(
                ConfirmFocusChangeListener(
                    it, this@ResetWelritecFragment
                )
            )
        }


        // Listen to Valid Button
        binding?.buttonValidWelritecAccount?.setOnClickListener(SubmitClickListener(this@ResetWelritecFragment))

        // The result event is mapped out of the UI state and repeated equal values are dropped.
        // The stream is observed for the view's lifetime only.
        welritecViewModel.uiState.mapValue { it.resultEvent }.distinctValues().toLiveData().apply {
            observeWith(viewLifecycleOwner) { consumable ->
                consumable.getContentIfNotHandled()?.let { result ->
                    consumable.hasBeenHandled = true
                    // Only non-null content reaches here. Setting hasBeenHandled ensures a later
                    // delivery of the same event object is skipped.
                    when (result) {
                        is WelritecResult.Success -> {
                            val text = getString(R.string.parametres_reinitialiserWelritec_succes)

                            Dialog(requireContext()).apply {
                                setContentView(R.layout.popin_success)
                                findViewById<TextView>(R.id.textViewPopinTitle)?.text = text
                                window?.attributes?.windowAnimations = R.style.DialogAnimation
                                window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                                show()
                                // The popup is handed to a task that runs 3000 ms after it is
                                // shown.
                                this@ResetWelritecFragment.runDelayed(3000L, DialogAutoDismiss(this@apply))
                                // This listener runs on any dismissal of the popup, from the timer
                                // or from the user.
                                setOnDismissListener(FragmentDismissListener(this@ResetWelritecFragment))
                            }
                        }

                        is WelritecResult.Failure, is WelritecResult.Error -> {
                            // The error state goes only on the first field; the clearing task runs
                            // 50 ms later.
                            binding?.formEditTextWelritecPassword1?.run {
                                releaseFocus()
                                showErrorState()
                            }
                            runDelayed(50L, ClearFieldsRunnable(this@ResetWelritecFragment))
                        }
                        else -> {
                            /* Do nothing */
                        }
                    }
                }
            }
        }
    }

    /**
     * Update Button State
     */
    fun updateSubmitButton() {
        // All three conditions must hold. Example: both flags true while isSubmitAllowed() returns
        // false still leaves the button disabled.
        binding?.buttonValidWelritecAccount?.isEnabled =
            firstPasswordValid && confirmationMatches && isSubmitAllowed()
    }
}
