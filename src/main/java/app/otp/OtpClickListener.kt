package app.otp

import android.view.View
import androidx.lifecycle.v0_2
import app.async.CoroutineLauncher
import fr.fensavo.macarte.analytics.AnalyticsEvent as CardVerificationEvent
import app.codec.PersistentStorage2
import app.di.StringResources
import app.ewallet.calls.SdkErrorType
import app.flow.ClickAction
import app.nfc.support.NfcExtensions
import app.ui.FragmentSupport
import fr.fensavo.macarte.presentation.BaseActivity
import fr.fensavo.macarte.presentation.enrollment.otp.OtpFragment

/**
 * Mode 0 requests a new code and restarts the countdown; any other mode only shows the dialog
 * about the number used. OtpViewUpdater mode 2 installs mode 1 on the avatar.
 */
class OtpClickListener(
    private val fragment: OtpFragment,
    private val mode: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                with(fragment) {
                    binding?.apply {
                        // The subtitle stays disabled from the resend until OtpViewUpdater mode 0
                        // receives true, or a check is in progress.
                        subtitle.isEnabled = false
                        container.run {
                            reset()
                            if (errorDisplayed) {
                                hideError()
                            }
                        }
                    }

                    (activity as BaseActivity).run {
                        // Unregistering first and clearing the flag means the receiver is never
                        // registered twice when the user resends repeatedly.
                        if (receiverRegistered) {
                            activity?.run {
                                com.bumptech.glide.c_2.v(this@with, "CAPSEW-5504 - unregisterReceiver")
                                unregisterReceiver(smsReceiver)
                                receiverRegistered = false
                            }
                        }
                        registerSmsReceiver()
                        val otpViewModel = viewModel
                        // The retry path in OtpViewUpdater for SENDING_OTP passes an empty list
                        // instead, so only a user-initiated resend checks these types.
                        val errorsToCheck = listOf(
                            SdkErrorType.MISSING_BAM,
                            SdkErrorType.TECHNICAL_PROBLEM,
                            SdkErrorType.NETWORK_DOWN,
                        )
                        // Request a new code in the view model's scope
                        CoroutineLauncher.launch(v0_2.e(otpViewModel)) {
                            SendOtpCoroutine(otpViewModel, errorsToCheck)(this)
                        }

                        (activity as? BaseActivity)?.onCodeResent()
                        // Runs ClickAction after one COUNTDOWN_INTERVAL, measured from this click.
                        NfcExtensions.launchDelayedInLifecycleScope(
                            fragment = this@with,
                            delayInMillis = OtpFragment.COUNTDOWN_INTERVAL.inWholeMilliseconds,
                            launchedFun = ClickAction(22, this@with)
                        )
                        // The UI event is sent only while the "control_otp_ok" flag is false.
                        if (PersistentStorage2.getBoolean("control_otp_ok").not()) {
                            NfcExtensions.consumeUiEvent(
                                FragmentSupport.from(this@with),
                                CardVerificationEvent.recevoir_un_nouveau_code
                            )
                        }
                    }
                }
            }
            else -> {
                (fragment.activity as? BaseActivity)?.run {
                    showAlertDialog(
                        fragment.resources.getString(StringResources.enrolement_otp_numeroCommunique_titre),
                        fragment.resources.getString(StringResources.enrolement_otp_numeroCommunique),
                        fragment.resources.getString(StringResources.generique_daccord),
                        null,
                    )
                }
            }
        }
    }
}
