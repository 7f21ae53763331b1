package app.serialization

import app.session.BaseSdkSession
import app.xml.MoshiXmlCodec
import ewallet.response.EWalletErrorParser
import ewallet.response.XmlResponseParser
import y4.I_2

abstract class BaseMoshiCodec(moshi: I_2, val identifier: Int) : BaseSdkSession() {

    /**
     * Identifier 1 selects the error parser; any other value uses the XML codec.
     */
    val codec: XmlResponseParser = when (identifier) {
        1 -> EWalletErrorParser(moshi)
        else -> MoshiXmlCodec(moshi)
    }
}
