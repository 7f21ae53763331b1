/*
 * Token-endpoint parser that routes every response through b. The result is therefore either a
 * token success or an SDK error, never the raw body.
 */
package ewallet.response

import result.EWalletResult
import retrofit2.Response
import protect.runtime.ClassInitializer
import com.squareup.moshi.Moshi
import gca.caps.ewallet.sdk.model.SDKResponse

internal class EWalletTokenParser(
    moshi: Moshi,
) : XmlResponseParser(moshi) {

    companion object {
        // Hooks the class into its native side when it is loaded.
        init {
            ClassInitializer.onInitialize(EWalletTokenParser::class.java)
        }
    }

    override fun a(response: Response<*>): EWalletResult {
        val result = b(response)
        return EWalletResult(result.error?.let { SDKResponse.Error(it) } ?: SDKResponse.Success(result.token))
    }

    /**
     * The body string is ignored and the response goes back through a, so error bodies are decoded
     * by b's token-error parsing.
     */
    override fun d(body: String, response: Response<*>): EWalletResult = a(response)
}
