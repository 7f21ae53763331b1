/*
 * Wraps a possibly null Message so it can travel as a MessageState.
 */
package app.message

import app.pmp.events.MessageState
import fr.fensavo.macarte.data.model.message.Message

data class MessageStateHolder(
  val message: Message?
) : MessageState
