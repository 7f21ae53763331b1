package enrollment

/** Hears of the card that the card-recognition step read, or of none when the customer types it. */
interface CardRecognitionHandler {
    fun onCardRecognized(card: CardDetails?)
}
