package fr.fensavo.macarte.data.model.card

import app.ids.DecryptedStringWrapper

/** Account of a card: holder name, nature and type, stored with the card in `bam_card`. */
data class VallaRaAccountInformation(
    var accountHolderName: DecryptedStringWrapper? = null,
    var accountNature: DecryptedStringWrapper? = null,
    var accountType: Int = 0
)
