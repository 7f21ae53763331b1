/*
 * Phone trust states, each exposing its string code through the SValueEnum value property.
 */
package gca.caps.ewallet.sdk.model.auth

import gca.caps.ewallet.sdk.remote.client.converters.json.SValueEnum

enum class TrustedPhone(
    override val value: String,
) : SValueEnum {
    UNRELIABLE("0"),
    ONGOING_NEW_BLOCKED("1"),
    ONGOING_NEW_POSSIBLE("2"),
    RELIABLE("3"),
    UNKNOWN("UNKNOWN"),
}
