/*
 * Runs the one-time-code validation screen used during enrollment. It binds the layout's views,
 * passes the event code to the shared view model and starts fetching state and sending a code,
 * then renders the view model's states through OtpViewUpdater and OtpErrorHandler. A completed
 * code form triggers verification. A countdown runs until a new code may be requested. An incoming
 * SMS can also fill the form through the SMS User Consent flow. The receiver is registered in
 * onResume and unregistered in onPause, and the view binding exists only between onCreateView and
 * onDestroyView.
 */
package fr.fensavo.macarte.presentation.enrollment.otp

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.viewModelScope
import app.async.CoroutineLauncher
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import app.binding.ScrollContentBinding
import app.ewallet.calls.SdkErrorType
import app.form.ConnectionContract
import fr.fensavo.macarte.EWalletApplication
import fr.fensavo.macarte.R
import fr.fensavo.macarte.presentation.BaseActivity
import fr.fensavo.macarte.presentation.CrunchyStickyHeaderLayout
import fr.fensavo.macarte.presentation.enrollment.EnrollmentFragment
import fr.fensavo.macarte.presentation.form_ui.FormCustomCode
import gca.caps.ewallet.sdk.EWalletSDK
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.otp.FetchStateCoroutine
import app.otp.OtpClickListener
import app.otp.OtpErrorHandler
import app.otp.OtpMessageDisplay
import app.otp.OtpTimerCoroutine
import app.otp.OtpViewModel
import app.otp.OtpViewUpdater
import app.otp.SendOtpCoroutine
import app.otp.container
import app.otp.image
import app.otp.subtitle
import app.nfc.support.asEventLiveData

/**
 * Implements ConnectionContract so the code form can report completion through
 * onFormCompleteChanged; the class is open, but its lifecycle callbacks are final.
 */
open class OtpFragment :
    EnrollmentFragment(),
    ConnectionContract {

    /**
     * Koin resolves the view model lazily, on the first getViewModel call.
     */
    val viewModelLazy: Lazy<OtpViewModel> = viewModel<OtpViewModel>()

    /**
     * Set only by onCreateView and cleared in onDestroyView, so every use goes through a safe call
     * and does nothing while no view exists.
     */
    var binding: ScrollContentBinding? = null
    /**
     * Stays PARAM unless the fragment arguments carry an "event_code" entry.
     */
    var eventCode = EWalletSDK.EventCode.PARAM

    /**
     * Holds the running countdown so a restart or onDestroy can cancel it.
     */
    var timerJob: Job? = null
    var stateHolder: OtpMessageDisplay? = null

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.getString("event_code")?.let {
            // valueOf throws if the string names no EventCode constant, so callers must pass an
            // exact constant name.
            eventCode = EWalletSDK.EventCode.valueOf(it)
        }
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_otp_validation, container, false)
        // Each required child is looked up in turn; the first missing one is reported
        var missingId = R.id.formCustomCodeOtp
        val formCustomCodeOtp = androidx.viewbinding.ViewBindings.findChildViewById(view, missingId) as FormCustomCode?
        if (formCustomCodeOtp != null) {
            missingId = R.id.keyboardAwarePanel
            val keyboardAwarePanel = androidx.viewbinding.ViewBindings.findChildViewById(view, missingId) as FrameLayout?
            if (keyboardAwarePanel != null) {
                missingId = R.id.linearLayoutContent
                val linearLayoutContent = androidx.viewbinding.ViewBindings.findChildViewById(view, missingId) as LinearLayoutCompat?
                if (linearLayoutContent != null) {
                    missingId = R.id.stickyHeaderLayout
                    val stickyHeaderLayout = androidx.viewbinding.ViewBindings.findChildViewById(view, missingId) as CrunchyStickyHeaderLayout?
                    if (stickyHeaderLayout != null) {
                        missingId = R.id.textViewDecompte
                        val textViewDecompte = androidx.viewbinding.ViewBindings.findChildViewById(view, missingId) as AppCompatTextView?
                        if (textViewDecompte != null) {
                            missingId = R.id.textViewPhoneNumber
                            val textViewPhoneNumber = androidx.viewbinding.ViewBindings.findChildViewById(view, missingId) as AppCompatTextView?
                            if (textViewPhoneNumber != null) {
                                missingId = R.id.textViewSendNewCode
                                val textViewSendNewCode =
                                    androidx.viewbinding.ViewBindings.findChildViewById(view, missingId) as LinearLayoutCompat?
                                if (textViewSendNewCode != null) {
                                    missingId = R.id.textViewSubtitle
                                    val textViewSubtitle =
                                        androidx.viewbinding.ViewBindings.findChildViewById(view, missingId) as AppCompatTextView?
                                    if (textViewSubtitle != null) {
                                        missingId = R.id.wrongNumber
                                        val wrongNumber = androidx.viewbinding.ViewBindings.findChildViewById(view, missingId) as AppCompatTextView?
                                        if (wrongNumber != null) {
                                            // The layout root must be a ConstraintLayout,
                                            // otherwise this cast throws.
                                            val root = view as ConstraintLayout
                                            binding = ScrollContentBinding(
                                                root,
                                                formCustomCodeOtp,
                                                keyboardAwarePanel,
                                                linearLayoutContent,
                                                stickyHeaderLayout,
                                                textViewDecompte,
                                                textViewPhoneNumber,
                                                textViewSendNewCode,
                                                textViewSubtitle,
                                                wrongNumber
                                            )
                                            return root
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // missingId holds the last ID looked up, which is the first child that was not found.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }

    final override fun onDestroy() {
        // Stops the countdown so no tick runs after the fragment is destroyed.
        timerJob?.cancel(null)
        super.onDestroy()
    }

    final override fun onDestroyView() {
        super.onDestroyView()
        // Drops the views so they are not retained after the view hierarchy is torn down.
        binding = null
    }

    /**
     * Binds the sticky header and wires every view-model stream; each observer is tied to
     * viewLifecycleOwner, so a recreated view re-registers them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as? BaseActivity)?.bindStickyHeader(
            binding?.image,
            OtpViewUpdater(this, 4)
        )

        with(getViewModel()) {
            // Copied before the fetch and send coroutines start, so both see the fragment's event
            // code.
            eventCode = this@OtpFragment.eventCode
            // Launched in viewModelScope, so the work outlives the view and continues across view
            // recreation.
            CoroutineLauncher.launch(viewModelScope) { FetchStateCoroutine(this@with)() }

            eventFlow.asEventLiveData().observe(
                viewLifecycleOwner,
                OtpViewUpdater(this@OtpFragment, 2)
            )

            // With no toggle state available, SMS validation counts as enabled.
            val smsValidationEnabled = EWalletApplication.instance.toggleState.value?.isEnabled(true) ?: true
            val errorsToCheck = listOf(SdkErrorType.MISSING_BAM, SdkErrorType.TECHNICAL_PROBLEM, SdkErrorType.NETWORK_DOWN)

            // Requests a code as soon as the view exists; the listed error types are handed to the
            // send coroutine.
            CoroutineLauncher.launch(viewModelScope) { SendOtpCoroutine(this@with, errorsToCheck)(this) }

            otpState.observe(
                viewLifecycleOwner,
                OtpViewUpdater(this@OtpFragment, 1)
            )
            errorState.observe(
                viewLifecycleOwner,
                OtpErrorHandler(this@OtpFragment)
            )

            binding?.subtitle?.apply {
                // Disabling the view blocks its clicks even though the listener below is still
                // attached.
                if (!smsValidationEnabled) {
                    isEnabled = false
                }
                setOnClickListener(OtpClickListener(this@OtpFragment, 0))
            }

            (binding?.container as FormCustomCode?)?.listener = this@OtpFragment

            // Starts the resend countdown, so the full delay runs each time the view is created.
            startTimer()

            resendState.observe(
                viewLifecycleOwner,
                OtpViewUpdater(this@OtpFragment, 3)
            )
        }
    }

    /** A code was refused, or no more may be sent: the screen stops waiting for the backend. */
    fun onOtpFailed() {
        (activity as? BaseActivity)?.hideLoader()
    }

    /** Ticks every second until the resend delay has elapsed. */
    fun startTimer() {
        // Cancels any earlier countdown so two loops never tick at once.
        timerJob?.cancel(null)
        val timer = OtpTimerCoroutine(this)
        timerJob = lifecycleScope.launch {
            // Ticks at 60 s, 59 s, down to 0 s, giving 61 ticks over about 60 seconds, the last
            // with zero remaining.
            var remaining = RESEND_DELAY
            while (true) {
                timer.remainingMillis = remaining
                timer.tick()
                // Checked after the tick, so the zero value is still delivered before the loop
                // ends.
                if (remaining <= Duration.ZERO) break
                delay(1.seconds)
                remaining -= 1.seconds
            }
        }
    }

    final override fun onFormCompleteChanged(argument: Boolean) {
        // Verifies only when the form reports complete and SMS validation is enabled, where a
        // missing toggle state counts as enabled.
        if ((EWalletApplication.instance.toggleState.value?.isEnabled(true) ?: true) && argument) {
            // Falls back to an empty string if the form or its text field is unavailable.
            val enteredOtpCode =
                (binding?.container as FormCustomCode?)?.binding?.editTextFull?.text?.toString() ?: ""

            with(getViewModel()) {
                verifyCode(
                    enteredOtpCode,
                    listOf(SdkErrorType.TECHNICAL_PROBLEM, SdkErrorType.NETWORK_DOWN, SdkErrorType.MISSING_BAM)
                )
            }
        }
    }

    /**
     * For example, a message ending "…votre code d'activation … est AB12." yields AB12, because \w
     * stops at the period.
     */
    fun handleSmsMessage(smsMessage: String) {
        with(getViewModel()) {
            // The activation code is the word following the fixed SMS wording
            val code = Regex("(?<=\\bvotre\\scode\\sd'activation\\sPaylib\\sest\\s)(\\w+)")
                .find(smsMessage)
                ?.value
                ?.removeSuffix(".")

            // If the wording does not match, the form is left unchanged.
            code?.let {
                (binding?.container as FormCustomCode?)?.setText(code)
            }
        }
    }

    var receiverRegistered = false

    companion object {
        /**
         * Length of the countdown that startTimer runs down.
         */
        val RESEND_DELAY = 60.seconds
        val COUNTDOWN_INTERVAL = 3.seconds
        const val NO_ATTEMPT_CODE = 0
        /**
         * Request code that routes the consent result back to onActivityResult.
         */
        private const val SMS_CONSENT_REQUEST = 1
    }

    /**
     * Receives the SMS Retriever broadcast and, on success, opens the system consent screen so the
     * user can share the message.
     */
    val smsVerificationReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (SmsRetriever.SMS_RETRIEVED_ACTION == intent.action) {
                val extras = intent.extras
                (extras?.get(SmsRetriever.EXTRA_STATUS) as Status?)?.let {
                    when (it.statusCode) {
                        // Only a successful status is handled; other statuses, such as a timeout,
                        // are ignored.
                        CommonStatusCodes.SUCCESS -> {
                            // If no activity can handle the consent intent, the error is swallowed
                            // and the code must be typed by hand.
                            try {
                                extras?.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT)
                                    ?.let { consentIntent ->
                                        startActivityForResult(consentIntent, SMS_CONSENT_REQUEST)
                                    }
                            } catch (ignored: ActivityNotFoundException) {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Receives the user's answer from the consent screen that smsVerificationReceiver opened.
     */
    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            SMS_CONSENT_REQUEST ->
                if (resultCode == Activity.RESULT_OK) {
                    data
                        ?.getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE)
                        ?.let(::handleSmsMessage)
                }
        }
    }

    /**
     * The flag prevents a second registration of the same receiver; nothing happens while no
     * activity is attached.
     */
    fun registerSmsReceiver() {
        if (!receiverRegistered) {
            activity?.let {
                android.util.Log.v("OtpFragment", "CAPSEW-5504 - registerReceiver")
                val client = SmsRetriever.getClient(it)

                // A null sender lets any sender's message trigger the consent prompt.
                client.startSmsUserConsent(null)

                val intentFilter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
                // From Android 13 the flag is required, and the receiver must be exported because
                // the broadcast comes from Play services; SEND_PERMISSION limits which apps can
                // send to it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.registerReceiver(
                        smsVerificationReceiver,
                        intentFilter,
                        SmsRetriever.SEND_PERMISSION,
                        null,
                        Context.RECEIVER_EXPORTED
                    )
                } else {
                    it.registerReceiver(smsVerificationReceiver, intentFilter, SmsRetriever.SEND_PERMISSION, null)
                }

                // Set only when registration actually ran, so onPause unregisters only what was
                // registered.
                receiverRegistered = true
            }
        }
    }

    final override fun onResume() {
        super.onResume()

        // Paired with the unregister in onPause, so the receiver is active only while the fragment
        // is resumed.
        registerSmsReceiver()

        EWalletApplication.observe(
            viewLifecycleOwner,
            OtpViewUpdater(this, 0)
        )
        (binding?.container as FormCustomCode?)?.let {
            // Puts focus on the code field each time the screen resumes.
            CoroutineLauncher.focus(it.binding.editTextFull)
        }
    }

    final override fun onPause() {
        super.onPause()

        // The flag guards against unregistering a receiver that was never registered, which would
        // throw.
        if (receiverRegistered) {
            activity?.let {
                android.util.Log.v("OtpFragment", "CAPSEW-5504 - unregisterReceiver")
                it.unregisterReceiver(smsVerificationReceiver)
                // Reset so the next onResume registers the receiver again; without an activity the
                // flag stays true.
                receiverRegistered = false
            }
        }
    }

    /**
     * Every use of the view model goes through here, so the first call creates it.
     */
    fun getViewModel(): OtpViewModel = viewModelLazy.value
}
