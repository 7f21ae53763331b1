/*
 * Holds the captured arguments of the checkOtp suspend lambda (service, event code, OTP) for a
 * coroutine of arity two. Its create, invoke and invokeSuspend are external, so their bodies run
 * outside Kotlin and only their signatures are fixed here.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.otp2

import protect.runtime.ClassInitializer
import gca.caps.ewallet.sdk.EWalletSDK
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

// Suspend lambda of OtpService.checkOtp, implemented natively
internal class CheckOtpLambda(
    @JvmField val service: OtpService,
    @JvmField val eventCode: EWalletSDK.EventCode,
    @JvmField val otp: String,
    completion: Continuation<Any?>?
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * The coroutine state-machine label, which starts at 0 for a new instance.
     */
    @JvmField
    var label: Int = 0

    companion object {
        init {
            // Runs once, when the JVM first initializes this class.
            ClassInitializer.onInitialize(CheckOtpLambda::class.java)
        }
    }

    public external override fun invokeSuspend(result: Result<Any?>): Any?

    external override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit>

    external override fun invoke(p1: Any?, p2: Any?): Any?
}
