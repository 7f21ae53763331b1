package app.payment.pmp

import app.sdk.PaymentSdkHolder

/**
 * Cancels the fingerprint payment on the payment SDK, if the SDK is set.
 */
class FingerprintCancelCoroutine(private val viewModel: PmpAutoViewModel) {
    suspend operator fun invoke() {
        // Does nothing when PaymentSdkHolder.sdk is null.
        PaymentSdkHolder.sdk?.cancelFingerprintPayment()
    }
}
