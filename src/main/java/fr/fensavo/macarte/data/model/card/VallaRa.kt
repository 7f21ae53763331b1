package fr.fensavo.macarte.data.model.card

import app.ids.DecryptedStringWrapper
import org.threeten.bp.Instant as DateTime

/**
 * A card of the customer's bank account as stored in `bam_card`, with its limits, account and card
 * information, and its alert settings (`bam_card_alerts`).
 */
data class VallaRa(
    var maskedPAN: String? = null,
    var idPhysicalCard: String? = null,
    var idElementContratEtendu: DecryptedStringWrapper? = null,
    var idElementContratExterne: DecryptedStringWrapper? = null,
    var familyCode: String? = null,
    var productCode: String? = null,
    var obsoleteDate: DateTime? = null,
    var limits: VallaRaLimits? = null,
    var accountInformation: VallaRaAccountInformation? = null,
    var information: VallaRaInformation? = null,
    var alertsList: List<VallaRaAlerts> = emptyList()
)
