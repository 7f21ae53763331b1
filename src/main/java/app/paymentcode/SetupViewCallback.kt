/*
 * Sets up the payment-code creation screen when invoked with true and does nothing on false. It
 * stops the fragment's collect job, schedules an immediate mobile-PIN reinitialisation, and ties
 * two PaymentCodeResultHandler observers, one for CVM state and one for wallet events, to the view
 * lifecycle. Then it configures the fade animations and keypad input, shows the biometric prompt
 * and syncs the fingerprint flag from the interactor.
 */
package app.paymentcode

import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.card.repository.PaymentAuthMethodInteractor
import android.view.animation.AccelerateDecelerateInterpolator
import app.ewallet.calls.SdkLogger
import shared.android.extensions.FlowUtils
import fr.fensavo.macarte.service.hce.SdkAvailabilityWorker
import app.payment2.SdkWorkType
import app.payment2.WalletManager
import fr.fensavo.macarte.analytics.AnalyticsEvent as CardVerificationEvent
import fr.fensavo.macarte.presentation.enrollment.paymentcodecreation.PaymentCodeCreationFragment
import fr.fensavo.macarte.presentation.form_ui.FormCustomCode
import fr.fensavo.macarte.presentation.form_ui.FormRandomKeypad
import gca.caps.ewallet.sdk.EWalletSDK

class SetupViewCallback(
    private val fragment: PaymentCodeCreationFragment,
    fadeOutView: View
) : Function1<Boolean, Unit> {

    override fun invoke(isVisible: Boolean) {
        val shouldHide = isVisible
        if (shouldHide) {
            // The 60 s wait for the engine is cancelled before the SDK is asked to reinitialize the
            // mobile PIN.
            fragment.collectJob?.cancel()
            SdkAvailabilityWorker.schedule(SdkWorkType.REINIT_MPIN, 0)
            SdkLogger.logEvent(EWalletSDK.EventCode.ENRNE, "CAPSEW-5674 cvmSettingAskMobilePin reçu", false)
            fragment.restoreKeypad()
            // Both observers are bound to viewLifecycleOwner, so each call with true adds another
            // pair that lasts until the view is destroyed.
            fragment.viewModel.cvmState.observe(fragment.viewLifecycleOwner, Observer(PaymentCodeResultHandler(fragment, 2)))
            WalletManager.eventData.observe(fragment.viewLifecycleOwner, Observer<Any?>(PaymentCodeResultHandler(fragment, 3)))
            fragment.fadeIn.interpolator = AccelerateDecelerateInterpolator()
            fragment.fadeIn.duration = 300
            fragment.fadeOut.interpolator = AccelerateDecelerateInterpolator()
            fragment.fadeOut.duration = 300
            val binding = fragment.binding
            if (binding != null) {
                // The layout views are cast to the custom keypad and code field; a different view
                // type throws ClassCastException.
                val keypad = binding.errorTitleText as FormRandomKeypad
                for (button in keypad.arrayButtons) {
                    button.setOnClickListener { fragment.onKeypadButtonClick(button) }
                }
                                (binding.errorMessageText as FormCustomCode).listener = fragment
                (binding.errorMessageText as FormCustomCode).showKeyboard()
                // Keys are shuffled after the listeners are attached; each listener passes its own
                // button to onKeypadButtonClick.
                keypad.loadShuffledKeys()
            }
            SdkLogger.logEvent(EWalletSDK.EventCode.ENRNE, "CAPSEW-5674 initViewStep1", false)
            fragment.showBioActivationPrompt()
            // The interactor must be a PaymentAuthMethodInteractor, and setFingerprintActive also
            // writes the result to storage.
            fragment.viewModel.setFingerprintActive((fragment.viewModel.hcePaymentInteractor as PaymentAuthMethodInteractor).isFingerprintActivated())
            FlowUtils.trackPage(fragment.lifecycleScope, CardVerificationEvent.creer_code)
        }
    }
}
