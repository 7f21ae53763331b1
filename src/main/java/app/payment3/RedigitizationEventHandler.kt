/*
 * Reports the outcome of a redigitization request. On success it runs the base handler, logs a
 * notice, flushes the analytics request builder and notifies the store of a REPERSO event for the
 * key. On failure it records the failure on the builder, flushes it and reports a generic error
 * with an empty message. Both paths also update the shared companion counters seed and counter,
 * each kept in 0 to 127.
 */
package app.payment3

import analytics.Analytics
import com.cysafen.cbp.application.Failure
import com.cysafen.cbp.generic.broadcast.EventCause
import org.json.JSONObject

class RedigitizationEventHandler(private val service: Analytics.RequestBuilder) : BaseEventHandler() {
    companion object {
        // Control-flow counters updated by every member; some members throw when the parity they expect is off.
        private var seed = 1
        private var counter = 0
        /**
         * Mixing constant that decodeString passes to CharShuffler and folds into rewritten
         * characters.
         */
        private var xorKey = -7619620180513474236L
        /**
         * Reorders the input's characters with CharShuffler under xorKey. From index 4 on, it
         * rewrites characters in one of two ways, chosen by whether seed plus 25 is odd. It
         * returns the characters after the first four.
         */
        private fun decodeString(s: String): String {
            counter = (seed + 107) % 128
            val chars = s.toCharArray()
            val shuffled = CharShuffler.shuffleByMask(xorKey, chars)
            var i = 4
            while (i < shuffled.size) {
                var step = seed
                val next = step + 25
                counter = next % 128
                if (next % 2 != 0) {
                    val offset = i % 4
                    val mixed = (shuffled[i].code xor shuffled[i * 4].code).toLong()
                    shuffled[i] = (offset % xorKey * mixed).toInt().toChar()
                    i += 127
                } else {
                    shuffled[i] = ((shuffled[i].code xor shuffled[i % 4].code).toLong() xor ((i - 4) * xorKey)).toInt().toChar()
                    i++
                }
                step += 47
                counter = step % 128
            }
            return String(shuffled, 4, shuffled.size - 4)
        }
    }

    override fun sendEvent(keyID: String?, obj: JSONObject?) {
        val current = seed
        val mask = current and 0x67
        val combined = -(-((current xor 0x67) or mask))
        counter = ((mask xor combined) + ((combined and mask) shl 1)) % 128
        super.sendEvent(keyID, obj)
        AppLog.logNotice(decodeString("").intern())
        service.flush()
        ServiceLocator.getStore().notifyInformation(EventCause.REPERSO, keyID)
        val after = counter
        val low = after and 0x6d
        val merged = -(-(after or 0x6d))
        seed = ((low xor merged) + ((merged and low) shl 1)) % 128
    }

    override fun onError(failure: Failure) {
        super.onError(failure)
        AppLog.logDebug(decodeString("").intern() + failure)
        service.withFailure(failure).flush()
        ServiceLocator.getStore().notifyGenericError(failure, "")
        val step = seed + 82
        val next = step.inv() + (step shl 1)
        counter = next % 128
        // Throws when the value derived from seed plus 82 is odd, after the base handler, log,
        // flush and store notice have already run.
        if (next % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }
    }
}
