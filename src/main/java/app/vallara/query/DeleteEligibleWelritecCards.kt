package app.vallara.query

import app.card.dao.EligibleWelritecCardDaoImpl

class DeleteEligibleWelritecCards(
    private val owner: WelritecCardRepositoryImpl
) {
    suspend operator fun invoke() {
        val dao = owner.dao as EligibleWelritecCardDaoImpl
        val db = dao.__db
        db.assertNotSuspendingTransaction()
        val sharedStatement = dao.__preparedStmtOfDeleteAll
        // The shared statement is acquired before the transaction and released only after
        // endTransaction, even when the delete throws.
        val statement = sharedStatement.acquire()
        db.beginTransaction()
        try {
            statement.executeUpdateDelete()
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
            sharedStatement.release(statement)
        }
    }
}
