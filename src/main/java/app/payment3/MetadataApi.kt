/*
 * Fetches card metadata over HTTP and reports the outcome to a CardMetadataCallback. fetchMetadata
 * checks the id, serializes a request into a JSONObject and posts it through the Retrofit
 * MetadataApi, using a URL and headers from BaseRequest2 helpers. Each network result or failure
 * is handed to a Task, which calls onMetadataReceived with the response JSON or onCardStateChanged
 * with a Failure. The companion object holds the tables and keys that four private helpers use to
 * rebuild log and key strings at run time, each helper with its own table or state.
 */
package app.payment3

import core.BaseRequest2

import com.cysafen.cbp.application.Failure
import com.cysafen.cbp.generic.common.model.CardModel
import com.cysafen.cbp.usecase.lifecycle.provide.cardmetadata.callback.CardMetadataCallback
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Url

interface MetadataApi {

    @POST
    fun post(@Url type: String, @HeaderMap headers: Map<String, String>, @Body body: JSONObject): Call<JSONObject>

    class MetadataLoader : BaseRequest2() {

        // Delivers a failure through a Task started with the callback's parameters, so the
        // network-failure path and the ServiceException path notify the callback the same way. The
        // failure is logged before onCardStateChanged is called.
        private fun dispatchFailure(f: Failure, cb: CardMetadataCallback) {
            object : Task() {
                override fun run() {
                    AppLog.logDebug(decodeChars(0, 40, '\u9a28') + f.toString())
                    cb.onCardStateChanged(f)
                }
            }.start(cb.parameters)
        }

        fun fetchMetadata(id: String, callback: CardMetadataCallback) {
            // Registration comes before validation, so the callback is registered even when a
            // blank id fails at once.
            registerCallback(callback)
            try {
                // A blank id, whether empty or all whitespace, is rejected before any request is
                // built. This failure is delivered directly on the calling thread, not through a
                // Task as the later failures are.
                if (id.isBlank()) {
                    callback.onCardStateChanged(Failure(Failure.Type.WRONG_PARAMETERS, decryptString("", 45, 17)))
                    return
                }
                // The request carries the id plus an empty second field. It is serialized to text
                // and parsed into a JSONObject, because both buildHeaders and the Retrofit body
                // take that object.
                val body = JSONObject(JsonSerializer().serialize(CardMetadataRequest(id, "")))
                val api = ServiceLocator.getApiClient().create(MetadataApi::class.java)
                val url = resolveUrl(CardModel.METADATA)
                // Headers are computed from the finished body and the callback's parameters, so
                // any change to the body has to happen before this line.
                val headers = buildHeaders(body, callback.parameters)
                // enqueue returns at once, and both overrides below run later through Retrofit's
                // callback executor. The surrounding try therefore covers only the synchronous
                // setup, not exceptions thrown inside them.
                api.post(url, headers, body).enqueue(object : Callback<JSONObject> {
                    override fun onFailure(call: Call<JSONObject>, t: Throwable) {
                        // Transport errors such as timeouts arrive here with no Response.
                        // toFailure turns the Throwable into the same Failure type the other
                        // branches produce.
                        dispatchFailure(toFailure(t), callback)
                    }

                    override fun onResponse(call: Call<JSONObject>, response: Response<JSONObject>) {
                        // The body is logged before the success check. For an unsuccessful
                        // response Retrofit leaves body() null and puts the content in errorBody,
                        // so null is logged then.
                        AppLog.logInfo(
                            decodeCallbackString("", "", '\u1aa4', "\u0000\u0000\u0000\u0000", 884582564) + response.body()
                        )
                        // The task is only built here; nothing in it runs until start is called at
                        // the end of this method.
                        val task: Task = object : Task() {
                            override fun run() {
                                // isSuccessful is true for HTTP codes 200 to 299. Any other code,
                                // such as 404 or 500, takes the else branch.
                                if (response.isSuccessful()) {
                                    val json = requestJson(response)
                                    AppLog.logInfo(decodeResponseString("", 51, 24) + json)
                                    // One extra entry, with TokenService.VTS as its value, is
                                    // added before the JSON is passed on as text. JSONObject.put
                                    // overwrites, so an existing entry under that key is replaced.
                                    json.put(decodeResponseString("", 5, 6), TokenService.VTS)
                                    callback.onMetadataReceived(json.toString())
                                } else {
                                    // failureFromResponse builds the failure from the error
                                    // response, so the callback sees one Failure type whether the
                                    // error came from transport or from the server.
                                    val failure = failureFromResponse(response)
                                    AppLog.logDebug(decodeResponseString("", 54, 20) + failure)
                                    callback.onCardStateChanged(failure)
                                }
                            }
                        }
                        val responseHeaders = response.headers()
                        // Falls back to the callback's parameters when the response carries none
                        val map = StringHelper.lookupInterned(
                            decodeCallbackString("", "", '\ua681', "\u0000\u0000\u0000\u0000", -1633789568),
                            responseHeaders
                        ) ?: callback.parameters
                        // Starting the task is what calls onMetadataReceived or
                        // onCardStateChanged. Without this call the callback would never be
                        // notified of the response.
                        task.start(map)
                    }
                })
            } catch (e: ServiceException) {
                // Catches only ServiceException from the setup steps above. It reuses
                // dispatchFailure, so the callback is notified on a Task, as in onFailure.
                dispatchFailure(toFailure(e), callback)
            }
        }

        companion object {

            /**
             * Grid width for decryptString: each character code is split into a row and a column
             * over this value, and the same value is passed as the width when indices are rebuilt.
             */
            private var xorKey2: Char = '\u0007'
            /**
             * Table that decryptString takes its output characters from. Every index that
             * multiplyAdd produces must lie within it.
             */
            private var alphabet: CharArray = CharArray(0)

            /**
             * XORed into every character that decodeCallbackString produces, along with
             * callbackMask and callbackKeyChar. All three are the same for every character of a
             * call, so together they act as one fixed mask.
             */
            @JvmStatic
            private var callbackSalt: Long = 0
            @JvmStatic
            private var callbackKeyChar: Char = '\uee7b'
            @JvmStatic
            private var callbackMask: Int = 0

            /**
             * Table and grid width for decodeResponseString, playing the roles that alphabet and
             * xorKey2 play in decryptString.
             */
            @JvmStatic
            private var responseTable: CharArray = CharArray(0)
            @JvmStatic
            private var responseChar: Char = '\u0005'

            /**
             * Source table for decodeChars. Reading n characters from offset i needs at least i
             * plus n entries.
             */
            @JvmStatic
            private var taskTable: CharArray = CharArray(0)
            /**
             * decodeChars multiplies this by the character position, so each position gets a
             * different mask. The Long product wraps on overflow, which is well defined in Kotlin.
             */
            @JvmStatic
            private var taskSalt: Long = 5546792134097511116

            // Digraph substitution over the alphabet table, grid width given by xorKey2
            private fun decryptString(s: String?, b: Byte, n: Int): String {
                // Output length is n, not the input length, so the input needs at least n
                // characters. For n = 17, the odd last character at index 16 is only shifted down
                // by b, and indices 0 to 15 are read as 8 pairs.
                return (s?.toCharArray() as CharArray).let {

                    val arr: CharArray = alphabet
                    val c = xorKey2
                    var nn: Int = n

                    val ctx = CharArray(nn)
                    if (nn % 2 != 0) {
                        nn--
                        ctx[nn] = (it[nn].code - b).toChar()
                    }
                    if (nn > 1) {
                        var i = 0
                        while (i < nn) {
                            val ch1 = it[i]
                            val ch2 = it[i + 1]

                            if (ch1 != ch2) {
                                val row1 = IntMath.quotient(ch1.code, c.code)
                                val col1 = IntMath.remainder(ch1.code, c.code)
                                val row2 = IntMath.quotient(ch2.code, c.code)
                                val col2 = IntMath.remainder(ch2.code, c.code)

                                // Three cases follow. A shared column maps each row through
                                // wrapIndex, and a shared row maps each column through wrapIndex.
                                // Otherwise the pair swaps columns: the first output takes row1
                                // with col2 and the second takes row2 with col1.
                                if (col1 == col2) {
                                    val newRow1 = IntMath.wrapIndex(row1, c.code)
                                    val newRow2 = IntMath.wrapIndex(row2, c.code)
                                    val idx1 = IntMath.multiplyAdd(newRow1, col1, c.code)
                                    val idx2 = IntMath.multiplyAdd(newRow2, col2, c.code)

                                    ctx[i] = arr[idx1]
                                    ctx[i + 1] = arr[idx2]
                                } else if (row1 == row2) {
                                    val newCol1 = IntMath.wrapIndex(col1, c.code)
                                    val newCol2 = IntMath.wrapIndex(col2, c.code)
                                    val idx1 = IntMath.multiplyAdd(row1, newCol1, c.code)
                                    val idx2 = IntMath.multiplyAdd(row2, newCol2, c.code)

                                    ctx[i] = arr[idx1]
                                    ctx[i + 1] = arr[idx2]
                                } else {
                                    val idx1 = IntMath.multiplyAdd(row1, col2, c.code)
                                    val idx2 = IntMath.multiplyAdd(row2, col1, c.code)

                                    ctx[i] = arr[idx1]
                                    ctx[i + 1] = arr[idx2]
                                }
                            } else {
                                // Equal characters skip the table and are only shifted down by b,
                                // like an odd trailing character.
                                ctx[i] = (ch1.code - b).toChar()
                                ctx[i + 1] = (ch2.code - b).toChar()
                            }
                            i += 2
                        }
                    }
                    String(ctx)
                }
            }

            // Same digraph substitution as decryptString, over the response table
            private fun decodeResponseString(s: String?, b: Byte, n: Int): String {
                // Follows decryptString step by step, but takes its grid width from responseChar
                // and its output from responseTable. A change to one table therefore leaves the
                // other decoder unaffected.
                return (s?.toCharArray() as CharArray).let {

                    val arr: CharArray = responseTable
                    val c = responseChar
                    var nn: Int = n

                    val ctx = CharArray(nn)
                    if (nn % 2 != 0) {
                        nn--
                        ctx[nn] = (it[nn].code - b).toChar()
                    }
                    if (nn > 1) {
                        var i = 0
                        while (i < nn) {
                            val ch1 = it[i]
                            val ch2 = it[i + 1]

                            if (ch1 != ch2) {
                                val row1 = IntMath.quotient(ch1.code, c.code)
                                val col1 = IntMath.remainder(ch1.code, c.code)
                                val row2 = IntMath.quotient(ch2.code, c.code)
                                val col2 = IntMath.remainder(ch2.code, c.code)

                                if (col1 == col2) {
                                    val newRow1 = IntMath.wrapIndex(row1, c.code)
                                    val newRow2 = IntMath.wrapIndex(row2, c.code)
                                    val idx1 = IntMath.multiplyAdd(newRow1, col1, c.code)
                                    val idx2 = IntMath.multiplyAdd(newRow2, col2, c.code)

                                    ctx[i] = arr[idx1]
                                    ctx[i + 1] = arr[idx2]
                                } else if (row1 == row2) {
                                    val newCol1 = IntMath.wrapIndex(col1, c.code)
                                    val newCol2 = IntMath.wrapIndex(col2, c.code)
                                    val idx1 = IntMath.multiplyAdd(row1, newCol1, c.code)
                                    val idx2 = IntMath.multiplyAdd(row2, newCol2, c.code)

                                    ctx[i] = arr[idx1]
                                    ctx[i + 1] = arr[idx2]
                                } else {
                                    val idx1 = IntMath.multiplyAdd(row1, col2, c.code)
                                    val idx2 = IntMath.multiplyAdd(row2, col1, c.code)

                                    ctx[i] = arr[idx1]
                                    ctx[i + 1] = arr[idx2]
                                }
                            } else {
                                ctx[i] = (ch1.code - b).toChar()
                                ctx[i + 1] = (ch2.code - b).toChar()
                            }
                            i += 2
                        }
                    }
                    String(ctx)
                }
            }

            // Stream decoding: the state is advanced per character and mixed with the data
            private fun decodeCallbackString(data: String?, state: String?, c: Char, key: String?, shift: Int): String {
                // key needs at least three characters, since slot 2 is changed. state needs at
                // least four, since each position reads slot (k+3)%4: character 0 uses slot 3,
                // character 1 uses slot 0, and character 5 uses slot 0 again.
                val keyChars = key?.toCharArray() as CharArray
                val stateChars = state?.toCharArray() as CharArray
                val dataChars = data?.toCharArray() as CharArray
                val stateCopy = stateChars.clone()
                val keyCopy = keyChars.clone()
                // Each call varies through c and shift. c is XORed into state slot 0, and shift is
                // added to key slot 2 with Char plus Int arithmetic, which wraps within 16 bits.
                stateCopy[0] = (c.code xor stateCopy[0].code).toChar()
                keyCopy[2] = keyCopy[2] + shift
                val result = CharArray(dataChars.size)
                for (k in dataChars.indices) {
                    // advance runs before each character is produced, so the state read for
                    // character k is the one left after k plus 1 advances.
                    KeyStream.advance(stateCopy, keyCopy, k)
                    // The XOR is done in Long and cut to Int, then to Char. Only the low 16 bits
                    // of callbackSalt and the other terms affect the result.
                    result[k] = (dataChars[k].code.toLong() xor stateCopy[(k + 3) % 4].code.toLong() xor callbackSalt xor
                            callbackMask.toLong() xor callbackKeyChar.code.toLong()).toInt().toChar()
                }
                return String(result)
            }

            /**
             * Produces n characters from taskTable starting at i, each XORed with c and with idx
             * times taskSalt. At idx 0 the salt term is zero, so the first character is
             * taskTable[i] XOR c. The call in dispatchFailure reads 40 characters from offset 0.
             */
            private fun decodeChars(i: Int, n: Int, c: Char): String {
                return String(CharArray(n) { idx -> // Puis on applique à chaque élément dans une boucle
                    (taskTable[i + idx].code.toLong() xor (idx * taskSalt) xor c.code.toLong()).toInt().toChar()
                })
            }

        }
    }
}
