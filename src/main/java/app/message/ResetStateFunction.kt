package app.message

/**
 * Clears the message that was shown, once it has been read.
 */
object ResetStateFunction : (MessageStateHolder) -> MessageStateHolder {
    override fun invoke(state: MessageStateHolder): MessageStateHolder =
        state.copy(message = null)
}
