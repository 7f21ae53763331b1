/*
 * Updates OtpFragment from one observed value and chooses the kind of value by mode. Mode 0 is a
 * reload flag, mode 1 is a code-not-valid flag and mode 2 is a phone number. Mode 3 is a
 * ConsumableEvent verification result, and any other mode is an Int bottom margin. Each `as` cast
 * throws if the instance gets a value of another type, so every updater must be paired with a
 * source of the matching type. Reload re-runs whichever request the view model's
 * communicationState says was in flight.
 */
package app.otp

import android.content.Context
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.viewModelScope
import app.async.CoroutineLauncher
import app.codec.ConsumableEvent
import app.di.StringResources
import app.ewallet.calls.SdkErrorType
import fr.fensavo.macarte.presentation.enrollment.otp.OtpFragment

/**
 * Implements (Any?) -> Unit so that one class can stand wherever a single-argument callback is
 * expected.
 */
class OtpViewUpdater(
    private val fragment: OtpFragment,
    private val mode: Int,
) : (Any?) -> Unit {
    override fun invoke(event: Any?) {
        when (mode) {
            0 -> {
                val needToReloadCode = event as Boolean
                if (needToReloadCode) {
                    fragment.binding?.subtitle?.run {
                        isEnabled = true
                        // The retry uses the view model's own communicationState, which
                        // CheckOtpCoroutine sets to CHECKING_OTP before calling.
                        with(fragment.getViewModel()) {
                            // Re-run the request that was in progress
                            when (communicationState) {
                                // The check is re-run with the typed code and the same three error
                                // types used by the resend click.
                                OtpState.CHECKING_OTP -> verifyCode(
                                    codeOtp = fragment.binding?.container?.binding?.editTextFull?.text?.toString() ?: "",
                                    errorsToCheck = listOf(
                                        SdkErrorType.MISSING_BAM,
                                        SdkErrorType.TECHNICAL_PROBLEM,
                                        SdkErrorType.NETWORK_DOWN,
                                    ),
                                )

                                // The resend retry passes an empty error list, unlike the three
                                // types the check retry passes.
                                OtpState.SENDING_OTP -> {
                                    val errorsToCheck = emptyList<SdkErrorType>()
                                    CoroutineLauncher.launch(viewModelScope) {
                                        SendOtpCoroutine(this@with, errorsToCheck)(this)
                                    }
                                }
                                // No request was in flight, so only the subtitle is re-enabled.
                                OtpState.NOT_COMMUNICATING -> Unit
                            }
                        }
                    }
                } else {
                    with(fragment) {
                        // While a check is in progress the subtitle is left as it is and is not
                        // disabled.
                        if (getViewModel().communicationState != OtpState.CHECKING_OTP) {
                            fragment.binding?.subtitle?.isEnabled = false
                        }
                    }
                }
            }
            1 -> {
                val codeNotValid = event as Boolean
                // True shows the error dialog and fails the OTP step. False forces the soft
                // keyboard open so the user can type again.
                if (codeNotValid) {
                    fragment.stateHolder?.showErrorDialog(
                        fragment.resources.getString(StringResources.enrolement_otp_tropDeTentative_titre),
                        fragment.resources.getString(StringResources.enrolement_otp_tropDeTentative)
                    )
                    fragment.onOtpFailed()
                } else {
                    (fragment.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).toggleSoftInput(
                        InputMethodManager.SHOW_FORCED,
                        InputMethodManager.HIDE_IMPLICIT_ONLY,
                    )
                }
            }
            2 -> {
                val phoneNumber = event as String?
                phoneNumber?.run {
                    // Input of 7 or more characters keeps the first length-7 and last 2
                    // characters. For example, "0123456789" (length 10) becomes removeRange(3, 8),
                    // giving "01289". Shorter input is shown unchanged.
                    var number = trim()
                    if (number.length >= 7) {
                        number = number.removeRange(
                            startIndex = number.length - 7,
                            endIndex = number.length - 2
                        )
                    }
                    fragment.binding?.detail?.apply {
                        text = fragment.getString(
                            StringResources.enrolement_otp_numeroDeTelephone,
                            number,
                        )
                    }
                    // The avatar gets its click listener only after a non-null number arrives.
                    fragment.binding?.avatar?.run {
                        setOnClickListener(
                            OtpClickListener(
                                fragment = fragment,
                                mode = 1,
                            ),
                        )
                    }
                }
            }
            3 -> {
                // The result is acted on only once. Content that is null or already handled is
                // skipped, and setting hasBeenHandled stops the same event from firing again on
                // re-delivery.
                val cardVerifySuccessful = event as ConsumableEvent<*>
                (cardVerifySuccessful.peekContent() as Boolean?)?.takeUnless { cardVerifySuccessful.hasBeenHandled }?.run {
                    // Mark the event as consumed
                    cardVerifySuccessful.hasBeenHandled = true
                    if (this) {
                        fragment.stateHolder?.onOtpValidated()
                    } else {
                        fragment.onOtpFailed()
                        // On failure the container shows the error string and clears the typed
                        // code.
                        fragment.binding?.container?.run {
                            setError(
                                resources.getString(StringResources.enrolement_otp_erreur),
                            )
                            resetForm()
                        }
                    }
                }
            }
            else -> {
                // The value becomes the guideline's bottom margin. The header then collapses when
                // the guideline's top is above the app bar's bottom and expands otherwise.
                val bottom = (event as Int)
                fragment.binding?.apply {
                    guideline.updateLayoutParams<ViewGroup.MarginLayoutParams> { bottomMargin = bottom }
                    if (guideline.top < image.binding.appBar.bottom) {
                        image.collapse()
                    } else {
                        image.expand()
                    }
                }
            }
        }
    }
}
