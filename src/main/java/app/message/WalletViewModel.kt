/*
 * Turns message events into state changes: a fetch event runs a fetch action that writes its
 * results into state, and a read event resets state and then marks the message as read in the
 * repository.
 */
package app.message

import androidx.lifecycle.viewModelScope
import app.pmp.events.BaseIntentViewModel
import kotlinx.coroutines.launch

class WalletViewModel(
    initialState: MessageStateHolder,
    private val messageInteractor: MessageContract.MessageSource
) : BaseIntentViewModel<MessageEvent, MessageStateHolder>(initialState) {

    override suspend fun handleIntent(intent: MessageEvent) {
        when (intent) {
            is GetMessageEvent -> {
                // Launched in viewModelScope, so handleIntent returns before the fetch finishes;
                // the reducer routes the action's states into setState.
                viewModelScope.launch {
                    MessageFetchAction(
                        messageSource = messageInteractor,
                        eventCode = intent.eventCode,
                        showProgress = intent.process,
                        reducer = { setState(it) }
                    ).invoke()
                }
            }

            is MessageReadEvent -> {
                viewModelScope.launch {
                    // Resets state before the read is recorded, in the same coroutine.
                    setState(ResetStateFunction)
                    (messageInteractor as MessageInteractor).messageRepository.markMessageAsRead(intent.messageId)
                }
            }
        }
    }
}
