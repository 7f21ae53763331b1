/*
 * Lists wallet states keyed by an int through IValueEnum: 1 to 4 for the known states and -1 for
 * UNKNOWN.
 */
package gca.caps.ewallet.sdk.model.wallet.wallet

import gca.caps.ewallet.sdk.remote.client.converters.json.IValueEnum

internal enum class WalletStatus(override val value: Int) : IValueEnum {
    ACTIVE(1),
    SUSPENDED(2),
    CLOSED(3),
    INACTIVE(4),
    UNKNOWN(-1)
}
