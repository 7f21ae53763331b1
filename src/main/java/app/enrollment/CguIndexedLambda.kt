package app.enrollment

import app.result.CardsFailure
import app.result.CardsSuccess
import gca.caps.ewallet.sdk.EWalletSDKError
import protect.runtime.ClassInitializer
import fr.fensavo.macarte.presentation.enrollment.cgu.CguFragment
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

/**
 * The CGU's observer of the wallet's answers (index 0: the acceptance): the listener hears of a
 * success, or of the SDK's error, and the accept button may be used again after a failure.
 */
class CguIndexedLambda(val fragment: CguFragment, val index: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {
    companion object {
        /**
         * Runs once when the class is initialised, before any call to invoke.
         */
        init { ClassInitializer.onInitialize(CguIndexedLambda::class.java) }
    }

    override fun invoke(value: Any?): Any? {
        when (value) {
            is CardsSuccess<*> -> fragment.listener?.onSuccess()
            is CardsFailure<*> -> {
                fragment.binding?.nextButton?.isEnabled = true
                fragment.listener?.onError((value.error as EWalletSDKError).type)
            }
        }
        return Unit
    }
}
