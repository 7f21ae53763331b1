/*
 * Turns a failed response's error body into an EWalletResult holding an SDK error. It parses the
 * body as JSON with a Moshi adapter that is built once per instance.
 */
package ewallet.response

import gca.caps.ewallet.sdk.model.EWalletErrorResponse
import result.EWalletResult
import retrofit2.Response
import protect.runtime.ClassInitializer
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import gca.caps.ewallet.sdk.EWalletSDKError
import gca.caps.ewallet.sdk.model.SDKResponse

internal class EWalletErrorParser(
    moshi: Moshi,
) : XmlResponseParser(moshi) {

    val errorAdapter: JsonAdapter<EWalletErrorResponse> = moshi.adapter(EWalletErrorResponse::class.java)

    companion object {
        // Hooks the class into its native side when it is loaded.
        init {
            ClassInitializer.onInitialize(EWalletErrorParser::class.java)
        }
    }

    /**
     * Any parse exception yields a null error. A missing code then gives TECHNICAL_ERROR, and the
     * message prefers description, then message, then the raw body. For example, an unparseable
     * body "oops" with HTTP 500 gives TECHNICAL_ERROR, "oops", 500.
     */
    override fun d(body: String, response: Response<*>): EWalletResult {
        val error = try {
            errorAdapter.fromJson(body)
        } catch (e: Exception) {
            null
        }
        val type = error?.code?.let { EWalletSDKError.ErrorType.fromCode(it) } ?: EWalletSDKError.ErrorType.TECHNICAL_ERROR
        return EWalletResult(SDKResponse.Error(EWalletSDKError(type, error?.description ?: error?.message ?: body, response.code())))
    }
}
