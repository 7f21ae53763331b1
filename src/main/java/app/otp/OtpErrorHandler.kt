package app.otp

import fr.fensavo.macarte.analytics.AnalyticsEvent as CardVerificationEvent
import app.codec.PersistentStorage2
import app.nfc.support.NfcExtensions
import app.ui.FragmentSupport
import fr.fensavo.macarte.presentation.enrollment.otp.OtpFragment
import gca.caps.ewallet.sdk.EWalletSDKError

class OtpErrorHandler(private val fragment: OtpFragment) : (EWalletSDKError.ErrorType?) -> Unit {
    override fun invoke(errorType: EWalletSDKError.ErrorType?) {
        // A null error type throws here, before the UI event is sent.
        fragment.stateHolder?.onSdkError(errorType!!)
        if (PersistentStorage2.getBoolean("control_otp_ok").not()) {
            NfcExtensions.consumeUiEvent(
                FragmentSupport.from(fragment),
                CardVerificationEvent.activation_validation_sms_erreur
            )
        }
    }
}
