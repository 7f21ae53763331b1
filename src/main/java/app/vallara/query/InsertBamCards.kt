package app.vallara.query

import app.card.dao.VallaRaDaoImpl
import fr.fensavo.macarte.data.model.card.VallaRa

class InsertBamCards(
    private val owner: VallaRaRepository,
    private val cards: List<VallaRa>
) {
    suspend operator fun invoke() {
        val dao = owner.dao
        val db = dao.__db
        // replaceCards runs in one transaction. If it throws, endTransaction without success rolls
        // the whole batch back.
        db.beginTransaction()
        try {
            VallaRaDaoImpl.replaceCards(dao, cards)
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }
}
