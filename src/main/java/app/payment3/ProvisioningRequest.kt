package app.payment3

import com.cysafen.cbp.application.IResultCallback
import com.cysafen.cbp.generic.common.model.CardModel

class ProvisioningRequest(cardData: CardInfo2, val cardId: String, val reference: String, callback: IResultCallback) :
    BaseEntry(cardData) {
    init {
        setService(callback)
        cards = CardModel.asList(CardModel.DEFAULT)
        attributes[ConfigKey.REFERENCE] = reference
        setCategory(EventCategory.PROVISIONING)
    }
}
