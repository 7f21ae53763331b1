package app.wallet.flow

/**
 * A one-time outcome of the home's virtual card (CardViewModel.availability): the step of its
 * session to show ([SessionWrapper]) or a failure with its reason ([ErrorResultEvent]).
 */
abstract class ResultEvent

/** The virtual card's step failed: [reason] is an app.vcard2 outcome or a VCardStatus. */
data class ErrorResultEvent(val reason: Any?) : ResultEvent()
