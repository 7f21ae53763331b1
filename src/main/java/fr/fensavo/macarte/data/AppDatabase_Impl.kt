/*
 * Backs AppDatabase with data-access objects that are each built on first access and then reused.
 * It also supplies the Room plumbing: emptying the seven tables, tracking changes to them, and
 * building the SQLite open helper. No auto-migrations or type converters are declared, so schema
 * upgrades depend on the migrations given to the database builder.
 */
package fr.fensavo.macarte.data

import database.CallbackDelegate
import app.transactions.TransactionDao
import app.transactions.TransactionDaoImpl
import app.card.dao.AlertDao
import app.card.dao.VallaRaAlertsDao
import app.card.dao.VallaRaAlertsDao_Impl
import app.card.dao.CardDaoBase
import app.card.dao.EligibleWelritecCardDao
import app.card.dao.MessageQueries
import dao.MessageQueries_Impl
import android.content.Context
import androidx.room.DatabaseConfiguration
import androidx.room.RoomOpenHelper
import androidx.room.InvalidationTracker
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import java.util.Arrays
import java.util.Collections

class AppDatabase_Impl : AppDatabase() {

    private val _cardAlertDao by lazy { AlertDao(this) }

    private val _vallaRaDao by lazy { VallaRaAlertsDao_Impl(this) }

    /**
     * cardDao hands out the very same object as eligibleWelritecCardDao. Because both are lazy,
     * referring to the property declared below is fine.
     */
    private val _cardDao by lazy { _eligibleWelritecCardDao }

    private val _eligibleWelritecCardDao by lazy { EligibleWelritecCardDao(this) }

    private val _messageDao by lazy { MessageQueries_Impl(this) }

    private val _transactionDao by lazy { TransactionDaoImpl(this) }

    override val cardAlertDao: AlertDao
        get() = _cardAlertDao

    override val vallaRaDao: VallaRaAlertsDao
        get() = _vallaRaDao

    override val cardDao: CardDaoBase
        get() = _cardDao

    override val eligibleWelritecCardDao: EligibleWelritecCardDao
        get() = _eligibleWelritecCardDao

    override val messageDao: MessageQueries
        get() = _messageDao

    override val transactionDao: TransactionDao
        get() = _transactionDao

    override fun clearAllTables() {
        // This must not run on the main thread, since it writes to and rewrites the whole file.
        super.assertNotMainThread()
        val _db = openHelper.writableDatabase
        try {
            super.beginTransaction()
            // Foreign-key checks are deferred until commit, so the order of the deletes below
            // cannot break a constraint partway through.
            _db.execSQL("PRAGMA defer_foreign_keys = TRUE")
            // This covers the same seven tables as the invalidation tracker. A table added to one
            // list must be added to the other.
            _db.execSQL("DELETE FROM `card_alert`")
            _db.execSQL("DELETE FROM `bam_card`")
            _db.execSQL("DELETE FROM `bam_card_alerts`")
            _db.execSQL("DELETE FROM `eligible_welritec_card`")
            _db.execSQL("DELETE FROM `message`")
            _db.execSQL("DELETE FROM `profile`")
            _db.execSQL("DELETE FROM `transaction_record`")
            super.setTransactionSuccessful()
        } finally {
            super.endTransaction()
            // The checkpoint copies the write-ahead log back into the main file before the file is
            // compacted.
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            // SQLite refuses VACUUM inside a transaction, so it is skipped while any outer
            // transaction is still open.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM")
            }
        }
    }

    /** Called by the schema delegate once the tables of a new database are created. */
    fun onDatabaseCreated(db: SupportSQLiteDatabase) {
        mCallbacks?.forEach { it.onCreate(db) }
    }

    /** Called by the schema delegate each time the database is opened. */
    fun onDatabaseOpened(db: SupportSQLiteDatabase) {
        // The handle is stored before the invalidation tracker starts, since the tracker works on
        // this open database.
        mDatabase = db
        internalInitInvalidationTracker(db)
        mCallbacks?.forEach { it.onOpen(db) }
    }

    /** Called by the schema delegate after a destructive migration dropped the tables. */
    fun onTablesDropped(db: SupportSQLiteDatabase) {
        mCallbacks?.forEach { it.onDestructiveMigration(db) }
    }

    override fun createInvalidationTracker(): InvalidationTracker {
        // There are no shadow tables or views, so both maps stay empty.
        val shadowTablesMap = HashMap<String, String>(0)
        val viewTables = HashMap<String, Set<String>>(0)
        return InvalidationTracker(
            this, shadowTablesMap, viewTables,
            "card_alert",
            "bam_card",
            "bam_card_alerts",
            "eligible_welritec_card",
            "message",
            "profile",
            "transaction_record"
        )
    }

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // The callback receives this database, so schema creation, opening and dropping are routed
        // back to the methods above.
        val openHelperCallback = RoomOpenHelper(config, CallbackDelegate(this, 9, 6), "", "")
        val context: Context = config.context
        val sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(context).apply {
            name(config.name)
            callback(openHelperCallback)
        }.build()

        // The factory comes from the builder's configuration, so whichever SQLite implementation
        // the builder chose is the one opened.
        val factory = config.sqliteOpenHelperFactory
        return factory.create(sqliteConfig)
    }

    override fun getAutoMigrations(
        autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>
    ): List<Migration> {
        // The empty list means no schema change happens automatically.
        return Arrays.asList()
    }

    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        return HashSet()
    }

    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap = HashMap<Class<*>, List<Class<*>>>()
        // Every data-access object maps to an empty list, so none of them needs a type converter.
        _typeConvertersMap.put(AlertDao::class.java, Collections.emptyList())
        _typeConvertersMap.put(VallaRaAlertsDao::class.java, Collections.emptyList())
        _typeConvertersMap.put(CardDaoBase::class.java, Collections.emptyList())
        _typeConvertersMap.put(EligibleWelritecCardDao::class.java, Collections.emptyList())
        _typeConvertersMap.put(MessageQueries::class.java, Collections.emptyList())
        _typeConvertersMap.put(TransactionDao::class.java, Collections.emptyList())
        return _typeConvertersMap
    }
}
