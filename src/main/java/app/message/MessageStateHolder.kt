package app.message

import app.pmp.events.FrameState
import fr.fensavo.macarte.data.model.message.Message

/**
 * message is null when no message is shown.
 */
data class MessageState(
  val message: Message?
) : FrameState
