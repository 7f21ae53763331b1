/*
 * Declares the database's six data-access objects as abstract properties, which AppDatabase_Impl
 * supplies. EWalletApplication builds it under the name "ewallet" with its listed migrations.
 */
package fr.fensavo.macarte.data

import app.transactions.TransactionDao
import app.card.dao.AlertDao
import app.card.dao.VallaRaAlertsDao
import app.card.dao.CardDaoBase
import app.card.dao.EligibleWelritecCardDao
import app.card.dao.MessageQueries
import androidx.room.RoomDatabase

abstract class AppDatabase : RoomDatabase() {
    abstract val cardAlertDao: AlertDao
    abstract val vallaRaDao: VallaRaAlertsDao
    abstract val cardDao: CardDaoBase
    abstract val eligibleWelritecCardDao: EligibleWelritecCardDao
    abstract val messageDao: MessageQueries
    abstract val transactionDao: TransactionDao
}
