/*
 * Runs the enrolment step where the customer enters a personal code on a random keypad. The login
 * view model is taken lazily from an activity-level store. onViewCreated binds the keypad
 * controller, sets the ENRNE event code and the header chip, and routes eight view-model streams
 * to LoginFragmentHandler instances that differ only by index. onResume starts a delayed action,
 * handles an application-wide reset and registers for the application's events. Everything
 * observed is tied to the view lifecycle, which matches binding being cleared in onDestroyView.
 */
package fr.fensavo.macarte.presentation.enrollment.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.async.CoroutineLauncher
import app.binding.Login2Binding
import android.util.Log
import androidx.viewbinding.ViewBindings
import app.di.FunctionObserver
import app.di.LayoutIds
import app.di.ViewIds
import fr.fensavo.macarte.analytics.AnalyticsEvent as CardVerificationEvent
import app.nfc.support.asEventLiveData
import app.nfc.support.observeWith
import shared.android.extensions.trackEvent
import androidx.lifecycle.lifecycleScope
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import app.form.KeypadListener2
import app.form.KeypadView
import fr.fensavo.macarte.EWalletApplication
import fr.fensavo.macarte.presentation.BaseActivity
import fr.fensavo.macarte.presentation.CrunchySimpleHeaderLayout
import fr.fensavo.macarte.presentation.enrollment.EnrollmentFragment
import fr.fensavo.macarte.presentation.form_ui.FormCustomCode
import fr.fensavo.macarte.presentation.form_ui.FormRandomKeypad
import gca.caps.ewallet.sdk.EWalletSDK
import app.enrollment.login.LoginDelayedAction2
import app.enrollment.login.LoginFragmentHandler
import loginflow.LoginPresenter
import app.enrollment.login.LoginViewModel
import app.async.CoroutineLauncher.launch
import app.viewmodel.FragmentActivityProvider

class LoginFragment2 : EnrollmentFragment(), KeypadListener2 {

    @JvmField
    var binding: Login2Binding? = null

    @JvmField
    var stateHandler: LoginPresenter? = null

    @JvmField
    var keypadController: KeypadView? = null

    @JvmField
    val viewModelLazy: Lazy<LoginViewModel>

    @JvmField
    val helperLazy: Lazy<Any>

    init {
        val owner = FragmentActivityProvider(this, 4)
        // NONE skips locking, so helperLazy must only be read from one thread, the main thread.
        val mode = LazyThreadSafetyMode.NONE
        // The login's view model lives in the enrolment screen's store, shared by its steps.
        viewModelLazy = activityViewModel<LoginViewModel>(ownerProducer = owner)
        val helperOwner = FragmentActivityProvider(this, 5)
        helperLazy = lazy(mode, helperOwner)
    }

    /**
     * Reading this before the fragment is attached fails, because the activity's store cannot be
     * reached yet. The first read in this class is in onViewCreated.
     */
    val viewModel: LoginViewModel
        get() = viewModelLazy.value

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val rootView = inflater.inflate(LayoutIds.form_login2_layout, container, false)
        // As in the account number step, id tracks the view being looked up, so the message below
        // names the first missing view. The subtitle is checked but not bound.
        var id = ViewIds.formCustomCodePersonalCode
        val customCode = ViewBindings.findChildViewById(rootView, id) as FormCustomCode?
        if (customCode != null) {
            id = ViewIds.formRandomKeypad
            val keypad = ViewBindings.findChildViewById(rootView, id) as FormRandomKeypad?
            if (keypad != null) {
                id = ViewIds.simpleHeader
                val headerLayout = ViewBindings.findChildViewById(rootView, id) as CrunchySimpleHeaderLayout?
                if (headerLayout != null) {
                    id = ViewIds.textViewForgotCode
                    val forgotCodeText = ViewBindings.findChildViewById(rootView, id) as TextView?
                    if (forgotCodeText != null) {
                        id = ViewIds.textViewSubTitle
                        if (ViewBindings.findChildViewById(rootView, id) as AppCompatTextView? != null) {
                            val root = rootView as ConstraintLayout
                            binding = Login2Binding(root, customCode, keypad, headerLayout, forgotCodeText)
                            return root
                        }
                    }
                }
            }
        }
        val resourceName = rootView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * The screen's loader is hidden whenever this step leaves the foreground, whatever loading
     * state the view model last reported.
     */
    override fun onPause() {
        super.onPause()
        (activity as? BaseActivity)?.hideLoader()
    }

    override fun onResume() {
        super.onResume()
        Log.v("LoginFragment2", "PB_BACK onResume LoginFragment2")
        // A new action starts on each resume and is cancelled with the fragment's lifecycle scope.
        CoroutineLauncher.launch(lifecycleScope, null, 0, LoginDelayedAction2(this, null), 3)
        // When the application asks for a reset, the keys typed so far are cleared and the
        // enrolment is restarted through the view model.
        if (EWalletApplication.needsReset()) {
            binding?.randomKeypad?.clearKeys()

            viewModel.startEnrollment()
        }
        // The observer is registered against the view lifecycle, so it stops when the view is
        // destroyed.
        EWalletApplication.observe(viewLifecycleOwner, LoginFragmentHandler(this, 0))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val activity = activity as? BaseActivity
        activity?.setupHeader(binding?.headerLayout, null)

        // binding!! holds once onCreateView has returned, because that method either set binding
        // or threw.
        keypadController = KeypadView(requireContext(), binding!!)

        // The view model is shared at activity level, so this overwrites any event code another
        // step set. It does so each time the view is created.
        viewModel.eventCode = EWalletSDK.EventCode.ENRNE
        // With no chip label in the UI state, the chip shows an empty string.
        binding?.headerLayout?.setChip(viewModel.uiState.chipLabel ?: "")
        // The first three streams go through asEventLiveData with a FunctionObserver, and the next
        // five go through observeWith. Each stream is handled by a LoginFragmentHandler under its
        // own index, so no two streams share one handler instance.
        viewModel.loadingState.asEventLiveData().observe(
            viewLifecycleOwner,
            FunctionObserver(7, LoginFragmentHandler(this, 3)),
        )
        viewModel.resultState.asEventLiveData().observe(
            viewLifecycleOwner,
            FunctionObserver(7, LoginFragmentHandler(this, 4)),
        )
        viewModel.errorState.asEventLiveData().observe(
            viewLifecycleOwner,
            FunctionObserver(7, LoginFragmentHandler(this, 2)),
        )
        viewModel.keypadState.observeWith(
            viewLifecycleOwner,
            LoginFragmentHandler(this, 1),
        )
        viewModel.eligibilityState.observeWith(
            viewLifecycleOwner,
            LoginFragmentHandler(this, 5),
        )
        viewModel.syncState.observeWith(
            viewLifecycleOwner,
            LoginFragmentHandler(this, 6),
        )
        viewModel.enrollmentState.observeWith(
            viewLifecycleOwner,
            LoginFragmentHandler(this, 7),
        )
        viewModel.profileState.observeWith(
            viewLifecycleOwner,
            LoginFragmentHandler(this, 8),
        )

        // Sends the same analytics event as the account number step, once each time this view is
        // created.
        lifecycleScope.trackEvent(CardVerificationEvent.connectez_vous_a_votre_compte_client_accueil)
    }
}
