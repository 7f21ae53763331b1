package app.ewallet.calls

import app.ewallet.base.CoroutineCalls

/**
 * The screens' SDK call executor. An error answer first has a lost connection named as such, then
 * may ask the customer to authenticate again (MISSING_BAM), then may offer a retry of a timed-out
 * call (TECHNICAL_PROBLEM).
 */
object SdkRequests {
    @JvmField
    val chain: Interceptor = NoInternetInterceptor(AuthenticationInterceptor(RetryInterceptor(null)))

    @JvmField
    val executor = CoroutineCalls(chain)
}

/** The same executor, under the name that the OTP screen uses. */
object SdkDispatchers {
    @JvmField
    val caller = SdkRequests.executor
}
