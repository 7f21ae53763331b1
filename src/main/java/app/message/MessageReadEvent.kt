/*
 * Screen state signalling that the message idMessage was read.
 */
package app.message

data class MessageHasBeenRead(
  val idMessage: String
) : ScreenState()
