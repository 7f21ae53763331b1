/*
 * Adapts one stored untyped callback to a calling convention chosen by kind, which is fixed per
 * instance. Kinds 0 to 3 call the callback for its side effect and return Unit. Any other kind
 * treats the callback as a Throwable copier and returns its result or null.
 */
package app.di

import app.result.CardsFailure
import app.result.CardsSuccess
import app.ewallet.state.AbstractState
import app.ewallet.state.EmptyTextFailure
import gca.caps.ewallet.sdk.model.information.LegalText
import kotlin.jvm.internal.Lambda

class CallbackLambda(
    val kind: Int,
    val callback: Function1<*, *>
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                (callback as Function1<Boolean, Unit>).invoke(value as Boolean)
                // Branches 0 to 3 return Unit whatever the callback itself returns.
                return Unit
            }
            1 -> {
                val legalText = value as LegalText
                @Suppress("UNCHECKED_CAST")
                val cb = callback as Function1<Any, Any?>
                // Legal text with length 0 is reported as a CardsFailure carrying
                // EmptyTextFailure, not as a success.
                if (legalText.text.length > 0) {
                    cb.invoke(CardsSuccess(legalText))
                } else {
                    cb.invoke(CardsFailure(EmptyTextFailure.INSTANCE))
                }
                return Unit
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                (callback as Function1<CardsFailure<*>, Any?>)
                    .invoke(CardsFailure(value as AbstractState))
                return Unit
            }
            3 -> {
                @Suppress("UNCHECKED_CAST")
                (callback as Function1<Any?, Any?>).invoke(value)
                return Unit
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val cb = callback as Function1<Throwable, Throwable>
                val throwable = value as Throwable
                // The copied exception is kept only when its message still matches the original.
                return try {
                    val result = cb.invoke(throwable)
                    if (throwable.message == result.message ||
                        result.message == throwable.toString()
                    ) result else null
                } catch (t: Throwable) {
                    // A copier that throws gives null, the same as a rejected copy.
                    null
                }
            }
        }
    }
}
