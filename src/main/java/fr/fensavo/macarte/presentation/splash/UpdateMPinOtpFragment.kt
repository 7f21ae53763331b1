package fr.fensavo.macarte.presentation.splash

import android.os.Bundle
import android.view.View
import app.otp.OtpMessageDisplay
import app.otp.container
import android.util.Log
import ewallet.mobile.app.ui.updatempin.OtpSourceType
import ewallet.mobile.app.ui.updatempin.UpdateMPinEvent
import ewallet.mobile.app.ui.updatempin.UpdateMPinViewModel
import fr.fensavo.macarte.presentation.BaseActivity
import fr.fensavo.macarte.presentation.enrollment.otp.OtpFragment
import gca.caps.ewallet.sdk.EWalletSDK
import gca.caps.ewallet.sdk.EWalletSDKError
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import fr.fensavo.macarte.R

class UpdateMPinOtpFragment : OtpFragment(), OtpMessageDisplay {

    /**
     * Runs at construction, before any view exists. Each new fragment makes itself the holder of
     * the inherited OTP step's outcomes.
     */
    init {
        stateHolder = this
        eventCode = EWalletSDK.EventCode.PARAM
    }

    private val viewModel: UpdateMPinViewModel by activityViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Focuses the OTP field and raises the keyboard so entry can start at once.
        (binding?.container as fr.fensavo.macarte.presentation.form_ui.FormCustomCode?)?.run {
            showKeyboard()
        }
        // Sent each time the view is created, including after it is recreated.
        viewModel.onEvent(UpdateMPinEvent.ScreenShown(OtpSourceType.OTP))
    }

    /** The wallet checked the SMS code. */
    override fun onOtpValidated() {
        viewModel.onEvent(UpdateMPinEvent.OtpValidated)
    }

    fun onResendRequested() {
        viewModel.onEvent(UpdateMPinEvent.ResendRequested)
    }

    override fun showErrorDialog(errorTitle: String, errorMsg: String) {
        (activity as? BaseActivity)
            ?.showDialog(errorTitle, errorMsg, getString(R.string.generique_daccord))
    }

    override fun onSdkError(errorType: EWalletSDKError.ErrorType) {
        // Dispatch on the SDK error's position in its enum: some errors are only logged,
        // some close the screen, the rest show the generic error
        when (errorType.ordinal) {
            // Matching on ordinals depends on the declaration order of ErrorType. Inserting or
            // reordering constants changes which branch runs.
            0, 3 -> {
                Log.d("UpdateMPinOtpFragment", "Erreur déjà traitée: $errorType")
            }
            7, 50 -> {
                // Does nothing if the fragment is no longer attached to an activity.
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
            49, 52 -> {
                Log.d("UpdateMPinOtpFragment", "Erreur déjà traitée: $errorType")
            }
            else -> {
                (activity as? BaseActivity)
                    ?.showDialog(getString(R.string.erreur_technique_titre), getString(R.string.erreur_technique_raison), getString(R.string.generique_daccord))
            }
        }
    }
}
