/*
 * Reacts to activation events and failures reported to it. Each path first runs the base handler,
 * then logs a notice whose text comes from decodeString, flushes the analytics request builder,
 * and notifies the shared store. The failure path attaches the failure to the builder before
 * flushing.
 */
package app.payment3

import analytics.Analytics
import com.cysafen.cbp.application.Failure
import com.cysafen.cbp.generic.broadcast.EventCause
import org.json.JSONObject

class ActivationEventHandler(private val callback: Analytics.RequestBuilder) : BaseEventHandler() {

    override fun sendEvent(type: String?, data: JSONObject?) {
        super.sendEvent(type, data)
        AppLog.logNotice(decodeString(21, intArrayOf()).intern())
        callback.flush()
        // The event type is passed through unchanged and may be null.
        ServiceLocator.getStore().notifyInformation(EventCause.REPERSO, type)
    }

    override fun onError(callback: Failure) {
        super.onError(callback)
        AppLog.logNotice(decodeString(24, intArrayOf()).intern() + callback)
        // `this.` is required because the parameter named callback shadows the builder field.
        this.callback.withFailure(callback).flush()
        // The store receives the failure with an empty message string.
        ServiceLocator.getStore().notifyGenericError(callback, "")
    }

    private companion object {
        /**
         * decodeString clones this table before each use, so cipherBlock works on a copy.
         */
        private var keyTable: IntArray = intArrayOf()

        // Splits each pair of ints into four chars, deciphers them with the key table and keeps the first `length` chars.
        private fun decodeString(length: Int, data: IntArray): String {
            val block = CharArray(4)
            // Each int yields two chars, so the buffer holds twice as many chars as there are
            // ints.
            val output = CharArray(data.size shl 1)
            val key = keyTable.clone()
            var index = 0
            // Ints are read in pairs, so data must have an even size.
            while (index < data.size) {
                val first = data[index]
                // The high 16 bits become the first char and toChar keeps the low 16 bits. For
                // example, 0x00010002 gives chars 1 and 2.
                block[0] = (first shr 16).toChar()
                block[1] = first.toChar()
                val second = data[index + 1]
                block[2] = (second shr 16).toChar()
                block[3] = second.toChar()
                FeistelCipher2.cipherBlock(block, key, false)
                val offset = index shl 1
                output[offset] = block[0]
                output[offset + 1] = block[1]
                output[offset + 2] = block[2]
                output[offset + 3] = block[3]
                index += 2
            }
            return String(output, 0, length)
        }
    }
}
