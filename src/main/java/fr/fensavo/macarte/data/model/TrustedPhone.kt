/*
 * Maps the SDK's trusted-phone state to an app enum whose constants each carry a string code.
 * fromSdk converts by matching that code.
 */
package fr.fensavo.macarte.data.model

import gca.caps.ewallet.sdk.model.auth.TrustedPhone as SdkTrustedPhone

enum class TrustedPhone(val value: String) {
    UNRELIABLE("0"),
    ONGOING_NEW_BLOCKED("1"),
    ONGOING_NEW_POSSIBLE("2"),
    RELIABLE("3"),
    UNKNOWN("UNKNOWN");

    companion object {
        /**
         * Scans the constants in a linear search: an SDK value of "3" yields RELIABLE, and an
         * unmatched value yields null, not UNKNOWN.
         */
        fun fromSdk(sdkTrustedPhone: SdkTrustedPhone): TrustedPhone? {
            for (trustedPhone in TrustedPhone.values()) {
                if (trustedPhone.value == sdkTrustedPhone.value) return trustedPhone
            }
            return null
        }
    }
}
