package fr.fensavo.macarte.presentation.splash

import android.os.Bundle
import android.view.View
import ewallet.mobile.app.ui.enrollment.otp.OtpScreenCallbacks
import ewallet.mobile.app.ui.updatempin.OtpSourceType
import ewallet.mobile.app.ui.updatempin.UpdateMPinEvent
import ewallet.mobile.app.ui.updatempin.UpdateMPinViewModel
import fr.fensavo.macarte.presentation.BaseActivity
import fr.fensavo.macarte.presentation.enrollment.otp.OtpFragment
import gca.caps.ewallet.sdk.EWalletSDK
import gca.caps.ewallet.sdk.EWalletSDKError
import o0.b.f.b.a_2
import shared.android.extensions.FlowUtils

class UpdateMPinOtpFragment : OtpFragment(), OtpScreenCallbacks {

    /**
     * Runs at construction, before any view exists. Each new fragment overwrites the inherited
     * instance field with itself.
     */
    init {
        instance = this
        setEventCode(EWalletSDK.EventCode.PARAM)
    }

    private val viewModel: UpdateMPinViewModel by lazy(LazyThreadSafetyMode.NONE) {
        a_2.w(this, null, UpdateMPinViewModel::class, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Focuses the OTP field and raises the keyboard so entry can start at once.
        binding?.otpTextInputLayout?.run {
            requestFocusFromAnotherExtension()
            showKeyBoard()
        }
        // Sent each time the view is created, including after it is recreated.
        viewModel.onEvent(UpdateMPinEvent.ScreenShown(OtpSourceType.OTP))
    }

    override fun onResendRequested() {
        viewModel.onEvent(UpdateMPinEvent.ResendRequested)
    }

    override fun showErrorDialog(errorTitle: String, errorMsg: String) {
        (getLifecycleActivity() as? BaseActivity)
            ?.showErrorPopin(errorTitle, errorMsg)
    }

    override fun handleError(errorType: EWalletSDKError.ErrorType) {
        // Dispatch on the SDK error's position in its enum: some errors are only logged,
        // some close the screen, the rest show the generic error
        when (errorType.ordinal) {
            // Matching on ordinals depends on the declaration order of ErrorType. Inserting or
            // reordering constants changes which branch runs.
            0, 3 -> {
                FlowUtils.log(this, "Erreur déjà traitée: $errorType", null, 2)
            }
            7, 50 -> {
                // Does nothing if the fragment is no longer attached to an activity.
                getLifecycleActivity()?.onBackPressed()
            }
            49, 52 -> {
                FlowUtils.log(this, "Erreur déjà traitée: $errorType", null, 2)
            }
            else -> {
                (getLifecycleActivity() as? BaseActivity)
                    ?.showGenericError()
            }
        }
    }
}
