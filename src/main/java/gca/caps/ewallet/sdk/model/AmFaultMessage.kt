/*
 * Maps the ams:fault XML error body to a code, a message and an optional description. Each is
 * bound to an element in the ams namespace declared on the root.
 */
package gca.caps.ewallet.sdk.model

import com.tickaroo.tikxml.annotation.PropertyElement
import com.tickaroo.tikxml.annotation.Xml

@Xml(name = "ams:fault", writeNamespaces = ["ams=http://wso2.org/apimanager/security"])
data class AmFaultMessage(
    @PropertyElement(name = "ams:code")
    var code: Int,

    @PropertyElement(name = "ams:message")
    var message: String,

    @PropertyElement(name = "ams:description")
    var description: String?,
)
