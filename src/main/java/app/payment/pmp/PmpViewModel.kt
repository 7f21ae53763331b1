/*
 * Base view model that chooses the cardholder verification method for a payment. onCvmSelected
 * reads the subclass's isFingerprintPayment. When that value is unknown, it asks the HCE payment
 * interactor. When the value is known, it hands FINGERPRINT or MOBILE_PIN to the subclass's setCvm
 * and never calls onResult.
 */
package app.payment.pmp

import androidx.lifecycle.MutableLiveData
import app.card.repository.HcePaymentInteractor
import app.card.repository.PmpErrorInteractor
import app.pmp.events.BaseIntentViewModel
import app.pmp.events.MessageState
import app.result.CardsSuccess
import com.cysafen.cbp.wallet.common.model.CvmType

/**
 * Abstract base class managing the PMP state.
 */
abstract class PmpViewModel(
    initialState: MessageState,
    val hcePaymentInteractor: HcePaymentInteractor,
    val pmpErrorInteractor: PmpErrorInteractor,
) : BaseIntentViewModel(initialState) {

    init {
        // Instance is created but not kept
        MutableLiveData<Any>()
    }

    abstract fun isFingerprintPayment(): Boolean?

    open fun onCvmSelected(onResult: (CvmType) -> Unit) {
        if (isFingerprintPayment() == null) {
            // onResult is called only when the interactor's result is a CardsSuccess, and that
            // value is cast to CvmType.
            hcePaymentInteractor.determineCvm { result ->
                if (result is CardsSuccess<*>) onResult(result.value as CvmType)
            }
        } else if (isFingerprintPayment() == true) {
            setCvm(CvmType.FINGERPRINT)
        } else {
            setCvm(CvmType.MOBILE_PIN)
        }
    }

    abstract fun setCvm(cvmType: CvmType)
}
