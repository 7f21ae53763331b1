/*
 * A base session that parses SDK responses: identifier 1 selects an error parser and any other
 * value a Moshi XML codec, and parse unwraps the parsed result's response.
 */
package app.serialization

import app.session.BaseSdkSession
import app.xml.MoshiXmlCodec
import ewallet.response.EWalletErrorParser
import ewallet.response.XmlResponseParser
import com.squareup.moshi.Moshi
import gca.caps.ewallet.sdk.model.SDKResponse
import retrofit2.Response

abstract class BaseMoshiCodec(moshi: Moshi, val identifier: Int) : BaseSdkSession() {

    internal val codec: XmlResponseParser = when (identifier) {
        1 -> EWalletErrorParser(moshi)
        else -> MoshiXmlCodec(moshi)
    }

    override fun parse(response: Response<*>): SDKResponse<Any?> = codec.a(response).response
}
