/*
 * Base for e-wallet response parsers. a wraps a successful body as it is and hands failures to the
 * subclass's d. b handles token responses with its own JSON error fallback. Both read the error
 * body with string(), which consumes it, so it is read once on each path and then passed along as
 * text.
 */
package ewallet.response

import com.tickaroo.tikxml.TikXml
import gca.caps.ewallet.sdk.model.TokenErrorResponse
import result.EWalletResult
import result.TokenResult
import gca.caps.ewallet.sdk.model.TokenResponse
import retrofit2.Response
import protect.runtime.ClassInitializer
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import gca.caps.ewallet.sdk.EWalletSDKError
import gca.caps.ewallet.sdk.model.SDKResponse

internal abstract class XmlResponseParser(moshi: Moshi) {
    /**
     * Set up to write no XML declaration and not to throw on XML it does not map.
     */
    val xmlParser: TikXml =
        TikXml.Builder().writeDefaultXmlDeclaration(false).exceptionOnUnreadXml(false).build()
    val tokenErrorAdapter: JsonAdapter<TokenErrorResponse> = moshi.adapter(TokenErrorResponse::class.java)

    companion object {
        // Hooks the class into its native side when it is loaded.
        init {
            ClassInitializer.onInitialize(XmlResponseParser::class.java)
        }
    }

    /**
     * A missing error body becomes an empty string before d runs.
     */
    open fun a(response: Response<*>): EWalletResult =
        if (response.isSuccessful) EWalletResult(SDKResponse.Success(response.body()))
        else d(response.errorBody()?.string() ?: "", response)

    /** Reads a token answer: the token on success, else the gateway's error. */
    fun b(response: Response<*>): TokenResult {
        if (response.isSuccessful) return TokenResult(response.body() as TokenResponse?, null)
        val body = response.errorBody()?.string() ?: ""
        val error = try {
            tokenErrorAdapter.fromJson(body)?.let { EWalletSDKError.fromTokenError(it, response.code()) }
        } catch (e: Exception) {
            null
        }
        // A body that fails to parse as a token error, or that decodes to null, falls back to
        // TECHNICAL_ERROR with the raw body and HTTP status.
        return TokenResult(null, error ?: EWalletSDKError(EWalletSDKError.ErrorType.TECHNICAL_ERROR, body, response.code()))
    }

    /**
     * Declared external, so its body comes from native code through JNI.
     */
    external fun c(response: Response<*>): TokenResult

    /**
     * Subclasses decide how the text of a failed response becomes a result.
     */
    abstract fun d(body: String, response: Response<*>): EWalletResult
}
