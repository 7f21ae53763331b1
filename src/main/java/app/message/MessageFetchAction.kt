/*
 * Fetches a message for the event code and process through the view model's interactor, then
 * passes it to updateState wrapped in a ConfigLambda with first argument 3.
 */
package app.message

import app.enrollment2.ConfigLambda
import gca.caps.ewallet.sdk.EWalletSDK
import gca.caps.ewallet.sdk.model.information.MessageProcess

class MessageFetchAction(
  private val viewModel: WalletViewModel,
  private val eventCode: EWalletSDK.EventCode,
  private val process: MessageProcess
) {
  suspend operator fun invoke() {
    viewModel.updateState(
      ConfigLambda(
        3,
        viewModel.messageInteractor.fetchMessage(eventCode = eventCode, process = process)
      )
    )
  }
}
