/*
 * Holds the suspended state of h_2.i between resumptions. On resume it stores the result in k,
 * sets the sign bit of m, and calls l.i again with null and itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package experiment

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Resumes h_2.i after a suspension.
class e_2(@JvmField val l: h_2, continuation: Continuation<Any?>?) : ContinuationImpl(continuation) {
    @JvmField
    var i: h_2? = null

    @JvmField
    var j: l_2? = null

    @JvmField
    var k: Any? = null

    @JvmField
    var m: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        k = result.value
        m = m or Int.MIN_VALUE
        return l.i(null, this)
    }
}
