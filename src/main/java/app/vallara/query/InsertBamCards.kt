/*
 * Writes the given cards through dao.replaceCards in one transaction. An exception skips
 * setTransactionSuccessful, so endTransaction rolls back the whole batch.
 */
package app.vallara.query

import fr.fensavo.macarte.data.model.card.VallaRa

class InsertBamCards(
    private val owner: VallaRaRepository,
    private val cards: List<VallaRa>
) {
    suspend operator fun invoke() {
        val dao = owner.dao
        val db = dao.database
        db.beginTransaction()
        try {
            dao.replaceCards(cards)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }
}
