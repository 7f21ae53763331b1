package fr.fensavo.macarte.data.model.card

import gca.caps.ewallet.sdk.model.wallet.alert.AlertType as SdkAlertType

/**
 * Type of a card alert, stored by its value; the values are the SDK's alert codes.
 */
enum class AlertType(val value: String) {
    AK01("AK01"),
    AK02("AK02"),
    AK03("AK03"),
    UNKNOWN("UNKNOWN");

    companion object {
        /** The type of the same code as [sdkType], or UNKNOWN. */
        @JvmStatic
        fun fromSdk(sdkType: SdkAlertType?): AlertType = values().firstOrNull { it.value == sdkType?.value } ?: UNKNOWN
    }
}
