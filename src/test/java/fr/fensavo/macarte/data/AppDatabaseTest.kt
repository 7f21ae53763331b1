package fr.fensavo.macarte.data

import androidx.room.Room
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import app.card.dao.AlertDao
import app.card.dao.EligibleWelritecCardDao
import app.ids.DecryptedStringWrapper
import app.message.dao.MessageRepository
import app.payment.TransactionOperation
import app.payment.TransactionRecord
import app.payment.TransactionStatus
import app.payment2.CardScheme
import dao.MessageQueries_Impl
import app.ids.EncryptedFieldWrapper
import app.transactions.TransactionDao
import database.CallbackDelegate
import fr.fensavo.macarte.EWalletApplication
import fr.fensavo.macarte.data.model.card.Alert
import fr.fensavo.macarte.data.model.card.AlertType
import fr.fensavo.macarte.data.model.card.EligibleWelritecCard
import fr.fensavo.macarte.data.model.card.HceCardStatus
import fr.fensavo.macarte.data.model.card.Ifr
import fr.fensavo.macarte.data.model.card.TopAlert
import fr.fensavo.macarte.data.model.card.VallaRa
import fr.fensavo.macarte.data.model.card.VallaRaAlerts
import fr.fensavo.macarte.data.model.message.Message
import fr.fensavo.macarte.data.model.message.MessageStatus
import fr.fensavo.macarte.data.model.message.MessageType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import migrations.Migrations
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.threeten.bp.Instant

@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {

    private val context = RuntimeEnvironment.getApplication()
    private lateinit var database: AppDatabase

    @After
    fun tearDown() {
        if (::database.isInitialized) database.close()
    }

    /** A database built as EWalletApplication.onCreate builds it. */
    private fun openAsTheApplication(): AppDatabase =
        Room.databaseBuilder(context, AppDatabase::class.java, "ewallet").addMigrations(
            Migrations.MIGRATION_1_2, Migrations.MIGRATION_2_3, Migrations.MIGRATION_3_4, Migrations.MIGRATION_4_5,
            Migrations.MIGRATION_5_6, Migrations.MIGRATION_6_7, Migrations.MIGRATION_7_8, Migrations.MIGRATION_8_9
        ).build().also { database = it }

    private fun card(idelex: String, favorite: Boolean) = EligibleWelritecCard(
        "4974********1234", "D", Ifr.DEBIT, DecryptedStringWrapper("12/29"), true, true, false, favorite, "Carte",
        DecryptedStringWrapper("account"), "tim", DecryptedStringWrapper(idelex), DecryptedStringWrapper("co-$idelex"),
        "product", "sheet", false, false, 0, true, true, false, null, null, null, HceCardStatus.UNDEFINED, null, false
    )

    /**
     * What the app writes through its DAOs (messages, cards, alerts, transactions) into the database that
     * the Application built, it reads back.
     */
    @Test
    fun whatTheDaosWriteIsReadBack() = runBlocking(Dispatchers.IO) {
        val db = EWalletApplication.database

        val messages = MessageRepository(db.messageDao as MessageQueries_Impl)
        val now = Instant.now()
        messages.insertMessage(Message("m1", "Title", "Text", MessageType.NETWORK, now, now.plusSeconds(3600), null, MessageStatus.READ))
        assertEquals("m1", messages.getMessageByType(MessageType.NETWORK)!!.idMessage)
        messages.markMessageAsRead("m1")
        assertNull(messages.getMessagesByStatus(MessageStatus.UNREAD.value))
        assertEquals(listOf("m1"), messages.getAllMessageIds())

        val cards = db.eligibleWelritecCardDao
        EligibleWelritecCardDao.synchronize(cards, listOf(card("ex1", true), card("ex2", false)))
        assertEquals(listOf(DecryptedStringWrapper("ex1")), cards.getFavoriteUsableCards().map { it.idelex })
        assertTrue(EligibleWelritecCardDao.updateHceCardStatus(cards, DecryptedStringWrapper("ex2"), HceCardStatus.CL_READY))
        assertFalse(EligibleWelritecCardDao.updateHceCardStatus(cards, DecryptedStringWrapper("ex2"), HceCardStatus.CL_READY))

        val bamCard = VallaRa(maskedPAN = "1234", idElementContratEtendu = DecryptedStringWrapper("et1"), idElementContratExterne = DecryptedStringWrapper("ex1"),
            alertsList = listOf(VallaRaAlerts(eligible = true, threshold = "50", type = AlertType.AK02)))
        db.vallaRaDao.replaceCards(listOf(bamCard))
        val reloaded = VallaRa(maskedPAN = "1234", idElementContratExterne = DecryptedStringWrapper("ex1"))
        db.vallaRaDao.loadAlerts(reloaded)
        assertEquals(listOf(AlertType.AK02 to "50"), reloaded.alertsList.map { it.type to it.threshold })

        val alert = Alert(DecryptedStringWrapper("co-ex1"), AlertType.AK01, TopAlert.ENABLED_WITH_LIMIT, true, 10, 500, 50, true, null, false)
        AlertDao.insertAlert(db.cardAlertDao, alert)
        val updated = AlertDao.insertAlert(db.cardAlertDao, alert.copy(minValue = 20))
        assertEquals(listOf(20), updated.map { it.minValue })

        val transactions: TransactionDao = db.transactionDao
        val record = TransactionRecord(
            "t1", DecryptedStringWrapper("12.50"), "EUR", null, TransactionOperation.DEBIT, TransactionStatus.PENDING,
            DecryptedStringWrapper("Shop"), date = EncryptedFieldWrapper(Instant.ofEpochSecond(now.epochSecond)),
            atc = "0001", dcId = "dc", scheme = CardScheme.VISA, consolidated = false
        )
        transactions.insertAll(listOf(record))
        val stored = transactions.getAllTransactions().first().single()
        assertEquals(listOf(record.amount, record.name, record.date.fieldToEncrypt), listOf(stored.amount, stored.name, stored.date.fieldToEncrypt))
        transactions.updatePendingTransaction("t1", DecryptedStringWrapper("13.00"), "EUR", null, TransactionStatus.ACCEPTED, null, "1234", record.date)
        assertEquals(TransactionStatus.ACCEPTED, transactions.getAllTransactions().first().single().status)
    }

    /**
     * A card that the bank no longer returns is first stamped obsolete and kept, and deleted once its
     * stamp is more than a week old; a card still returned keeps its stored HCE status.
     */
    @Test
    fun synchronizeKeepsThenDropsCardsNoLongerReturned() = runBlocking(Dispatchers.IO) {
        val cards = openAsTheApplication().eligibleWelritecCardDao
        EligibleWelritecCardDao.synchronize(cards, listOf(card("kept", true), card("gone", false)))
        EligibleWelritecCardDao.updateHceCardStatus(cards, DecryptedStringWrapper("kept"), HceCardStatus.CL_READY)

        EligibleWelritecCardDao.synchronize(cards, listOf(card("kept", true)))
        val stamped = cards.getUsableCardsByObsolete().single { it.idelex.value == "gone" }
        assertTrue(stamped.obsoleteDate != null)
        assertEquals(HceCardStatus.CL_READY, cards.getFavoriteUsableCards().single().hceCardStatus)

        stamped.obsoleteDate = Instant.now().minusSeconds(8 * 86400L)
        cards.updateCard(stamped)
        EligibleWelritecCardDao.synchronize(cards, listOf(card("kept", true)))
        assertEquals(listOf("kept"), cards.getUsableCardsByObsolete().map { it.idelex.value })
    }

    /** A database of version 1 is migrated to version 9 and keeps its rows. */
    @Test
    fun version1DatabaseMigratesToTheCurrentSchema() = runBlocking(Dispatchers.IO) {
        val later = mapOf(
            CallbackDelegate.ELIGIBLE_WELRITEC_CARD to setOf("isSynchronizedHCE", "hceCardStatus", "artFileName", "card_display_type", "isVirtualCard", "isVirtualFamily"),
            CallbackDelegate.BAM_CARD to setOf("last_update")
        )
        context.deleteDatabase("ewallet")
        val version1 = FrameworkSQLiteOpenHelperFactory().create(
            SupportSQLiteOpenHelper.Configuration.builder(context).name("ewallet").callback(object : SupportSQLiteOpenHelper.Callback(1) {
                override fun onCreate(db: SupportSQLiteDatabase) {
                    for (table in listOf(CallbackDelegate.ELIGIBLE_WELRITEC_CARD, CallbackDelegate.PROFILE, CallbackDelegate.BAM_CARD, CallbackDelegate.BAM_CARD_ALERTS)) {
                        db.execSQL(table.createSql(later[table] ?: emptySet()))
                    }
                }

                override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
            }).build()
        )
        version1.writableDatabase.execSQL(
            "INSERT INTO eligible_welritec_card (maskedPan, idelex, isVadEligible, isPmpEligible, isP2pEligible, isFavoriteCard, isVadActivated, isDoubleAction, `order`, isUsable, isSynchronizedEwallet) VALUES ('1234', 'x', 0, 1, 0, 1, 0, 0, 0, 1, 1)"
        )
        version1.close()

        val db = openAsTheApplication()
        db.openHelper.readableDatabase.query("SELECT hceCardStatus, isVirtualFamily FROM eligible_welritec_card").use {
            assertTrue(it.moveToFirst())
            assertEquals(0, it.getInt(0))
            assertEquals(0, it.getInt(1))
        }
        assertEquals(9, db.openHelper.readableDatabase.version)
    }
}
