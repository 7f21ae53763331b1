/*
 * Handles each ApiResult passed in as a function call according to the constructor mode: mode 0
 * only logs the outcome, while any other mode pushes a copy of a successful map result into the
 * view model state.
 */
package app.payment.pmp

import android.util.Log
import app.enrollment2.ConfigLambda
import app.result.ApiResult
import app.result.CardsFailure
import app.result.CardsSuccess

/**
 * Mode 0 logs the outcome of cancelling the fingerprint payment; any other mode
 * copies a successful map result into the coordinator state.
 */
class CoordinatorPaymentObserver(private val viewModel: PmpCoordinatorViewModel,
                                 private val mode: Int) :
    Function1<ApiResult<*>, Unit> {
    override fun invoke(result: ApiResult<*>) {
        onResult(result)
    }

    fun onResult(result: ApiResult<*>) {
        when (mode) {
            0 ->
                when (result) {
                is CardsFailure -> Log.d("PmpCoordinatorViewModel",
                    "paymentErrorState: ${result.value}")
                is CardsSuccess -> Log.d("PmpCoordinatorViewModel",
                    "cancelFingerprintPayment with success")
            }
            else -> {
                // A failure gives null here, so the view model state is left unchanged.
                val value = when (result) {
                    is CardsFailure -> null
                    is CardsSuccess -> result.value
                }
                // A success value that is not a map throws ClassCastException, and a null value is
                // skipped.
                val map = value as Map<*, *>?
                if (map != null) {
                    // This is a shallow copy, so the state holds its own map, separate from the
                    // result's map.
                    val copy = HashMap<Any?, Any?>()
                    copy.putAll(map)
                    viewModel.setState(ConfigLambda(7, copy))
                }
            }
        }
    }
}
