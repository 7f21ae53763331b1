/*
 * Resumes a suspended coroutine when invoked: kind 0 resumes it with a CardsFailure built from the
 * Failure's type, and any other kind resumes it with Unit.
 */
package app.cardlist

import com.cysafen.cbp.application.Failure
import kotlin.Result
import kotlin.Unit
import kotlin.coroutines.Continuation
import app.result.CardsFailure

class FailureCallback(private val continuation: Continuation<Any?>, private val kind: Int) : (Any?) -> Unit {

    override fun invoke(param: Any?) {
        when (kind) {
            0 -> {
                // If param is not a Failure, this cast throws ClassCastException before the
                // continuation resumes.
                val failure = param as Failure
                continuation.resumeWith(Result.success(CardsFailure(failure.type)))
            }

            else -> {
                // The param is ignored here.
                continuation.resumeWith(Result.success(Unit))
            }
        }
    }
}
