package ewallet.response

import result.EWalletResult
import retrofit2.Response
import protect.runtime.ClassInitializer
import y4.I_2

internal class EWalletTokenParser(
    moshi: I_2,
) : XmlResponseParser(moshi) {

    companion object {
        // Hooks the class into its native side when it is loaded.
        init {
            ClassInitializer.onInitialize(EWalletTokenParser::class.java)
        }
    }

    /**
     * Both a and d are native overrides, registered when the class loads.
     */
    override external fun a(response: Response<*>): EWalletResult

    override external fun d(body: String, response: Response<*>): EWalletResult
}
