/*
 * Turns an EligibleWelritecCard into the parameters of one prepared Room statement. That statement
 * is either a delete or a full-row update, both keyed on the converted idelex. Room compiles the
 * SQL from createQuery and then calls bind for each entity. The mode chosen at construction fixes
 * both methods, so bind fills the same number of placeholders as the query holds: 1 for a delete,
 * 28 for an update. Before binding, values go through ConverterUtils or the entity's own value
 * fields, and booleans are stored as 0 or 1.
 */
package app.card.dao

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import app.converters.ConverterUtils
import fr.fensavo.macarte.data.AppDatabase
import fr.fensavo.macarte.data.model.card.EligibleWelritecCard

/**
 * Mode 0 deletes the [EligibleWelritecCard] row matching its `idelex`;
 * any other mode updates every column of that row.
 */
class EligibleWelritecCardAdapter(
    val dao: EligibleWelritecCardDao,
    database: AppDatabase,
    val mode: Int
) : EntityDeletionOrUpdateAdapter<EligibleWelritecCard>(database) {
    /**
     * The SQL depends only on mode, so one adapter instance serves a single kind of statement. The
     * column order in the update text is the contract that the positional indexes in bind must
     * follow.
     */
    override fun createQuery(): String {
        return when (mode) {
            0 -> "DELETE FROM `eligible_welritec_card` WHERE `idelex` = ?"
            else -> "UPDATE OR ABORT `eligible_welritec_card` SET `maskedPan` = ?,`debitTypeCode` = ?,`ifr` = ?,`expirationDate` = ?,`isVadEligible` = ?,`isPmpEligible` = ?,`isP2pEligible` = ?,`isFavoriteCard` = ?,`productLabel` = ?,`supportAccountId` = ?,`timContractId` = ?,`idelex` = ?,`idelco` = ?,`productCodeId` = ?,`cmsSheetId` = ?,`isVadActivated` = ?,`isDoubleAction` = ?,`order` = ?,`isUsable` = ?,`isSynchronizedEwallet` = ?,`isSynchronizedHCE` = ?,`obsoleteDate` = ?,`artFileName` = ?,`card_display_type` = ?,`hceCardStatus` = ?,`isVirtualCard` = ?,`isVirtualFamily` = ? WHERE `idelex` = ?"
        }
    }

    override fun bind(
        statement: SupportSQLiteStatement,
        entity: EligibleWelritecCard
    ) {
        // Indexes are 1-based and match the `?` positions in createQuery in order. Adding or
        // reordering a column means shifting every later index in both places.
        when (mode) {
            0 -> {
                // The key is bound in the same encoded form as the stored column. If the encoding
                // is null, SQL NULL is bound, and `idelex = NULL` matches no row, so nothing is
                // deleted.
                val _tmp: String? = ConverterUtils.encodeEncryptedId(entity.idelex)
                if (_tmp == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindString(1, _tmp)
                }
            }
            else -> {
                statement.bindStringOrNull(1, entity.maskedPan)
                statement.bindStringOrNull(2, entity.debitTypeCode)
                // ifr is stored through its value string, and a null value becomes SQL NULL.
                val _tmp: String? = entity.ifr.value
                if (_tmp == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindString(3, _tmp)
                }
                val _tmp_1: String? = ConverterUtils.encodeEncryptedId(entity.expirationDate)
                if (_tmp_1 == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindString(4, _tmp_1)
                }
                // Booleans are written as integers. For example, isVadEligible = true binds 1 and
                // false binds 0, and every non-null flag below follows the same scheme.
                val _tmp_2: Int = if (entity.isVadEligible) 1 else 0
                statement.bindLong(5, _tmp_2.toLong())
                val _tmp_3: Int = if (entity.isPmpEligible) 1 else 0
                statement.bindLong(6, _tmp_3.toLong())
                val _tmp_4: Int = if (entity.isP2pEligible) 1 else 0
                statement.bindLong(7, _tmp_4.toLong())
                val _tmp_5: Int = if (entity.isFavoriteCard) 1 else 0
                statement.bindLong(8, _tmp_5.toLong())
                statement.bindStringOrNull(9, entity.productLabel)
                val _tmp_6: String? = ConverterUtils.encodeEncryptedId(entity.supportAccountId)
                if (_tmp_6 == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindString(10, _tmp_6)
                }
                statement.bindStringOrNull(11, entity.timContractId)
                // idelex is bound here with the same conversion as the WHERE key at 28, so the
                // column is set to the value the row is matched on.
                val _tmp_7: String? = ConverterUtils.encodeEncryptedId(entity.idelex)
                if (_tmp_7 == null) {
                    statement.bindNull(12)
                } else {
                    statement.bindString(12, _tmp_7)
                }
                val _tmp_8: String? = ConverterUtils.encodeEncryptedId(entity.idelco)
                if (_tmp_8 == null) {
                    statement.bindNull(13)
                } else {
                    statement.bindString(13, _tmp_8)
                }
                statement.bindStringOrNull(14, entity.productCodeId)
                statement.bindStringOrNull(15, entity.cmsSheetId)
                val _tmp_9: Int = if (entity.isVadActivated) 1 else 0
                statement.bindLong(16, _tmp_9.toLong())
                val _tmp_10: Int = if (entity.isDoubleAction) 1 else 0
                statement.bindLong(17, _tmp_10.toLong())
                statement.bindLong(18, entity.order.toLong())
                val _tmp_11: Int = if (entity.isUsable) 1 else 0
                statement.bindLong(19, _tmp_11.toLong())
                val _tmp_12: Int = if (entity.isSynchronizedEwallet) 1 else 0
                statement.bindLong(20, _tmp_12.toLong())
                val _tmp_13: Int = if (entity.isSynchronizedHCE) 1 else 0
                statement.bindLong(21, _tmp_13.toLong())
                // obsoleteDate is stored as epoch milliseconds, and the column is set to NULL when
                // the conversion gives null.
                val _tmp_14: Long? = ConverterUtils.toEpochMillis(entity.obsoleteDate)
                if (_tmp_14 == null) {
                    statement.bindNull(22)
                } else {
                    statement.bindLong(22, _tmp_14)
                }
                statement.bindStringOrNull(23, entity.artFileName)
                statement.bindStringOrNull(24, entity.cardDisplayType)
                // hceCardStatus is stored by its integer value.
                val _tmp_15: Int = entity.hceCardStatus.value
                statement.bindLong(25, _tmp_15.toLong())
                // isVirtualCard is nullable, so it has three stored states: null binds NULL, false
                // binds 0 and true binds 1.
                val _tmp_16: Int? = entity.isVirtualCard?.let { if (it) 1 else 0 }
                if (_tmp_16 == null) {
                    statement.bindNull(26)
                } else {
                    statement.bindLong(26, _tmp_16.toLong())
                }
                val _tmp_17: Int = if (entity.isVirtualFamily) 1 else 0
                statement.bindLong(27, _tmp_17.toLong())
                // Index 28 fills the WHERE clause and selects the row to update by its encoded
                // idelex. If no row matches, the update changes nothing.
                val _tmp_18: String? = ConverterUtils.encodeEncryptedId(entity.idelex)
                if (_tmp_18 == null) {
                    statement.bindNull(28)
                } else {
                    statement.bindString(28, _tmp_18)
                }
            }
        }
    }
}
