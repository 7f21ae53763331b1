package ewallet.response

import com.tickaroo.tikxml.TikXml
import gca.caps.ewallet.sdk.model.TokenErrorResponse
import result.EWalletResult
import result.TokenResult
import retrofit2.Response
import protect.runtime.ClassInitializer
import y4.I_2
import y4.n_2

internal abstract class XmlResponseParser(moshi: I_2) {
    /**
     * Unread XML elements are ignored rather than raising, and no XML declaration is written.
     */
    val xmlParser: TikXml =
        TikXml.Builder().writeDefaultXmlDeclaration(false).exceptionOnUnreadXml(false).build()
    /**
     * Adapter for TokenErrorResponse bodies, built once per parser instance.
     */
    val tokenErrorAdapter: n_2<TokenErrorResponse> = moshi.a(TokenErrorResponse::class.java)

    companion object {
        // Hooks the class into its native side when it is loaded.
        init {
            ClassInitializer.onInitialize(XmlResponseParser::class.java)
        }
    }

    /**
     * a, b and c run natively. a is open so subclasses may replace it.
     */
    open external fun a(response: Response<*>): EWalletResult

    external fun b(response: Response<*>): TokenResult

    external fun c(response: Response<*>): TokenResult

    abstract fun d(body: String, response: Response<*>): EWalletResult
}
