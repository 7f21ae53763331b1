/*
 * Room adapter that supplies both the SQL and the parameter binding for a delete or update
 * statement, chosen once by the variant given at construction. Room compiles createQuery, then
 * calls bind for each entity. Both methods switch on the same variant, so the placeholder numbers
 * in bind must match the columns listed in the matching query. Several text fields pass through
 * ConverterUtils encoders before they are bound.
 */
package db.binding

import androidx.room.RoomDatabase
import androidx.room.EntityDeletionOrUpdateAdapter
import app.converters.ConverterUtils
import androidx.sqlite.db.SupportSQLiteStatement
import app.payment.TransactionRecord
import fr.fensavo.macarte.data.model.card.Alert

// variant picks the statement: 0 deletes from `events`, 1 updates `transaction_record`, any other value updates `card_alert`.
class EntityUpdateAdapter(val dao: Any?, database: RoomDatabase, val variant: Int) : EntityDeletionOrUpdateAdapter<Any>(database) {
    override fun createQuery(): String {
        val _tmp: String
        when (this.variant) {
            0 -> _tmp = "DELETE FROM `events` WHERE `id` = ?"
            // Twenty-one placeholders: twenty SET columns plus the WHERE id. OR REPLACE makes a
            // unique-constraint conflict replace the clashing row instead of failing.
            1 -> _tmp = "UPDATE OR REPLACE `transaction_record` SET `id` = ?,`amount` = ?,`currency` = ?,`amountInEuro` = ?,`operation` = ?,`status` = ?,`name` = ?,`type` = ?,`date` = ?,`atc` = ?,`dcId` = ?,`tokenLastDigits` = ?,`reason` = ?,`contact` = ?,`contactEmail` = ?,`contactPhone` = ?,`scheme` = ?,`consolidated` = ?,`transaction_ref` = ?,`is_accepted_ip` = ? WHERE `id` = ?"
            else -> _tmp = "UPDATE OR ABORT `card_alert` SET `idelco` = ?,`type` = ?,`topAlert` = ?,`activated` = ?,`minValue` = ?,`maxValue` = ?,`alertLimit` = ?,`eligible` = ?,`updateTime` = ?,`confirmed` = ? WHERE `idelco` = ? AND `type` = ?"
        }
        return _tmp
    }

    override fun bind(statement: SupportSQLiteStatement, entity: Any) {
        when (this.variant) {
            0 -> {
                statement.bindLong(1, 0)
            }

            1 -> {
                // The cast throws ClassCastException if the entity does not match the variant.
                val record = entity as TransactionRecord
                val id: String? = record.transactionId
                if (id == null) statement.bindNull(1) else statement.bindString(1, id)
                // Each field routed through ConverterUtils is bound as the string it returns, and
                // a null result becomes SQL NULL.
                val amount: String? = ConverterUtils.encodeEncryptedId(record.amount)
                if (amount == null) statement.bindNull(2) else statement.bindString(2, amount)
                val currency: String? = record.currency
                if (currency == null) statement.bindNull(3) else statement.bindString(3, currency)
                val amountInEuro: String? = ConverterUtils.encodeEncryptedId(record.amountInEuro)
                if (amountInEuro == null) statement.bindNull(4) else statement.bindString(4, amountInEuro)
                // Enums such as operation, status and type are stored by their name.
                val operation: String? = record.operation.name
                if (operation == null) statement.bindNull(5) else statement.bindString(5, operation)
                val status: String? = record.status.name
                if (status == null) statement.bindNull(6) else statement.bindString(6, status)
                val name: String? = ConverterUtils.encodeEncryptedId(record.name)
                if (name == null) statement.bindNull(7) else statement.bindString(7, name)
                val type: String? = record.type.name
                if (type == null) statement.bindNull(8) else statement.bindString(8, type)
                val date: String? = ConverterUtils.encodeTimestampId(record.date)
                if (date == null) statement.bindNull(9) else statement.bindString(9, date)
                val atc: String? = record.atc
                if (atc == null) statement.bindNull(10) else statement.bindString(10, atc)
                val dcId: String? = record.dcId
                if (dcId == null) statement.bindNull(11) else statement.bindString(11, dcId)
                val tokenLastDigits: String? = record.tokenLastDigits
                if (tokenLastDigits == null) statement.bindNull(12) else statement.bindString(12, tokenLastDigits)
                val reason: String? = ConverterUtils.encodeEncryptedId(record.reason)
                if (reason == null) statement.bindNull(13) else statement.bindString(13, reason)
                val contact: String? = ConverterUtils.encodeEncryptedId(record.contact)
                if (contact == null) statement.bindNull(14) else statement.bindString(14, contact)
                val contactEmail: String? = ConverterUtils.encodeEncryptedId(record.contactEmail)
                if (contactEmail == null) statement.bindNull(15) else statement.bindString(15, contactEmail)
                val contactPhone: String? = ConverterUtils.encodeEncryptedId(record.contactPhone)
                if (contactPhone == null) statement.bindNull(16) else statement.bindString(16, contactPhone)
                // scheme is stored as its numeric code rather than its name.
                statement.bindLong(17, record.scheme.code.toLong())
                // Booleans are stored as 1 or 0.
                statement.bindLong(18, if (record.consolidated) 1L else 0L)
                val transactionRef: String? = ConverterUtils.encodeEncryptedId(record.transactionRef)
                if (transactionRef == null) statement.bindNull(19) else statement.bindString(19, transactionRef)
                // The nullable Boolean keeps three states: null binds NULL, true binds 1 and false
                // binds 0.
                val isAcceptedIp: Int? = record.isAcceptedIP?.let { if (it) 1 else 0 }
                if (isAcceptedIp == null) {
                    statement.bindNull(20)
                } else {
                    statement.bindLong(20, isAcceptedIp.toLong())
                }
                // The WHERE id repeats the value bound at position 1, so the row whose id the
                // record already has is updated and its id column keeps its value.
                val whereId: String? = record.transactionId
                if (whereId == null) statement.bindNull(21) else statement.bindString(21, whereId)
            }

            else -> {
                val alert = entity as Alert
                val idelco: String? = ConverterUtils.encodeEncryptedId(alert.idelco)
                if (idelco == null) statement.bindNull(1) else statement.bindString(1, idelco)
                // type is stored by its value string, and topAlert below by its numeric id.
                val type: String? = alert.type.value
                if (type == null) statement.bindNull(2) else statement.bindString(2, type)
                statement.bindLong(3, alert.topAlert.id.toLong())
                statement.bindLong(4, if (alert.activated) 1L else 0L)
                statement.bindLong(5, alert.minValue.toLong())
                statement.bindLong(6, alert.maxValue.toLong())
                statement.bindLong(7, alert.alertLimit.toLong())
                statement.bindLong(8, if (alert.eligible) 1L else 0L)
                // A missing updateTime stays NULL rather than becoming 0.
                val updateTime: Long? = alert.updateTime
                if (updateTime == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindLong(9, updateTime)
                }
                statement.bindLong(10, if (alert.confirmed) 1L else 0L)
                // The WHERE key uses the same encoding and type value as SET positions 1 and 2, so
                // the composite key is rewritten with its own values.
                val whereIdelco: String? = ConverterUtils.encodeEncryptedId(alert.idelco)
                if (whereIdelco == null) statement.bindNull(11) else statement.bindString(11, whereIdelco)
                val whereType: String? = alert.type.value
                if (whereType == null) statement.bindNull(12) else statement.bindString(12, whereType)
            }
        }
    }
}
