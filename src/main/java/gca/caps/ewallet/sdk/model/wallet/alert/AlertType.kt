/*
 * Alert kinds for SValueEnum. Each value string equals its constant name, UNKNOWN included.
 */
package gca.caps.ewallet.sdk.model.wallet.alert

import gca.caps.ewallet.sdk.remote.client.converters.json.SValueEnum

enum class AlertType(override val value: String) : SValueEnum {
    AK01("AK01"),
    AK02("AK02"),
    AK03("AK03"),
    UNKNOWN("UNKNOWN")
}
