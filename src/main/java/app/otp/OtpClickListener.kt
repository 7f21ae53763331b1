/*
 * Handles two click behaviours on the OTP screen, chosen by mode. Mode 0 asks for a new code: it
 * clears the form, re-registers the SMS receiver, launches SendOtpCoroutine in the view model's
 * scope and restarts the countdown after a delay. Any other mode shows an informational dialog
 * about the phone number, and OtpViewUpdater attaches mode 1 to the avatar.
 */
package app.otp

import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.viewModelScope
import app.async.CoroutineLauncher
import app.di.StringResources
import app.ewallet.calls.SdkErrorType
import app.nfc.support.launchDelayedInLifecycleScope
import fr.fensavo.macarte.presentation.BaseActivity
import fr.fensavo.macarte.presentation.enrollment.otp.OtpFragment

class OtpClickListener(
    private val fragment: OtpFragment,
    private val mode: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                with(fragment) {
                    binding?.apply {
                        // OtpViewUpdater mode 0 enables the subtitle again when a reload is
                        // signalled.
                        subtitle.isEnabled = false
                        container.run {
                            resetForm()
                            if (errorDisplayed) {
                                hideError()
                            }
                        }
                    }

                    (activity as BaseActivity).run {
                        // An already registered receiver is unregistered and its flag cleared
                        // before registerSmsReceiver runs, so registration starts from a known
                        // state.
                        if (receiverRegistered) {
                            activity?.run {
                                android.util.Log.v("OtpFragment", "CAPSEW-5504 - unregisterReceiver")
                                unregisterReceiver(smsVerificationReceiver)
                                receiverRegistered = false
                            }
                        }
                        registerSmsReceiver()
                        val otpViewModel = getViewModel()
                        // These error types are passed to the SDK caller as errorTypesToCheck,
                        // while OtpViewUpdater's retry of an interrupted send passes an empty list
                        // instead.
                        val errorsToCheck = listOf(
                            SdkErrorType.MISSING_BAM,
                            SdkErrorType.TECHNICAL_PROBLEM,
                            SdkErrorType.NETWORK_DOWN,
                        )
                        // Request a new code in the view model's scope
                        CoroutineLauncher.launch(otpViewModel.viewModelScope) {
                            SendOtpCoroutine(otpViewModel, errorsToCheck)(this)
                        }

                        // The countdown starts again after one COUNTDOWN_INTERVAL, measured from this click.
                        viewLifecycleOwner.launchDelayedInLifecycleScope(OtpFragment.COUNTDOWN_INTERVAL.inWholeMilliseconds) {
                            startTimer()
                        }
                    }
                }
            }
            else -> {
                (fragment.activity as? BaseActivity)?.run {
                    // Because of the safe cast, no dialog appears when the host activity is null
                    // or is not a BaseActivity; the positive button has no listener, so it only
                    // closes the dialog.
                    AlertDialog.Builder(this)
                        .setTitle(fragment.resources.getString(StringResources.enrolement_otp_numeroCommunique_titre))
                        .setMessage(fragment.resources.getString(StringResources.enrolement_otp_numeroCommunique))
                        .setPositiveButton(fragment.resources.getString(StringResources.generique_daccord), null)
                        .show()
                }
            }
        }
    }
}
