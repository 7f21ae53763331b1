/*
 * TopAlert modes for IValueEnum, numbered 0 to 2, with -1 for UNKNOWN.
 */
package gca.caps.ewallet.sdk.model.wallet.alert

import gca.caps.ewallet.sdk.remote.client.converters.json.IValueEnum

enum class TopAlert(override val value: Int) : IValueEnum {
    DISABLED(0),
    ENABLED_WITHOUT_LIMIT(1),
    ENABLED_WITH_LIMIT(2),
    UNKNOWN(-1)
}
