package ewallet.response

import gca.caps.ewallet.sdk.model.EWalletErrorResponse
import result.EWalletResult
import retrofit2.Response
import protect.runtime.ClassInitializer
import y4.I_2
import y4.n_2

internal class EWalletErrorParser(
    moshi: I_2,
) : XmlResponseParser(moshi) {

    /**
     * Adapter for EWalletErrorResponse bodies, held next to the inherited token-error adapter.
     */
    val errorAdapter: n_2<EWalletErrorResponse> = moshi.a(EWalletErrorResponse::class.java)

    companion object {
        // Hooks the class into its native side when it is loaded.
        init {
            ClassInitializer.onInitialize(EWalletErrorParser::class.java)
        }
    }

    /**
     * d runs natively, once the companion init has registered this class.
     */
    override external fun d(body: String, response: Response<*>): EWalletResult
}
