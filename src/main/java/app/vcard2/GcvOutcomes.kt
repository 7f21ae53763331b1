package app.vcard2

/** The GCV session is open (VCardInteractor.authenticateGcv). */
object CommunicationState : AuthenticationResult()

/** The GCV session timed out. */
object CardOperationState : AuthenticationResult()

/** No connection to open the GCV session. */
object SyncState : AuthenticationResult()

/** The GCV session was refused. */
object AuthenticationError : AuthenticationResult()

/** The device's encryption key is unknown to the GCV API or does not fit. */
object VCardFailure : AuthenticationResult()

/** The card is unknown to the GCV API or its number can't be had. */
object CardNotFound : AuthenticationResult()

/** Any other failure to read the card's details. */
object ErrorReason : AuthenticationResult()

/** No connection to read the card's details. */
object NoInternetConnection : AuthenticationResult()
