package app.vcard2

import app.request.Request
import app.result.CardsResult
import gca.caps.ewallet.gcv.sdk.model.VCard

/**
 * The virtual card's steps, as the home's view model runs them: the device's state for it, the
 * customer's GCV session from the token of the payment-code check, then the card's details.
 */
interface VCardInteractorContract {

    /** Opens the GCV session with [accessToken]; CommunicationState when it is open. */
    suspend fun authenticateGcv(accessToken: Request): Any

    /** Whether the virtual card may be shown on this device now. */
    suspend fun checkVCardStatus(): VCardStatus

    /** The details of the card [endDate] (its idelex); [cardPan] first registers the device's key. */
    suspend fun getVCard(endDate: String, cardPan: Boolean): CardsResult<VCard, Any>
}
