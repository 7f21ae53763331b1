/*
 * Suspend block that calls h_2.h with l, m and n, passing its own continuation, then hands the
 * outcome to k.d.
 */
package experiment

import C4.r_2
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class d_2(
    @JvmField val k: r_2,
    @JvmField val l: h_2,
    @JvmField val m: l_2?,
    @JvmField val n: String?,
) : suspend CoroutineScope.() -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val pending = k
        val result = suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
            h_2.h(l, m, n, continuation)
        }
        // If h_2.h suspended, this runs only after resumption, with the resumed value.
        pending.d(result)
    }
}
