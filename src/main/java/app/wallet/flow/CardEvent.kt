package app.wallet.flow

/** The virtual card's details leave the screen: their values are dropped from the state. */
sealed class CardEvent : NoCredentialCoroutine() {
    /** The details' screen is paused. */
    object Paused : CardEvent()

    /** The details are closed by the user. */
    object Closed : CardEvent()
}
