package fr.fensavo.macarte.data.model.card

import app.ids.DecryptedStringWrapper

/** One alert setting of a card, stored in `bam_card_alerts` under the card's PAN and contract. */
data class VallaRaAlerts(
    var maskedPAN: String? = null,
    var idElementContratExterne: DecryptedStringWrapper? = null,
    var eligible: Boolean = false,
    var threshold: String? = null,
    var type: AlertType = AlertType.UNKNOWN
)
