/*
 * Sends a JSON request through a Retrofit call and reports the outcome to a JsonResponseCallback,
 * tagged with the caller's requestId. submit stores the endpoint and callback, then enqueues the
 * call. When a response arrives, it schedules a Task that passes a parsed successful body to
 * onSuccess, or turns an error response or a parse exception into onFailure. Transport errors, and
 * exceptions thrown while building or enqueuing the call, go through notifyFailure, which also
 * reports through a Task on callback.handler. The companion holds three private string builders
 * whose results serve as log prefixes and as a header lookup key.
 */
package app.payment3

import com.cysafen.cbp.application.Failure
import core.BaseRequest2
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

interface PaymentApi8 {
    class PaymentSubmitter : BaseRequest2() {
        fun submit(
            dpa_application_id: String,
            requestId: String,
            requestBody: JSONObject,
            callback: JsonResponseCallback
        ) {
            // Both fields are assigned before the call is built and enqueued, so they hold this
            // request's values when buildHeaders runs and when any response arrives.
            super.endpoint = dpa_application_id
            this.callback = callback
            try {
                DigitizationClient.getApi().selectActivationMethod(buildHeaders(requestBody), requestBody)
                    .enqueue(object : Callback<JSONObject> {
                        override fun onResponse(
                            call: Call<JSONObject>,
                            response: Response<JSONObject>
                        ) {
                            // The response body is logged on the Retrofit callback thread, before
                            // any Task is scheduled.
                            AppLog.logTrace(transformString("", 136, 58, true, 28).intern()
                                    + response.body())
                            // Result handling runs inside a Task, and execute picks where it runs.
                            // If the header lookup below returns null, callback.handler is used
                            // instead.
                            object : Task() {
                                override fun run() {
                                    if (response.isSuccessful) {

                                        AppLog.logTrace(unpackText(1940471947, 12, 0.toShort(), -838987708, 77.toByte()).intern())

                                        try {
                                            // requestJson may throw ResponseException. That case
                                            // is caught so a bad success body is still reported
                                            // through onFailure with the exception's failure,
                                            // rather than escaping the Task.
                                            callback.onSuccess(
                                                requestJson(response),
                                                requestId
                                            )
                                        } catch (e: BaseRequest2.ResponseException) {
                                            callback.onFailure(e.failure, requestId)
                                        }
                                    } else {
                                        // For a non-2xx response, the value returned by
                                        // send(response) is both logged and delivered as the
                                        // failure for this requestId.
                                        val error = send(response)
                                        AppLog.logDebug(
                                            unpackText(1940471968, 10, 0.toShort(), -838987708, 98.toByte()).intern() + error
                                        )
                                        callback.onFailure(error, requestId)
                                    }
                                }
                            }.execute(StringHelper.lookupInterned(transformString("", 138, 13, false, 9), response.headers())
                                    ?: callback.handler)
                        }

                        // This path is for transport-level errors where no HTTP response exists.
                        // The Throwable is mapped to a Failure and reported through the same
                        // helper as synchronous errors.
                        override fun onFailure(call: Call<JSONObject>, e: Throwable) {
                            val error = toFailure(e)
                            notifyFailure(requestId, error, callback)
                        }
                    })
            } catch (e: Exception) {
                // Covers exceptions thrown before the call is enqueued, such as while building
                // headers or obtaining the API. In that case no Retrofit callback will fire, so
                // this is the only report.
                notifyFailure(requestId, toFailure(e), callback)
            }
        }

        /**
         * Shared reporting path for failures that have no HTTP response. It always runs on
         * callback.handler, unlike the response path, which may use a handler chosen from the
         * response headers.
         */
        private fun notifyFailure(
            requestId: String,
            failure: Failure,
            callback: JsonResponseCallback
        ) {
            object : Task() {
                override fun run() {
                    AppLog.logDebug(
                        decodePairs(
                            "",
                            62.toByte(),
                            42
                        ).intern() + failure
                    )
                    callback.onFailure(failure, requestId)
                }
            }.execute(callback.handler)
        }

        companion object {
            /**
             * Used by decodePairs as the divisor that splits each char into a quotient and a
             * remainder.
             */
            private const val PAIR_KEY = '\u0005'
            private val pairAlphabet = CharArray(0)
            private const val SHIFT = 42
            private const val UNPACK_BASE = 10
            /**
             * unpackText reads from unpackBytes whenever it is non-null and only falls back to
             * unpackShorts otherwise.
             */
            private val unpackShorts: ShortArray? = null
            private val unpackBytes: ByteArray? = ByteArray(0)
            /**
             * Added to unpackText's index argument so that the large index values passed in map
             * onto table positions. For example, index 1940471947 maps to position 0.
             */
            private const val UNPACK_INDEX_OFFSET = -1940471947
            /**
             * Added to unpackText's start argument to form the first output char.
             */
            private const val UNPACK_CHAR_OFFSET = 838987832

            // Digraph substitution over pairAlphabet; equal pairs are only shifted by b.
            private fun decodePairs(source: String, b: Byte, length: Int): String {
                val chars = source.toCharArray()
                val alphabet = pairAlphabet
                val key = PAIR_KEY
                val decoded = CharArray(length)
                // An odd length handles its last char alone by subtracting b, so the pair loop
                // only walks the even-length prefix. For example, length 5 decodes index 4 here
                // and pairs (0,1) and (2,3) below.
                var count = length
                if (count % 2 != 0) {
                    count--
                    decoded[count] = (chars[count].code - b).toChar()
                }
                if (count > 1) {
                    for (i in 0 until count step 2) {
                        val first = chars[i]
                        val second = chars[i + 1]
                        if (first == second) {
                            decoded[i] = (first.code - b).toChar()
                            decoded[i + 1] = (second.code - b).toChar()
                            continue
                        }
                        val firstQuotient = CharMath.quotient(first, key)
                        val firstRemainder = CharMath.remainder(first, key)
                        val secondQuotient = CharMath.quotient(second, key)
                        val secondRemainder = CharMath.remainder(second, key)
                        // Three cases: pairs sharing a remainder wrap their quotients, pairs
                        // sharing a quotient wrap their remainders, and any other pair swaps
                        // remainders between the two chars.
                        if (firstRemainder == secondRemainder) {
                            val firstWrapped = CharMath.wrapIndex(firstQuotient, key)
                            val secondWrapped = CharMath.wrapIndex(secondQuotient, key)

                            val firstIndex = CharMath.multiplyAdd(firstWrapped, firstRemainder, key)
                            val secondIndex = CharMath.multiplyAdd(secondWrapped, secondRemainder, key)

                            decoded[i] = alphabet[firstIndex]
                            decoded[i + 1] = alphabet[secondIndex]
                        } else if (firstQuotient == secondQuotient) {
                            val firstWrapped = CharMath.wrapIndex(firstRemainder, key)
                            val secondWrapped = CharMath.wrapIndex(secondRemainder, key)
                            val firstIndex = CharMath.multiplyAdd(firstQuotient, firstWrapped, key)

                            val secondIndex = CharMath.multiplyAdd(secondQuotient, secondWrapped, key)
                            decoded[i] = alphabet[firstIndex]
                            decoded[i + 1] = alphabet[secondIndex]
                        } else {
                            // Cross case: the first output combines the first char's quotient with
                            // the second char's remainder, and the second output does the reverse.
                            val firstIndex = CharMath.multiplyAdd(firstQuotient, secondRemainder, key)
                            val secondIndex = CharMath.multiplyAdd(secondQuotient, firstRemainder, key)

                            decoded[i] = alphabet[firstIndex]
                            decoded[i + 1] = alphabet[secondIndex]
                        }
                    }
                }
                return String(decoded)
            }

            // Shifts every char, then optionally rotates left by `rotation` and reverses.
            private fun transformString(source: String, offset: Int, length: Int, reverse: Boolean, rotation: Int): String {
                val chars = source.toCharArray()
                var result = CharArray(length)

                // Each char is moved by offset minus SHIFT. For example, offset 136 adds 94 to
                // every char code.
                for (i in 0 until length) {
                    result[i] = chars[i] + offset
                    result[i] = result[i] - SHIFT
                }

                // Left rotation by copying. For length 5 and rotation 2, split is 3: copy[0..2)
                // lands at result[3..5) and copy[2..5) at result[0..3), so abcde becomes cdeab.
                if (rotation > 0) {
                    val copy = result.copyOf()
                    val split = length - rotation
                    copy.copyInto(result, split, 0, rotation)
                    copy.copyInto(result, 0, rotation, rotation + split)
                }

                // Reversal is applied after rotation, so the two steps are not interchangeable.
                if (reverse) {
                    val reversed = CharArray(length)
                    for (i in 0 until length) {
                        reversed[i] = result[length - i - 1]
                    }
                    result = reversed
                }

                return String(result)
            }

            // Builds a string from a start char and running deltas read backwards from the table.
            private fun unpackText(index: Int, length: Int, delta: Short, start: Int, mask: Byte): String {
                val unpacked = StringBuilder()

                // The length argument is biased by UNPACK_BASE. Only a count of exactly -1,
                // meaning length -11, triggers reading the count from the table itself.
                var count = length + UNPACK_BASE
                val lookup = count == -1
                if (lookup) {
                    val bytes = unpackBytes
                    count = if (bytes != null) {
                        (bytes[UNPACK_INDEX_OFFSET + index] + UNPACK_BASE).toByte().toInt()
                    } else {
                        (unpackShorts!![UNPACK_INDEX_OFFSET + index] + UNPACK_BASE).toShort().toInt()
                    }
                }

                if (count > 0) {
                    // Chars are read backwards from the end of the run. For index 1940471947 and
                    // length 12, count is 22 and position starts at 20, then steps down to 0 over
                    // the 21 later chars.
                    var position = index + count - 2 + UNPACK_INDEX_OFFSET + if (lookup) 1 else 0
                    var char = (start + UNPACK_CHAR_OFFSET).toChar()
                    unpacked.append(char)
                    var i = 1

                    while (i < count) {
                        val bytes = unpackBytes
                        // Each char is the previous char plus a delta. The delta is the table
                        // entry plus delta, truncated to the table's element width and XORed with
                        // mask.
                        char = if (bytes != null) {
                            (char.code + ((bytes[position] + delta).toByte().toInt() xor mask.toInt())).toChar()
                        } else {
                            (char.code + ((unpackShorts!![position] + delta).toShort().toInt() xor mask.toInt())).toChar()
                        }
                        --position
                        unpacked.append(char)

                        ++i
                    }
                }

                return unpacked.toString()
            }
        }
    }
}
