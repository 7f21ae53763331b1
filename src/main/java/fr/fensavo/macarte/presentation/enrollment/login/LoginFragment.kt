/*
 * Runs the enrolment step where the customer types an account number. The view is bound by hand,
 * and each required child is checked. The login view model is resolved through Koin from the store
 * of the owner that FragmentActivityProvider returns, and its event code is set to ENRNE before
 * its errors are observed. onResume shows the selected card's label and starts a delayed action. A
 * validated number is written into the view model's UI state and handed to the presenter.
 * onViewCreated must run before onResume, because onResume reads the lateinit view model.
 */
package fr.fensavo.macarte.presentation.enrollment.login

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelStoreOwner
import app.async.CoroutineLauncher
import app.binding.LoginBinding
import androidx.viewbinding.ViewBindings
import app.di.FunctionObserver
import app.di.LayoutIds
import app.di.ViewIds
import fr.fensavo.macarte.analytics.AnalyticsEvent as CardVerificationEvent
import app.nfc.support.asEventLiveData
import shared.android.extensions.trackEvent
import androidx.lifecycle.lifecycleScope
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.resolveViewModel
import org.koin.core.annotation.KoinInternalApi
import app.form.AccountNumberListener
import app.form.AccountNumberView
import fr.fensavo.macarte.presentation.BaseActivity
import fr.fensavo.macarte.presentation.CrunchySimpleHeaderLayout
import fr.fensavo.macarte.presentation.enrollment.EnrollmentFragment
import fr.fensavo.macarte.presentation.form_ui.KeyboardAwareButton
import fr.fensavo.macarte.presentation.form_ui.LargeEditTextLayout
import gca.caps.ewallet.sdk.EWalletSDK
import app.enrollment.login.InputFormatWatcher
import app.enrollment.login.LoginDelayedAction
import app.enrollment.login.LoginErrorHandler
import loginflow.LoginPresenter
import app.enrollment.login.LoginViewModel
import app.viewmodel.FragmentActivityProvider

class LoginFragment : EnrollmentFragment(), AccountNumberListener {

    @JvmField
    var binding: LoginBinding? = null
    lateinit var loginViewModel: LoginViewModel

    @JvmField
    var presenter: LoginPresenter? = null

    @JvmField
    var inputHelper: AccountNumberView? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(LayoutIds.form_login_layout, container, false)
        // id is reassigned before each lookup, so the thrown message names the first view that is
        // missing. For example, if the header is absent, id still holds simpleHeader when the
        // throw runs.
        var id = ViewIds.buttonValidateAccountNumber
        val button = ViewBindings.findChildViewById(rootView, id) as KeyboardAwareButton?
        if (button != null) {
            id = ViewIds.editTextAccountNumber
            val editTextLayout = ViewBindings.findChildViewById(rootView, id) as LargeEditTextLayout?
            if (editTextLayout != null) {
                id = ViewIds.simpleHeader
                val headerLayout = ViewBindings.findChildViewById(rootView, id) as CrunchySimpleHeaderLayout?
                if (headerLayout != null) {
                    id = ViewIds.textViewSubTitle
                    // The subtitle must be present, but it is not kept in the binding.
                    if (ViewBindings.findChildViewById(rootView, id) as AppCompatTextView? != null) {
                        val root = rootView as ConstraintLayout
                        binding = LoginBinding(root, button, editTextLayout, headerLayout)
                        return root
                    }
                }
            }
        }
        // Only reached when a lookup returned null. getResourceName turns the id into its full
        // resource name for the message.
        val resourceName = rootView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // With no selected card, the chip keeps whatever it already showed.
        loginViewModel.selectedCard?.let {
            binding?.simpleHeader?.setChip(it.label)
        }
        // The action runs in the fragment's lifecycle scope, so it is cancelled when the fragment
        // is destroyed. A new action starts on each resume.
        CoroutineLauncher.launch(lifecycleScope, null, 0, LoginDelayedAction(this, null), 3)
    }

    @OptIn(KoinInternalApi::class)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val activity = activity as? BaseActivity
        activity?.setupHeader(binding?.simpleHeader, null)
        // binding cannot be null here in the normal order, since onCreateView either set it or
        // threw.
        inputHelper = AccountNumberView(requireContext(), binding!!)

        val viewModelStore = (FragmentActivityProvider(this, 3).invoke() as ViewModelStoreOwner).viewModelStore
        val extras = defaultViewModelCreationExtras
        val scope = getKoinScope()
        // resolveViewModel reuses the instance already held in that store, so every fragment
        // resolving from the same owner gets the same LoginViewModel.
        loginViewModel = resolveViewModel(
            LoginViewModel::class,
            viewModelStore,
            extras = extras,
            scope = scope
        )
        loginViewModel.eventCode = EWalletSDK.EventCode.ENRNE
        // The observer is tied to the view lifecycle, so it is removed in step with onDestroyView
        // clearing binding.
        loginViewModel.errorState.asEventLiveData().observe(
            viewLifecycleOwner,
            FunctionObserver(6, LoginErrorHandler(this)),
        )

        val editTextLayout = binding?.editTextAccountNumber
        if (editTextLayout != null) {
            editTextLayout.setInputType(InputType.TYPE_CLASS_NUMBER)
            editTextLayout.addTextWatcher(InputFormatWatcher(0))
        }

        // The event is tracked each time the view is created, including on a return from the back
        // stack.
        lifecycleScope.trackEvent(CardVerificationEvent.connectez_vous_a_votre_compte_client_accueil)
    }

    /** The customer id is validated: the login keeps it, and the keypad step comes next. */
    override fun onAccountNumberValidated(accountNumber: String) {
        // copy keeps every other field of the state and replaces only userName. With no presenter,
        // the number is stored but no step follows.
        loginViewModel.uiState = loginViewModel.uiState.copy(userName = accountNumber)
        presenter?.proceed()
    }
}
