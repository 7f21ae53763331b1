package app.card.dao

import app.ids.DecryptedStringWrapper
import fr.fensavo.macarte.data.model.card.EligibleWelritecCard

/**
 * Access to the eligible_welritec_card table, as the repositories call it. The database's
 * implementation is [EligibleWelritecCardDao].
 */
abstract class CardDaoBase {
    abstract fun getFavoriteUsableCards(): ArrayList<EligibleWelritecCard>

    abstract fun getUsableCardsByObsolete(): ArrayList<EligibleWelritecCard>

    abstract fun updateCard(card: EligibleWelritecCard)

    abstract fun deleteByIdelex(encryptedIdelex: DecryptedStringWrapper?)
}
