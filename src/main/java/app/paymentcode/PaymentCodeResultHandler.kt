package app.paymentcode

import androidx.lifecycle.lifecycleScope
import app.codec.ConsumableEvent
import shared.android.extensions.FlowUtils
import fr.fensavo.macarte.analytics.AnalyticsEvent as CardVerificationEvent
import com.cysafen.cbp.application.Failure
import fr.fensavo.macarte.presentation.enrollment.paymentcodecreation.PaymentCodeCreationFragment
import fr.fensavo.macarte.presentation.form_ui.FormRandomKeypad

/**
 * Each instance handles one kind of result, chosen by callbackType in invoke, so it must be built
 * with the type matching what its source emits or a cast throws ClassCastException.
 */
class PaymentCodeResultHandler(
    private val fragment: PaymentCodeCreationFragment,
    private val callbackType: Int
) : Function1<Any?, Unit> {

    /**
     * Each branch casts the untyped value itself: a null reaching branch 1 or 2 throws, while
     * branch 0 passes a null Failure on.
     */
    override fun invoke(value: Any?) {
        when (callbackType) {
            0 -> {
                fragment.handleFailure(value as Failure?)
            }
            1 -> {
                // True unlocks the keypad keys and false locks them; with no binding nothing
                // changes.
                if (value as Boolean) {
                    val formKeypadNfc = fragment.binding?.let { binding -> binding.errorTitleText as FormRandomKeypad? }
                    formKeypadNfc?.enableKeys()
                } else {
                    val formKeypadNfc = fragment.binding?.let { binding -> binding.errorTitleText as FormRandomKeypad? }
                    formKeypadNfc?.disableKeys()
                }
            }
            2 -> {
                if (value as Boolean) {
                    // The collection job is cancelled before the reset so no further emission
                    // reaches this fragment.
                    fragment.collectJob?.cancel()
                    FlowUtils.trackPage(fragment.lifecycleScope, CardVerificationEvent.code_validation_mpin)
                    // Reset the assign CVM state so the first code has to be typed again
                    val viewModel = fragment.viewModel
                    viewModel._cvmState.value = false
                    android.util.Log.v("CvmAssignViewModel", "CAPSEW-7405 resetAssignCvmState, firstPassword vide")
                    // Both PIN fields get empty arrays, so neither still refers to the bytes of an
                    // earlier entry.
                    viewModel.tempPin = ByteArray(0)
                    viewModel.confirmPin = ByteArray(0)
                    viewModel.mPinReady = false
                    // The payment code is set: the screen says so and goes on.
                    fragment.showSuccessDialog()
                }
            }
            else -> {
                // Every callbackType other than 0, 1 and 2 lands here and must deliver a
                // ConsumableEvent holding a Pair.
                val failureConsumableEvent = value as ConsumableEvent<*>
                val result = failureConsumableEvent.peekContent() as Pair<*, *>?
                if (result != null && !failureConsumableEvent.hasBeenHandled) {
                    // The flag is set before tracking, so the same event delivered again records
                    // the error page only once.
                    failureConsumableEvent.hasBeenHandled = true
                    val scope = fragment.lifecycleScope
                    val screen = CardVerificationEvent.choix_du_code_erreur
                    (result.first as Failure.Type).name
                    FlowUtils.trackPage(scope, screen)
                }
            }
        }
    }
}
