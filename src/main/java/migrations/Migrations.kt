package migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import database.CallbackDelegate

/**
 * The migrations of the `ewallet` database, version by version up to the schema of
 * [CallbackDelegate]. Tables that a version added are created as they stood then; columns added
 * later come with their own version. A column added NOT NULL to existing rows defaults to 0.
 */
object Migrations {

    private val TRANSACTION_LATER_COLUMNS = setOf("transaction_ref", "is_accepted_ip")

    private fun addColumns(db: SupportSQLiteDatabase, table: CallbackDelegate.Table, vararg names: String) {
        for (name in names) {
            val column = table.column(name)
            val sql = if (column.notNull && column.defaultValue == null) column.sql + " DEFAULT 0" else column.sql
            db.execSQL("ALTER TABLE `${table.name}` ADD COLUMN $sql")
        }
    }

    private fun migration(from: Int, block: (SupportSQLiteDatabase) -> Unit) = object : Migration(from, from + 1) {
        override fun migrate(db: SupportSQLiteDatabase) = block(db)
    }

    @JvmField
    val MIGRATION_1_2: Migration = migration(1) { it.execSQL(CallbackDelegate.MESSAGE.createSql) }

    @JvmField
    val MIGRATION_2_3: Migration = migration(2) { it.execSQL(CallbackDelegate.CARD_ALERT.createSql) }

    @JvmField
    val MIGRATION_3_4: Migration = migration(3) {
        addColumns(it, CallbackDelegate.ELIGIBLE_WELRITEC_CARD, "isSynchronizedHCE", "hceCardStatus")
    }

    @JvmField
    val MIGRATION_4_5: Migration = migration(4) {
        it.execSQL(CallbackDelegate.TRANSACTION_RECORD.createSql(TRANSACTION_LATER_COLUMNS))
    }

    @JvmField
    val MIGRATION_5_6: Migration = migration(5) {
        addColumns(it, CallbackDelegate.ELIGIBLE_WELRITEC_CARD, "artFileName", "card_display_type")
    }

    @JvmField
    val MIGRATION_6_7: Migration = migration(6) { addColumns(it, CallbackDelegate.TRANSACTION_RECORD, "transaction_ref") }

    @JvmField
    val MIGRATION_7_8: Migration = migration(7) {
        addColumns(it, CallbackDelegate.ELIGIBLE_WELRITEC_CARD, "isVirtualCard", "isVirtualFamily")
    }

    @JvmField
    val MIGRATION_8_9: Migration = migration(8) {
        addColumns(it, CallbackDelegate.TRANSACTION_RECORD, "is_accepted_ip")
        addColumns(it, CallbackDelegate.BAM_CARD, "last_update")
    }
}
