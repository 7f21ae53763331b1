/*
 * Message processes for SValueEnum, each carrying its own constant name as its string value.
 */
package gca.caps.ewallet.sdk.model.information

import gca.caps.ewallet.sdk.remote.client.converters.json.SValueEnum

enum class MessageProcess(override val value: String) : SValueEnum {
    ENROLMENT("ENROLMENT"),
    HOMEPAGE("HOMEPAGE")
}
