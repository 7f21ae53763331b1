package fr.fensavo.macarte.presentation.enrollment.welritec

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import shared.android.extensions.FlowUtils
import fr.fensavo.macarte.EWalletApplication
import fr.fensavo.macarte.analytics.AnalyticsEvent
import fr.fensavo.macarte.databinding.FragmentCreationCompteWelritecBinding
import fr.fensavo.macarte.presentation.enrollment.EnrollmentFragment
import fr.fensavo.macarte.presentation.form_ui.FormListener
import fr.fensavo.macarte.presentation.form_ui.FormEditTextLayout
import fr.fensavo.macarteca.R
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

class CreationWelritecFragment : EnrollmentFragment(), FormListener {
    /**
     * All three checks start false, so the submit button stays disabled until each one has been
     * set true.
     */
    var emailValid = DEFAULT_BOOL
    var password1Valid = DEFAULT_BOOL
    var passwordsMatch = DEFAULT_BOOL

    var state : WelritecState? = null
    var binding: FragmentCreationCompteWelritecBinding? = null
    val viewModel by viewModel<WelritecViewModel>()
    var enabled = DEFAULT_BOOL || true

    /**
     * The button is enabled only when the email is valid, the first password is valid, both
     * passwords match and canValidate() agrees.
     */
    fun updateSubmitButton() {
        binding?.buttonValidWelritecAccount?.isEnabled = emailValid &&
                password1Valid &&
                passwordsMatch &&
                canValidate()
    }

    /**
     * The button is refreshed before any message is shown. checkLogin is only called for a valid
     * email with callCheckLogin true, so an invalid address never reaches it.
     */
    fun checkEmail(callCheckLogin: Boolean) {
        updateSubmitButton()
        binding?.apply {
            if (emailValid.not()) {
                formEditTextWelritecEmail.setError(getString(R.string.generique_email_erreur))
            } else if (callCheckLogin) {
                viewModel.checkLogin(formEditTextWelritecEmail.text)
            }
        }
    }

    /** The form may be sent: the wallet is not being asked. */
    fun canValidate(): Boolean = enabled

    /**
     * The view argument is ignored; the submit button is disabled whichever view triggered this.
     */
    override fun disableSubmitButton(view: View) {
        binding?.buttonValidWelritecAccount?.isEnabled = DEFAULT_BOOL
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentCreationCompteWelritecBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onPause() {
        super.onPause()
        // Typed passwords are wiped whenever the screen is paused, so the user must enter both
        // again on return.
        binding?.apply {
            formEditTextWelritecPassword1.editText.setText(null)
            formEditTextWelritecPassword2.editText.setText(null)
        }
    }

    override fun onResume() {
        super.onResume()
        EWalletApplication.observe(viewLifecycleOwner, AppEventObserver(this))
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are tied to the view lifecycle, so they stop with the view and are not stacked
        // when the view is recreated.
        viewModel.state.observe(getViewLifecycleOwner(), WelritecStateObserver(this))

        val welritecViewModel = viewModel
        // This runs in the view model scope rather than the fragment's, so it continues if the
        // view is destroyed first. It is launched again on each view creation.
        welritecViewModel.viewModelScope.launch {
            welritecViewModel.onViewLoad()
        }

        binding?.buttonValidWelritecAccount?.setOnClickListener(ValidateClickListener(this))
        viewModel.isEnabled.observe(getViewLifecycleOwner(), EnabledObserver(this))
        binding?.mainLayoutCreationWelritec?.setOnFocusChangeListener(FocusChangeListener(this))
        binding?.formEditTextWelritecEmail?.let {
            val editText = it.editText
            editText.inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            FlowUtils.onTextChanged(editText, onChanged = TextFieldListener(this))
            it.listener = this
        }
        binding?.formEditTextWelritecPassword1?.editText?.apply {
            isFocusableInTouchMode = true
            isFocusable = true
            // Index 0 marks the first password and 1 the confirmation for the shared listener
            // type.
            FlowUtils.onTextChanged(this, onChanged = PasswordTextListener(0, this@CreationWelritecFragment))
        }
        binding?.formEditTextWelritecPassword2?.editText?.apply {
            isFocusableInTouchMode = true
            isFocusable = true
            FlowUtils.onTextChanged(this, onChanged = PasswordTextListener(1, this@CreationWelritecFragment))
        }

        FlowUtils.trackPage(lifecycleScope, AnalyticsEvent.creation_identifiant_welritec)
    }

    companion object {
        const val DEFAULT_INT = 0

        private const val DEFAULT_BOOL = false

        @JvmStatic
        fun showErrors(fragment: CreationWelritecFragment) {
            fragment.updateSubmitButton()
            if (fragment.password1Valid.not()) {
                fragment.binding?.formEditTextWelritecPassword1?.setError(
                    fragment.getString(R.string.enrolement_welritec_motDePasse_erreur)
                )
            }

            // When both checks fail, this clears the error just set on the first field. Only the
            // mismatch message then remains, on the confirmation field.
            if (fragment.passwordsMatch.not()) {
                fragment.binding?.apply {
                    formEditTextWelritecPassword1.clearError()
                    formEditTextWelritecPassword2.clearError()
                    formEditTextWelritecPassword2.setError(
                        fragment.getString(R.string.enrolement_welritec_motDePasse_differents)
                    )
                }
            }

            val password1Valid = fragment.password1Valid
            // Success is shown on both fields only when the first password is valid and the
            // confirmation matches it.
            if (password1Valid && fragment.passwordsMatch) {
                fragment.binding?.apply {
                    if (password1Valid) {
                        formEditTextWelritecPassword1.showSuccess()
                        formEditTextWelritecPassword2.showSuccess()
                    }
                    formEditTextWelritecPassword2.markValid()
                }
            }
        }
    }
}
