/*
 * Maps the SDK's underage status to an app enum whose constants carry string codes, matched by
 * fromSdk.
 */
package fr.fensavo.macarte.data.model

import gca.caps.ewallet.sdk.model.auth.Underage as SdkUnderage

enum class Underage(val value: String) {
    CAPABLE_ADULT("0"),
    MINOR_OR_INCAPABLE_ADULT("1"),
    UNKNOWN("UNKNOWN");

    companion object {
        /**
         * An SDK value of "1" gives MINOR_OR_INCAPABLE_ADULT, and an unmatched code returns null,
         * not UNKNOWN.
         */
        fun fromSdk(sdkUnderage: SdkUnderage): Underage? {
            for (underage in Underage.values()) {
                if (underage.value == sdkUnderage.value) return underage
            }
            return null
        }
    }
}
