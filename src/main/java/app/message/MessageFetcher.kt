/*
 * Gets one message from the e-wallet SDK and reconciles it with the local message store.
 * fetchMessage purges expired messages, then sends the stored message ids and the wallet ids of
 * usable cards to the SDK. On success it builds an unread Message and stores it according to its
 * type. On error it falls back to the stored unread messages.
 */
package app.message

import app.vallara.query.VallaRaRepository
import app.ewallet.calls.InformationService
import app.information.SdkInformationService
import app.message.dao.MessageRepository
import app.time.DateTime
import fr.fensavo.macarte.data.model.message.Message
import fr.fensavo.macarte.data.model.message.MessageStatus
import fr.fensavo.macarte.data.model.message.MessageType
import gca.caps.ewallet.sdk.EWalletSDK
import gca.caps.ewallet.sdk.model.SDKResponse
import gca.caps.ewallet.sdk.model.information.MessageProcess

class MessageFetcher(
  private val messageRepository: MessageRepository,
  private val vallaRaRepository: VallaRaRepository,
  informationService: SdkInformationService
) : MessageSource {

  private val informationService: InformationService = informationService

  @Suppress("LongMethod")
  override suspend fun fetchMessage(eventCode: EWalletSDK.EventCode, process: MessageProcess): Message? {
    messageRepository.deleteExpiredMessages()

    val messageId = messageRepository.getAllMessageIds()
    // distinct sends each wallet id once even when several cards share it.
    val walletIds = vallaRaRepository.getUsableBamCards().map { it.walletId }.distinct()
    return when (
      val messageResponse = EWalletSDK.information
        .getMessage(eventCode, messageId, walletIds, process)
    ) {
      is SDKResponse.Success -> {
        val information = messageResponse.value
        val sdkType = information.type
        // Starts now and ends at the SDK end date, converted to epoch seconds plus nanos.
        val message = Message(
          id = information.id,
          title = information.title,
          text = information.text,
          // Matches the SDK type by name, defaulting to PRODUCT.
          type = MessageType.values().firstOrNull { it.name == sdkType.name } ?: MessageType.PRODUCT,
          startDate = DateTime.now(),
          endDate = information.endDate.let {
            DateTime.ofEpochSecond(it.dateTime.toEpochSecond(it.offset), it.dateTime.time.nano)
          },
          link = information.link,
          status = MessageStatus.UNREAD
        )
        when (message.type) {
          MessageType.PRODUCT ->  {
            // Stored messages are marked read first, so the new one is left as the unread one.
            messageRepository.markAllMessagesAsRead()
            messageRepository.insertMessage(message)
          }
          MessageType.NETWORK ->  {
            // A stored NETWORK message is returned instead, and the new one is neither inserted
            // nor returned.
            messageRepository.getMessageByType(MessageType.NETWORK)?.let {
              return it
            }
            messageRepository.insertMessage(message)
          }
          else ->  {}
        }
        message
      }
      is SDKResponse.Error -> {
        messageResponse.value
        messageRepository.getMessagesByStatus(MessageStatus.UNREAD.value)
      }
    }
  }
}
