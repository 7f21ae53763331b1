package app.message

import fr.fensavo.macarte.data.model.message.Message
import gca.caps.ewallet.sdk.EWalletSDK
import gca.caps.ewallet.sdk.model.information.MessageProcess

/** Fetches the message to show for an event of the wallet; MessageFetcher is the app's one. */
interface MessageSource {

    /** The message to show, or null when there is none. */
    suspend fun fetchMessage(eventCode: EWalletSDK.EventCode, process: MessageProcess): Message?
}
