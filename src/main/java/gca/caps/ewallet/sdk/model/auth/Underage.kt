/*
 * Customer capability states, each exposing its string code through the SValueEnum value.
 */
package gca.caps.ewallet.sdk.model.auth

import gca.caps.ewallet.sdk.remote.client.converters.json.SValueEnum

enum class Underage(
    override val value: String,
) : SValueEnum {
    CAPABLE_ADULT("0"),
    MINOR_OR_INCAPABLE_ADULT("1"),
    UNKNOWN("UNKNOWN"),
}
