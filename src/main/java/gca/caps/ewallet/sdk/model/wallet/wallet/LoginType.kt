/*
 * Lists login types keyed by an int through IValueEnum: EMAIL is 1 and UNKNOWN is -1.
 */
package gca.caps.ewallet.sdk.model.wallet.wallet

import gca.caps.ewallet.sdk.remote.client.converters.json.IValueEnum

internal enum class LoginType(override val value: Int) : IValueEnum {
  EMAIL(1),
  UNKNOWN(-1)
}
