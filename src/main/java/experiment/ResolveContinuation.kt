/*
 * Holds the suspended state of h_2.h between resumptions. Fields i to n are typed slots, including
 * a list, an iterator and an Experiment.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package experiment

import experiment.Experiment
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Resumes h_2.h after a suspension.
class c_2(@JvmField val p: h_2, continuation: Continuation<Any?>?) : ContinuationImpl(continuation) {
    @JvmField
    var i: h_2? = null

    @JvmField
    var j: Any? = null

    @JvmField
    var k: String? = null

    @JvmField
    var l: List<*>? = null

    @JvmField
    var m: Iterator<*>? = null

    @JvmField
    var n: Experiment? = null

    @JvmField
    var o: Any? = null

    @JvmField
    var q: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        o = result.value
        // The result is kept in o and the sign bit of q is set first. Then h_2.h is re-entered
        // with p, two nulls and this object as its continuation.
        q = q or Int.MIN_VALUE
        return h_2.h(p, null, null, this)
    }
}
