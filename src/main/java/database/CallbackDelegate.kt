/*
 * Describes seven tables as Column and Table values and derives from them both the CREATE TABLE
 * statements and the TableInfo that Room compares with the opened database. createAllTables,
 * dropAllTables and onValidateSchema each walk TABLES, while onCreate and onOpen only forward to
 * the database object. A table added to TABLES is created, dropped and checked with no other
 * change here.
 */
package database

import androidx.room.RoomOpenHelper
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import fr.fensavo.macarte.data.AppDatabase_Impl

/**
 * Schema of the `ewallet` database at [version]: creates, drops and checks the tables that the DAOs
 * read and write, and hands the opened database back to [database]. [kind] is the variant number
 * the database passes, as for the DAOs' statements; this schema is its only variant.
 */
class CallbackDelegate(
    val database: AppDatabase_Impl,
    version: Int,
    val kind: Int
) : RoomOpenHelper.Delegate(version) {

    /** One column: SQLite type, NOT NULL, position in the primary key (0 if none), default value. */
    class Column(val name: String, val type: String, val notNull: Boolean, val primaryKeyPosition: Int = 0, val defaultValue: String? = null) {
        /**
         * Column("last_update", "INTEGER", true, 0, "0") gives `last_update` INTEGER NOT NULL
         * DEFAULT 0; the default is pasted into the SQL as written.
         */
        val sql: String
            get() = "`$name` $type" + (if (notNull) " NOT NULL" else "") + (defaultValue?.let { " DEFAULT $it" } ?: "")
    }

    /**
     * Columns keep their declaration order in the CREATE statement, while the primary key is
     * ordered by primaryKeyPosition.
     */
    class Table(val name: String, val columns: List<Column>) {
        val createSql: String
            get() = createSql(emptySet())

        /** The table as it stood before the columns [without] were added. */
        fun createSql(without: Set<String>): String {
            // Key columns are those with a position above 0, sorted by it: bam_card_alerts gets
            // PRIMARY KEY(`idElementContratExterne`, `maskedPAN`, `type`).
            val keys = columns.filter { it.primaryKeyPosition > 0 }.sortedBy { it.primaryKeyPosition }
            // IF NOT EXISTS leaves a table already there as it stands, whatever its columns;
            // onValidateSchema is what reports a mismatch.
            return "CREATE TABLE IF NOT EXISTS `$name` (" + columns.filter { it.name !in without }.joinToString(", ") { it.sql } +
                ", PRIMARY KEY(" + keys.joinToString(", ") { "`${it.name}`" } + "))"
        }

        /**
         * first throws NoSuchElementException when no column has that name.
         */
        fun column(name: String): Column = columns.first { it.name == name }

        /**
         * Each column is marked as created from an entity and the foreign-key and index sets are
         * empty; this is the shape onValidateSchema expects to read back.
         */
        fun expected(): TableInfo = TableInfo(
            name,
            columns.associate { it.name to TableInfo.Column(it.name, it.type, it.notNull, it.primaryKeyPosition, it.defaultValue, TableInfo.CREATED_FROM_ENTITY) },
            HashSet(),
            HashSet()
        )
    }

    override fun createAllTables(db: SupportSQLiteDatabase) {
        for (table in TABLES) {
            db.execSQL(table.createSql)
        }
    }

    override fun dropAllTables(db: SupportSQLiteDatabase) {
        for (table in TABLES) {
            db.execSQL("DROP TABLE IF EXISTS `${table.name}`")
        }
        // The database is told only after every table in TABLES has been dropped.
        database.onTablesDropped(db)
    }

    /**
     * onCreate and onOpen only hand db on to the database object.
     */
    override fun onCreate(db: SupportSQLiteDatabase) {
        database.onDatabaseCreated(db)
    }

    override fun onOpen(db: SupportSQLiteDatabase) {
        database.onDatabaseOpened(db)
    }

    /**
     * Room's utility removes the triggers it keeps for FTS tables before a migration runs.
     */
    override fun onPreMigrate(db: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(db)
    }

    /** Each table must stand in the database with the columns and keys that the DAOs use. */
    override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        // Tables are checked in TABLES order and the first mismatch returns, so one failure report
        // names one table even if several differ.
        for (table in TABLES) {
            val expected = table.expected()
            val existing = TableInfo.read(db, table.name)
            if (expected != existing) {
                return RoomOpenHelper.ValidationResult(false, "${table.name}(${table.name}).\n Expected:\n$expected\n Found:\n$existing")
            }
        }
        return RoomOpenHelper.ValidationResult(true, null)
    }

    companion object {
        /**
         * A text column is NOT NULL only when it is part of the key: text("idelco", 1) is a NOT
         * NULL first key column, text("title") may hold null.
         */
        private fun text(name: String, primaryKeyPosition: Int = 0) = Column(name, "TEXT", primaryKeyPosition > 0, primaryKeyPosition)
        /**
         * integer columns are always NOT NULL and nullableInteger never; neither has a default.
         */
        private fun integer(name: String) = Column(name, "INTEGER", true)
        private fun nullableInteger(name: String) = Column(name, "INTEGER", false)

        /**
         * card_alert is keyed by idelco then type, one row per pair.
         */
        @JvmField
        val CARD_ALERT = Table(
            "card_alert", listOf(
                text("idelco", 1), text("type", 2), integer("topAlert"), integer("activated"), integer("minValue"),
                integer("maxValue"), integer("alertLimit"), integer("eligible"), nullableInteger("updateTime"), integer("confirmed")
            )
        )

        /**
         * The only key is idElementContratEtendu; last_update is the one column with a default.
         */
        @JvmField
        val BAM_CARD = Table(
            "bam_card", listOf(
                text("maskedPAN"), text("idPhysicalCard"), text("idElementContratEtendu", 1), text("idElementContratExterne"),
                text("familyCode"), text("productCode"), nullableInteger("obsoleteDate"),
                text("nationalMonthlyPaymentLimit"), text("internationalMonthlyPaymentLimit"), text("caWeeklyWithdrawalLimit"),
                text("otherBankWeeklyWithdrawalLimit"), text("foreignWeeklyWithdrawalLimit"),
                text("accountHolderName"), text("accountNature"), nullableInteger("accountType"), text("accountNumber"),
                nullableInteger("activeContactlessOption"), nullableInteger("activeForeignOption"), nullableInteger("contactlessStatus"),
                nullableInteger("foreignStatus"), nullableInteger("viewContactlessStatus"), nullableInteger("viewForeignStatus"),
                // Epoch milliseconds of the row's last update; rows inserted without one count as oldest.
                Column("last_update", "INTEGER", true, 0, "0")
            )
        )

        @JvmField
        val BAM_CARD_ALERTS = Table(
            "bam_card_alerts", listOf(
                text("maskedPAN", 2), text("idElementContratExterne", 1), integer("eligible"), text("threshold"), text("type", 3)
            )
        )

        @JvmField
        val ELIGIBLE_WELRITEC_CARD = Table(
            "eligible_welritec_card", listOf(
                text("maskedPan"), text("debitTypeCode"), text("ifr"), text("expirationDate"), integer("isVadEligible"),
                integer("isPmpEligible"), integer("isP2pEligible"), integer("isFavoriteCard"), text("productLabel"),
                text("supportAccountId"), text("timContractId"), text("idelex", 1), text("idelco"), text("productCodeId"),
                text("cmsSheetId"), integer("isVadActivated"), integer("isDoubleAction"), integer("order"), integer("isUsable"),
                integer("isSynchronizedEwallet"), integer("isSynchronizedHCE"), nullableInteger("obsoleteDate"), text("artFileName"),
                text("card_display_type"), integer("hceCardStatus"), nullableInteger("isVirtualCard"), integer("isVirtualFamily")
            )
        )

        /**
         * The columns match the message insert adapter; the two dates are nullable INTEGER epoch
         * milliseconds.
         */
        @JvmField
        val MESSAGE = Table(
            "message", listOf(
                text("idMessage", 1), text("title"), text("text"), text("type"), nullableInteger("update_date"),
                nullableInteger("end_date"), text("link"), text("status")
            )
        )

        /**
         * The integer idKey is the key and the only NOT NULL column; every other column may be
         * null.
         */
        @JvmField
        val PROFILE = Table(
            "profile", listOf(
                text("idBam"), text("email"), text("birthDate"), text("phone"), text("trustedPhone"), text("underage"),
                text("idCustomer"), text("idHce"), text("emailWelritec"), text("p2pEmail1"), text("p2pPhone1"), text("p2pEmail2"),
                text("p2pPhone2"), Column("idKey", "INTEGER", true, 1), nullableInteger("hasContactless"), nullableInteger("hasEwallet"),
                nullableInteger("hasForeign"), nullableInteger("hasP2p"), nullableInteger("hasPaymentLimit"), nullableInteger("hasRemote"),
                text("bank")
            )
        )

        /**
         * Besides the text key id, scheme and consolidated are the only NOT NULL columns.
         */
        @JvmField
        val TRANSACTION_RECORD = Table(
            "transaction_record", listOf(
                text("id", 1), text("amount"), text("currency"), text("amountInEuro"), text("operation"), text("status"),
                text("name"), text("type"), text("date"), text("atc"), text("dcId"), text("tokenLastDigits"), text("reason"),
                text("contact"), text("contactEmail"), text("contactPhone"), integer("scheme"), integer("consolidated"),
                text("transaction_ref"), nullableInteger("is_accepted_ip")
            )
        )

        /**
         * Every loop in the delegate walks this list, so its order is the order of creation,
         * dropping and checking.
         */
        @JvmField
        val TABLES = listOf(CARD_ALERT, BAM_CARD, BAM_CARD_ALERTS, ELIGIBLE_WELRITEC_CARD, MESSAGE, PROFILE, TRANSACTION_RECORD)
    }
}
