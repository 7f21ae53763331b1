package app.message

/**
 * Keeps every field except linkEvent, which is cleared to null.
 */
object ResetStateFunction : (MessageStateHolder) -> MessageStateHolder {
    override fun invoke(state: MessageStateHolder): MessageStateHolder =
        state.copy(linkEvent = null)
}
