/*
 * On construction, registers the callback, sets a default card model, stores the reference under
 * ConfigFields.REFERENCE and tags the entry as a provisioning request.
 */
package app.payment3

import analytics.ConfigFields
import analytics.EventCategory
import com.cysafen.cbp.application.IResultCallback
import com.cysafen.cbp.generic.common.model.CardModel

class ProvisioningRequest(cardData: CardInfo2, val cardId: String, val reference: String, callback: IResultCallback) :
    BaseEntry(cardData) {
    init {
        setService(callback)
        cards = CardModel.of(CardModel.DEFAULT)
        attributes[ConfigFields.REFERENCE] = reference
        request = EventCategory.PROVISIONING
    }
}
