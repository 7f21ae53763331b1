/*
 * Screen state holding the event code and process for a message request.
 */
package app.message

import gca.caps.ewallet.sdk.EWalletSDK
import gca.caps.ewallet.sdk.model.information.MessageProcess

data class GetMessage(
  val eventCode: EWalletSDK.EventCode,
  val process: MessageProcess
) : ScreenState()
