package app.ewallet.calls

import app.ewallet.base.CoroutineCalls

/**
 * The screens' SDK call executor. An error answer goes through the interceptor chain, which names
 * a lost connection as such (NoInternetInterceptor), has the customer connect again when the
 * caller allows it (AuthenticationInterceptor), and offers to retry a timeout (RetryInterceptor).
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
