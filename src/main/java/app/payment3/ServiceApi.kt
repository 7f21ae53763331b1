/*
 * Sends a JSON body through DigitizationClient's sendActivationCode call and passes the outcome to
 * a CardResponseHandler2. The handler receives either parsed JSON through applyJson or a Failure
 * through applyRecord, and each result is tagged with the endpoint string. postRequest sets up
 * inherited request state, enqueues the call, and wraps every result in a Task. That Task takes
 * its parameters from a response header or, failing that, from the handler. Log and header texts
 * are built at run time by three decodeText overloads, which undo shifts, rotations, block
 * ciphering or grid substitution over the companion's arrays.
 */
package app.payment3

import com.cysafen.cbp.application.Failure
import core.BaseRequest2
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

interface ServiceApi {
    /**
     * postRequest sets the inherited endpoint and handler first and only then builds and enqueues
     * the call, so that state is in place before any callback can arrive.
     */
    class JsonRequester : BaseRequest2() {

        // Posts the failure to the handler on its own task.
        private fun reportFailure(context: String, failure: Failure, handler: CardResponseHandler2)
        {
            // Logs the failure with a decoded prefix and delivers it under the caller's context
            // string; there is no response to read parameters from, so the task takes the
            // handler's.
            val task = object : Task() {
                override fun onExecute() {
                    DebugLog.logDebug(decodeText("", 119.toByte(), 38).intern() + failure.toString())
                    handler.applyRecord(failure, context)
                }
            }
            task.setParameters(handler.parameters)
        }

        /**
         * The first argument goes to setEndpoint, while endpoint is only the label handed back to
         * the handler, so the two strings can differ. Returns at once; results arrive later
         * through the callback.
         */
        fun postRequest(task: String, endpoint: String, body: JSONObject, handler: CardResponseHandler2)
        {
            setEndpoint(task)

            bindHandler(handler)
            // Any exception while building the headers, creating the call or enqueueing it is
            // caught below and reported the same way as a transport failure.
            try {
                val call = DigitizationClient.getApi().sendActivationCode(buildHeaders(body), body)
                val callback = object : Callback<JSONObject>{
                    // A failure with no HTTP response at all: the throwable becomes a Failure and
                    // is reported under the endpoint label.
                    override fun onFailure(call: Call<JSONObject>, throwable: Throwable)
                    {
                        val failure = toFailure(throwable)
                        reportFailure(endpoint, failure, handler)
                    }

                    // Runs for any HTTP response, error codes included; the raw body is logged
                    // before the status is checked.
                    override fun onResponse(call: Call<JSONObject>, response: Response<JSONObject>) {
                        val callback = response
                        DebugLog.logTrace(decodeText(intArrayOf(), false,"").intern() + callback.body())
                        val task = object : Task() {
                            override fun onExecute() {

                                // A 2xx status sends the parsed JSON to applyJson. Any other
                                // status, such as 404 or 500, builds a Failure from the response
                                // with send and passes it to applyRecord.
                                if (response.isSuccessful) {
                                    DebugLog.logTrace(decodeText(22, intArrayOf()).intern())
                                    handler.applyJson(requestJson(response), endpoint)
                                }
                                else {
                                    val failure = send(callback)
                                    DebugLog.logDebug(decodeText(20, intArrayOf()).intern() + failure.toString())
                                    handler.applyRecord(failure, endpoint)
                                }
                            }
                        }

                        // Parameters from the response headers, else the handler's own.
                        task.setParameters(StringHelper.lookupInterned(decodeText(intArrayOf(), false,""), callback.headers())
                            ?: handler.parameters)
                    }
                }
                // enqueue returns without waiting; both callbacks then wrap their work in a Task
                // rather than calling the handler directly.
                call.enqueue(callback)
            } catch (e: Exception) {
                val failure = toFailure(e)

                reportFailure(endpoint, failure, handler)
            }
        }

        /**
         * Tables and keys read by the decodeText overloads. Each overload reads slices by index,
         * so these contents and the offsets passed in must stay in step.
         */
        companion object {
            private val responseChars = charArrayOf()
            private val successKey = intArrayOf()
            private val failureChars = charArrayOf()
            private const val failureKey = '\u0005'

            // Decodes a string constant stored in responseChars.
            private fun decodeText(data: IntArray, reverse: Boolean, bits: String?): String {
                val flags = bits?.toByteArray(charset(""))
                val start = data[0]
                val length = data[1]
                val shift = data[2]
                val rotation = data[3]
                var chars = CharArray(length)
                System.arraycopy(responseChars, start, chars, 0, length)
                if (flags != null) {
                    val decoded = CharArray(length)
                    // Each output char depends on the one before it: the input code doubled, plus
                    // one where the flag byte is 1, minus the previous output. Starting from
                    // previous 0 with input code 3, flag 1 gives 7 and flag 0 gives 6.
                    var previous = '\u0000'
                    for (i in 0 until length) {
                        decoded[i] = if (flags[i].toInt() == 1) {
                            ((chars[i].code shl 1) + 1 - previous.code).toChar()
                        } else {
                            ((chars[i].code shl 1) - previous.code).toChar()
                        }
                        previous = decoded[i]
                    }
                    chars = decoded
                }
                if (rotation > 0) {
                    val copy = CharArray(length)
                    System.arraycopy(chars, 0, copy, 0, length)
                    // copy[0 until rotation] moves to the tail starting at split, and the
                    // remainder moves to the front.
                    val split = length - rotation
                    System.arraycopy(copy, 0, chars, split, rotation)
                    System.arraycopy(copy, rotation, chars, 0, split)
                }
                if (reverse) {
                    val reversed = CharArray(length)
                    for (i in 0 until length) {
                        reversed[i] = chars[length - i - 1]
                    }
                    chars = reversed
                }
                // Shift is subtracted from every char; with shift 2, code 70 becomes 68.
                if (shift > 0) {
                    for (i in 0 until length) {
                        chars[i] = (chars[i].code - shift).toChar()
                    }
                }
                return String(chars)
            }

            // Decodes a string constant packed two chars per int, block-ciphered with successKey.
            private fun decodeText(length: Int, data: IntArray): String {
                val block = CharArray(4)
                val output = CharArray(data.size shl 1)
                // Cloned, so cipherBlock never receives the shared successKey array itself.
                val key = successKey.clone()
                var i = 0
                while (i < data.size) {
                    val high = data[i]
                    block[0] = (high shr 16).toChar()
                    block[1] = high.toChar()
                    val low = data[i + 1]
                    block[2] = (low shr 16).toChar()
                    block[3] = low.toChar()
                    FeistelCipher2.cipherBlock(block, key, false)
                    val j = i shl 1
                    output[j] = block[0]
                    output[j + 1] = block[1]
                    output[j + 2] = block[2]
                    output[j + 3] = block[3]
                    i += 2
                }
                return String(output, 0, length)
            }

            // Decodes a string constant pairwise through the grid of failureChars.
            private fun decodeText(text: String, offset: Byte, length: Int): String {
                val input = text.toCharArray()
                val table = failureChars
                val key = failureKey
                val output = CharArray(length)
                var count = length
                if (count % 2 != 0) {
                    count--
                    output[count] = (input[count].code - offset).toChar()
                }
                if (count > 1) {
                    var i = 0
                    while (i < count) {
                        val first = input[i]
                        val second = input[i + 1]
                        if (first == second) {
                            output[i] = (first.code - offset).toChar()
                            output[i + 1] = (second.code - offset).toChar()
                        } else {
                            val firstRow = GridCipher.row(first, key)
                            val firstColumn = GridCipher.column(first, key)
                            val secondRow = GridCipher.row(second, key)
                            val secondColumn = GridCipher.column(second, key)
                            // The column test comes before the row test, so a pair sharing both
                            // row and column would take the column branch; equal chars never get
                            // here.
                            if (firstColumn == secondColumn) {
                                val nextFirstRow = GridCipher.next(firstRow, key)
                                val nextSecondRow = GridCipher.next(secondRow, key)
                                val firstCell = GridCipher.cell(nextFirstRow, firstColumn, key)
                                val secondCell = GridCipher.cell(nextSecondRow, secondColumn, key)
                                output[i] = table[firstCell]
                                output[i + 1] = table[secondCell]
                            } else if (firstRow == secondRow) {
                                val nextFirstColumn = GridCipher.next(firstColumn, key)
                                val nextSecondColumn = GridCipher.next(secondColumn, key)
                                val firstCell = GridCipher.cell(firstRow, nextFirstColumn, key)
                                val secondCell = GridCipher.cell(secondRow, nextSecondColumn, key)
                                output[i] = table[firstCell]
                                output[i + 1] = table[secondCell]
                            } else {
                                val firstCell = GridCipher.cell(firstRow, secondColumn, key)
                                val secondCell = GridCipher.cell(secondRow, firstColumn, key)
                                output[i] = table[firstCell]
                                output[i + 1] = table[secondCell]
                            }
                        }
                        i += 2
                    }
                }
                return String(output)
            }
        }
    }
}
