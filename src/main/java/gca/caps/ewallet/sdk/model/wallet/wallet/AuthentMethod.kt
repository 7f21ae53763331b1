/*
 * Lists the authentication methods, each of which exposes its string through SValueEnum's value.
 */
package gca.caps.ewallet.sdk.model.wallet.wallet

import gca.caps.ewallet.sdk.remote.client.converters.json.SValueEnum

internal enum class AuthentMethod(override val value: String) : SValueEnum {
  M2("M2"),
  UNKNOWN("UNKNOWN")
}
