/*
 * Runs the confirmation screen of a person-to-person transfer, where the user confirms by
 * fingerprint or by a code typed on a random keypad. Two view models shared with the host activity
 * are used: P2pViewModel supplies the recipient and amount, which seed P2pPaymentViewModel in
 * onCreate. P2pPaymentViewModel holds the authentication mode, the keypad and the validation
 * state. onViewCreated picks the starting mode from the fingerprint setting, wires the keypad
 * buttons to click-action objects and attaches observers built with this fragment. Fingerprint
 * callbacks switch between the bio panel, the code panel and a loader, and timed steps are kept in
 * delayedJob so onPause can cancel them.
 */
package fr.fensavo.macarte.presentation.p2p.validation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.lifecycle.lifecycleScope

import fr.fensavo.macarte.analytics.AnalyticsEvent
import app.data.fingerprint.FingerprintAnalytics
import app.databinding.P2pValidationBinding
import app.extensions.delay
import app.extensions.distinctUntilChanged
import app.extensions.getColorCompat
import app.extensions.map
import app.extensions.postDelayed
import shared.android.extensions.trackEvent
import app.ui.common.CodeListener
import app.ui.common.KeypadListener
import app.ui.common.dialog.ErrorDialog
import fr.fensavo.macarte.presentation.p2p.P2pAction
import fr.fensavo.macarte.presentation.p2p.P2pViewModel
import fr.fensavo.macarte.presentation.form_ui.FormRandomKeypad
import app.ui.p2p.validation.AuthenticationMode
import app.ui.p2p.validation.CancelClickAction
import app.ui.p2p.validation.DeleteClickAction
import app.ui.p2p.validation.DigitClickAction
import app.ui.p2p.validation.FingerprintStateObserver
import app.ui.p2p.validation.P2pPaymentViewModel
import app.ui.p2p.validation.P2pStateObserver
import app.ui.p2p.validation.P2pValidationEvent
import app.ui.p2p.validation.P2pValidationFilter
import app.ui.p2p.validation.ResumeStateObserver
import app.ui.p2p.validation.TechnicalFailureAction
import app.ui.p2p.validation.ValidateClickAction
import app.ui.p2p.validation.ValidationTimeoutAction
import app.utils.configureKeypad
import app.utils.fingerprint.FingerprintCancelType
import app.utils.fingerprint.FingerprintListener
import app.utils.fingerprint.FingerprintUiHelper

import com.cysafen.cbp.application.Failure

import fr.fensavo.macarte.EWalletApplication
import fr.fensavo.macarte.presentation.BaseActivity
import fr.fensavo.macarte.presentation.BaseFragment
import fr.fensavo.macarteca.R

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class P2pValidationFragment : BaseFragment(), KeypadListener, CodeListener, FingerprintListener {

    /**
     * Set in onCreateView and cleared in onDestroyView, so every access goes through a null check
     * and does nothing while no view exists.
     */
    var binding: P2pValidationBinding? = null
    /**
     * Holds the last job started by delay in onFingerprintError, and each new one overwrites it;
     * onPause cancels it if it is still active, so a pending hideBioLayout or timeout action does
     * not run on a paused screen.
     */
    var delayedJob: Job? = null

    /**
     * Koin's sharedViewModel scopes both view models to the host activity, so their state outlives
     * this fragment's view.
     */
    val validationViewModel: P2pViewModel by sharedViewModel()
    val paymentViewModel: P2pPaymentViewModel by sharedViewModel()
    /**
     * Created again on each showBioValidation call while fingerprint is enabled; the retry branch
     * of onFingerprintError uses it unchecked, so showBioValidation must have run before that
     * branch.
     */
    lateinit var fingerprintUiHelper: FingerprintUiHelper
    var isFirstLoad = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (activity != null) {
            // The Initialize event is sent only when an amount entry with a recipient number
            // already exists; otherwise the payment view model is left as it is.
            validationViewModel.mAmountLiveData.value?.let {
                if (it.recipientNumber != null) {
                    paymentViewModel.onEvent(
                        P2pValidationEvent.Initialize(
                            it.recipientNumber,
                            it.amount
                        )
                    )
                }
            }
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = P2pValidationBinding.inflate(inflater, container, false).apply {
        // Keeps the binding for later lifecycle callbacks; the returned root is the view the
        // fragment shows.
        binding = this
    }.root


    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding releases the view tree, and later callbacks that find null do
        // nothing.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Removing the earlier observers first stops each resume from adding another
        // ResumeStateObserver, so only one stays attached.
        paymentViewModel.keypad.removeObservers(viewLifecycleOwner)
        paymentViewModel.keypad.observe(viewLifecycleOwner, ResumeStateObserver(this))
    }

    override fun onPause() {
        super.onPause()
        delayedJob?.let {
            if (it.isActive) {
                it.cancel()
            }
        }
    }

    override fun onStop() {
        super.onStop()
        binding?.run {
            // The typed code is reset and any error is hidden whenever the screen stops, so coming
            // back starts with an empty field.
            formCustomCode.resetForm()
            formCustomCode.hideError()
        }
    }

    /**
     * Puts the bio panel back in its idle look, hides the loader, shows every keypad button again
     * and re-enables the fallback link; it is called when the view is created and from
     * onCancelled.
     */
    fun resetState() {
        binding?.run {
            // Reset Bio UI
            viewSwitcherFingerprintState.visibility = View.VISIBLE
            textViewFingerprintStatus.visibility = View.VISIBLE

            // Reset Spinner UI
            waitingTx.visibility = View.GONE

            // Reset keypad
            FormRandomKeypad.showKeyButtons(*formRandomKeypad.arrayButtons)

            // Reset button
            linkTypeCode.isEnabled = true
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The failure animation is loaded up front, so the bio panel has an animation before any
        // fingerprint result arrives.
        binding?.lottieFingerprintStatus?.setAnimation("fingerprint_fail.json")
        resetState()

        // Set the initial state according to user phone preferences
        if (paymentViewModel.fingerprintSettings.isEnabled()) {
            binding?.run {
                // In bio mode the code panel is dimmed to 0.75 alpha and the keypad is cleared,
                // which is the same end state that showBioValidation's animation reaches.
                mpinValidation.alpha = 0.75f
                bioValidation.apply {
                    setVisibility(View.VISIBLE)
                }
                formRandomKeypad.clearKeys()
            }
            showBioValidation()

            // The chosen mode is stored in the view model and a matching analytics event is sent;
            // the MPIN branch does the same for code entry.
            paymentViewModel.setAuthenticationMode(AuthenticationMode.BIO)
            lifecycleScope.trackEvent(AnalyticsEvent.authentification_BIO_P2P)
        } else {
            binding?.run {
                bioValidation.setVisibility(View.GONE)
            }
            paymentViewModel.setAuthenticationMode(AuthenticationMode.MPIN)
            lifecycleScope.trackEvent(AnalyticsEvent.authentification_MPIN_P2P)
        }

        // Init keypad
        binding?.formRandomKeypad?.run {
            // Hide button without action
            formKeypadBinding.buttonFingerprint.setVisibility(View.GONE)

            // Digit buttons
            for (textKeypadButton in arrayButtons) {
                // Each digit key gets its own DigitClickAction, bound to that button.
                textKeypadButton.setOnClickListener(DigitClickAction(this@P2pValidationFragment, textKeypadButton))
            }

            // Delete button
            formKeypadBinding.buttonErase.setOnClickListener(DeleteClickAction(this@P2pValidationFragment, this))

            // Confirm button
            formKeypadBinding.buttonFingerprint.setOnClickListener(ValidateClickAction(this@P2pValidationFragment))
        }

        // Cancel button
        binding?.linkTypeCode?.setOnClickListener(CancelClickAction(this))

        // Init code field
        binding?.run {
            configureKeypad(formRandomKeypad)
        }


        // Validation states go through P2pValidationFilter and distinctUntilChanged, so
        // P2pStateObserver is not notified twice for the same mapped value.
        FingerprintAnalytics.fingerprintResult.observe(viewLifecycleOwner, FingerprintStateObserver(this))
        paymentViewModel.validationState.map(P2pValidationFilter).distinctUntilChanged()
            .observe(viewLifecycleOwner, P2pStateObserver(this))
    }

    // Retry bio validation if failed
    override fun onRetryBio() {
        showBioValidation()
    }

    override fun onValidationRequested() {
        binding?.run {
            // The keys are disabled before the event is sent, so no more digits can be typed while
            // the code in aggregatedTag is being validated.
            formRandomKeypad.disableKeys()
            paymentViewModel.onEvent(P2pValidationEvent.ValidateCode(formCustomCode.aggregatedTag))
        }
    }

    /**
     * The code panel fades back to full opacity when the slide starts, and the bio panel is set to
     * GONE only when the slide ends, so it stays visible while it moves out.
     */
    fun hideBioLayout() {
        binding?.let { currentBinding ->
            val slideDown = AnimationUtils.loadAnimation(currentBinding.bioValidation.context, R.anim.slide_down)

            slideDown.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(p0: Animation) {
                    currentBinding.mpinValidation.animate().alpha(1.0f)
                        .setDuration(resources.getInteger(android.R.integer.config_shortAnimTime).toLong())
                }

                override fun onAnimationEnd(p0: Animation) {
                    currentBinding.bioValidation.setVisibility(View.GONE)
                }

                override fun onAnimationRepeat(p0: Animation) {}
            })
            currentBinding.bioValidation.startAnimation(slideDown)
        }
    }

    /**
     * Slides the bio panel up and dims the code panel only after the slide ends; the fallback link
     * is re-enabled at once, before the animation runs.
     */
    fun showBioValidation() {
        binding?.let { currentBinding ->
            val slideUp = AnimationUtils.loadAnimation(currentBinding.bioValidation.context, R.anim.slide_up)

            // Enable Fallback button
            currentBinding.linkTypeCode.isEnabled = true

            // Slide up Bio layout, then dim MPIN layout
            slideUp.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(p0: Animation) {
                    currentBinding.bioValidation.setVisibility(View.VISIBLE)
                }

                override fun onAnimationEnd(p0: Animation) {
                    currentBinding.mpinValidation.animate().alpha(0.75f)
                        .setDuration(resources.getInteger(android.R.integer.config_longAnimTime).toLong())
                }

                override fun onAnimationRepeat(p0: Animation) {}
            })

            currentBinding.bioValidation.startAnimation(slideUp)
        }

        // Start fingerprint async detection if phone fingerprint enabled
        if (paymentViewModel.fingerprintSettings.isEnabled()) {
            // A new helper replaces the previous one on every call, and a successful scan sends
            // ValidateBio to the payment view model.
            fingerprintUiHelper = FingerprintUiHelper(this)
            fingerprintUiHelper.authenticate { paymentViewModel.onEvent(P2pValidationEvent.ValidateBio) }
        }
    }

    /**
     * Returns to code entry: the UI is reset, then the bio panel slides away.
     */
    fun onCancelled() {
        resetState()
        hideBioLayout()
    }

    override fun onFingerprintSuccess() {
        // The success is reported to P2pViewModel first; the switcher then shows its child at
        // index 1 with the success text, and both the fallback link and the keypad are disabled so
        // the user cannot switch while the payment runs.
        validationViewModel.dispatch(P2pAction.FingerprintValidated)
        binding?.run {
            viewSwitcherFingerprintState.displayedChild = 1
            textViewFingerprintStatus.setTextColor(textViewFingerprintStatus.context.getColorCompat(R.color.success_color))
            textViewFingerprintStatus.text = textViewFingerprintStatus.resources.getString(R.string.enrolement_code_touch_id_popup_scan_ok)
            linkTypeCode.isEnabled = false
        }
        binding?.formRandomKeypad?.disableKeys()

        // Show the loader once the success state has been displayed
        postDelayed(1000L) {
            // After one second the status views become INVISIBLE rather than GONE, so they keep
            // their space; the Lottie loader uses repeatCount -1, which makes it loop until it is
            // stopped.
            binding?.run {
                viewSwitcherFingerprintState.visibility = View.INVISIBLE
                textViewFingerprintStatus.visibility = View.INVISIBLE
                waitingTx.visibility = View.VISIBLE
                waitingTx.setAnimation("full_screen_loader_light.json")
                waitingTx.repeatCount = -1
                waitingTx.playAnimation()
            }
        }
    }

    override fun onFingerprintIdle() {
    }


    override fun onFingerprintError(cancelType: FingerprintCancelType, errString: String) {
        // Branches follow the declaration order of FingerprintCancelType
        when (cancelType.ordinal) {
            // For ordinals 0 and 1 the panel shows the default explanation, the fallback link is
            // locked, the view model is told that fingerprint is unavailable, and the bio panel is
            // hidden after the delay, which leaves only the keypad.
            0, 1 -> {
                binding?.run {
                    textViewFingerprintStatus.text = getString(R.string.enrolement_code_touch_id_popup_explanation)
                    textViewFingerprintStatus.setTextColor(textViewFingerprintStatus.context.getColorCompat(R.color.text_minor))
                    lottieFingerprintStatus.setAnimation("fingerprint_fail.json")
                }

                // Launch Fallback UI after delay
                binding?.linkTypeCode?.isEnabled = false
                paymentViewModel.onFingerprintUnavailable()
                delayedJob = delay { hideBioLayout() }
            }
            2 -> {
                onCancelled()
            }
            // Runs TechnicalFailureAction in the activity's lifecycle scope, and only when the
            // host is a BaseActivity.
            3 -> {
                (activity as? BaseActivity)?.run {
                    lifecycleScope.launch(block = TechnicalFailureAction(this@P2pValidationFragment))
                }
            }
            // Shows the system message with the failure animation and starts authenticate again on
            // the existing helper, so the user can retry without leaving the bio panel.
            4 -> {
                binding?.run {
                    textViewFingerprintStatus.text = errString
                    lottieFingerprintStatus.run {
                        visibility = View.VISIBLE
                        setAnimation("fingerprint_fail.json")
                        playAnimation()
                    }
                }
                fingerprintUiHelper.authenticate { paymentViewModel.onEvent(P2pValidationEvent.ValidateBio) }
            }
            // Enum ordinals are never negative, so 5 to 7 and any ordinal above 8 fall to the else
            // branch.
            8 -> {
                // Nothing to do
            }
            else -> {
                binding?.run {
                    textViewFingerprintStatus.text = errString
                    lottieFingerprintStatus.apply {
                        visibility = View.VISIBLE
                        setAnimation("fingerprint_problem.json")
                        playAnimation()
                    }
                }
                // Set the Cancel button not pressable
                binding?.linkTypeCode?.isEnabled = false
                // Errors in the else branch lock the fallback link and schedule
                // ValidationTimeoutAction; the job is kept in delayedJob, so onPause can cancel
                // it.
                delayedJob = delay(block = ValidationTimeoutAction(this))
            }
        }
    }

    /**
     * Every failure shows the same generic technical error dialog, and the Failure value is never
     * read.
     */
    override fun onFailure(failure: Failure) {
        ErrorDialog(
            activity = activity,
            title = getString(R.string.erreur_technique_titre),
            reason = getString(R.string.erreur_technique_raison),
            technicalInformations = true
        ).show()
    }

    companion object {
        const val DEFAULT_OFFSET = 0
    }
}
