/*
 * Lazily yields one of two fixed parse-failure messages: j (i = 0) gives the remoteData payload
 * text, k (any other i) the ExperimentResult text.
 */
package experiment

import kotlin.jvm.internal.Lambda

class f_2(@JvmField val i: Int) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? =
        when (i) {
            0 -> "Failed to parse experiments from remoteData payload"
            else -> "Failed to parse ExperimentResult"
        }

    companion object {
        @JvmField
        val j = f_2(0)

        @JvmField
        val k = f_2(1)
    }
}
