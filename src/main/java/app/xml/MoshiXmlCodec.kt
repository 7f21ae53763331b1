package app.xml

import ewallet.response.XmlResponseParser
import gca.caps.ewallet.sdk.EWalletSDKError
import gca.caps.ewallet.sdk.model.SDKResponse
import com.squareup.moshi.Moshi
import result.EWalletResult
import retrofit2.Response

/** Parser of the answers of services that send no error body of their own: each is a technical error. */
internal class MoshiXmlCodec(moshi: Moshi) : XmlResponseParser(moshi) {
    override fun d(body: String, response: Response<*>): EWalletResult =
        EWalletResult(SDKResponse.Error(EWalletSDKError(EWalletSDKError.ErrorType.TECHNICAL_ERROR, body, response.code())))
}
