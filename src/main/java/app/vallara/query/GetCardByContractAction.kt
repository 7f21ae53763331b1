package app.vallara.query

import androidx.room.M_2

import fr.fensavo.macarte.data.model.card.VallaRa
import fr.fensavo.macarte.data.model.card.VallaRaAccountInformation
import fr.fensavo.macarte.data.model.card.VallaRaInformation
import fr.fensavo.macarte.data.model.card.VallaRaLimits

import common.CursorHelper
import dbutil.DbQueryHelper

/**
 * Looks up one card by its idElementContratEtendu column, then loads that card's alerts.
 */
class GetCardByContractAction(
    val repository: VallaRaRepository,
    val elementContractId: String
) {
    /**
     * Returns null when no row matches. If several rows match, only the first row the cursor
     * yields is used, and with no ORDER BY that row is not fixed.
     */
    suspend operator fun invoke(): VallaRa? {
        val dao = repository.dao
        val id = elementContractId
        // The WHERE clause compares the stored column text, not the value decodeEncryptedId
        // produces when the row is read back.
        val query = M_2.a(1, "SELECT * FROM bam_card WHERE idElementContratEtendu = ?")
        if (id == null) {
            query.o(1)
        } else {
            query.d(1, id)
        }
        val db = dao.database
        db.assertNotSuspendingTransaction()
        val cursor = DbQueryHelper.query(db, query, false)
        // The card is built inside the try, so the cursor is closed before loadAlerts runs.
        val card: VallaRa? = try {
            // Indexes are resolved by name before the cursor moves; a missing column throws here,
            // even when no row would match.
            val maskedPanIndex = CursorHelper.getColumnIndexOrThrow(cursor, "maskedPAN")
            val idPhysicalCardIndex = CursorHelper.getColumnIndexOrThrow(cursor, "idPhysicalCard")
            val idElementContratEtenduIndex = CursorHelper.getColumnIndexOrThrow(cursor, "idElementContratEtendu")
            val idElementContratExterneIndex = CursorHelper.getColumnIndexOrThrow(cursor, "idElementContratExterne")
            val familyCodeIndex = CursorHelper.getColumnIndexOrThrow(cursor, "familyCode")
            val productCodeIndex = CursorHelper.getColumnIndexOrThrow(cursor, "productCode")
            val obsoleteDateIndex = CursorHelper.getColumnIndexOrThrow(cursor, "obsoleteDate")
            val nationalLimitIndex = CursorHelper.getColumnIndexOrThrow(cursor, "nationalMonthlyPaymentLimit")
            val internationalLimitIndex = CursorHelper.getColumnIndexOrThrow(cursor, "internationalMonthlyPaymentLimit")
            val caWithdrawalLimitIndex = CursorHelper.getColumnIndexOrThrow(cursor, "caWeeklyWithdrawalLimit")
            val otherBankWithdrawalLimitIndex = CursorHelper.getColumnIndexOrThrow(cursor, "otherBankWeeklyWithdrawalLimit")
            val foreignWithdrawalLimitIndex = CursorHelper.getColumnIndexOrThrow(cursor, "foreignWeeklyWithdrawalLimit")
            val accountHolderNameIndex = CursorHelper.getColumnIndexOrThrow(cursor, "accountHolderName")
            val accountNatureIndex = CursorHelper.getColumnIndexOrThrow(cursor, "accountNature")
            val accountTypeIndex = CursorHelper.getColumnIndexOrThrow(cursor, "accountType")
            val accountNumberIndex = CursorHelper.getColumnIndexOrThrow(cursor, "accountNumber")
            val activeContactlessOptionIndex = CursorHelper.getColumnIndexOrThrow(cursor, "activeContactlessOption")
            val activeForeignOptionIndex = CursorHelper.getColumnIndexOrThrow(cursor, "activeForeignOption")
            val contactlessStatusIndex = CursorHelper.getColumnIndexOrThrow(cursor, "contactlessStatus")
            val foreignStatusIndex = CursorHelper.getColumnIndexOrThrow(cursor, "foreignStatus")
            val viewContactlessStatusIndex = CursorHelper.getColumnIndexOrThrow(cursor, "viewContactlessStatus")
            val viewForeignStatusIndex = CursorHelper.getColumnIndexOrThrow(cursor, "viewForeignStatus")
            // A false result means the query returned no rows.
            if (!cursor.moveToFirst()) {
                null
            } else {
                val converters = dao.converters
                // Limits stay null when every limit column is null
                val cardLimits = if (cursor.isNull(nationalLimitIndex) &&
                    cursor.isNull(internationalLimitIndex) &&
                    cursor.isNull(caWithdrawalLimitIndex) &&
                    cursor.isNull(otherBankWithdrawalLimitIndex) &&
                    cursor.isNull(foreignWithdrawalLimitIndex)
                ) {
                    null
                } else {
                    // If at least one limit column holds a value, every field is assigned, and the
                    // null columns pass null to toLimit.
                    VallaRaLimits().apply {
                        nationalMonthlyPaymentLimit = converters.toLimit(
                            if (cursor.isNull(nationalLimitIndex)) null else cursor.getString(nationalLimitIndex)
                        )
                        internationalMonthlyPaymentLimit = converters.toLimit(
                            if (cursor.isNull(internationalLimitIndex)) null else cursor.getString(internationalLimitIndex)
                        )
                        caWeeklyWithdrawalLimit = converters.toLimit(
                            if (cursor.isNull(caWithdrawalLimitIndex)) null else cursor.getString(caWithdrawalLimitIndex)
                        )
                        otherBankWeeklyWithdrawalLimit = converters.toLimit(
                            if (cursor.isNull(otherBankWithdrawalLimitIndex)) null else cursor.getString(otherBankWithdrawalLimitIndex)
                        )
                        foreignWeeklyWithdrawalLimit = converters.toLimit(
                            if (cursor.isNull(foreignWithdrawalLimitIndex)) null else cursor.getString(foreignWithdrawalLimitIndex)
                        )
                    }
                }
                // Account information is always created for a found card, even when its columns
                // are all null.
                val accountInfo = VallaRaAccountInformation().apply {
                    accountHolderName = converters.decodeEncryptedId(
                        if (cursor.isNull(accountHolderNameIndex)) null else cursor.getString(accountHolderNameIndex)
                    )
                    accountNature = converters.decodeEncryptedId(
                        if (cursor.isNull(accountNatureIndex)) null else cursor.getString(accountNatureIndex)
                    )
                    accountType = cursor.getInt(accountTypeIndex)
                }
                val cardInfo = VallaRaInformation().apply {
                    accountNumber = converters.decodeEncryptedId(
                        if (cursor.isNull(accountNumberIndex)) null else cursor.getString(accountNumberIndex)
                    )
                    // A stored 0 reads as false and any nonzero integer reads as true.
                    // contactlessStatus below keeps the raw integer instead.
                    activeContactlessOption = cursor.getInt(activeContactlessOptionIndex) != 0
                    activeForeignOption = cursor.getInt(activeForeignOptionIndex) != 0
                    contactlessStatus = cursor.getInt(contactlessStatusIndex)
                    foreignStatus = cursor.getInt(foreignStatusIndex) != 0
                    viewContactlessStatus = cursor.getInt(viewContactlessStatusIndex) != 0
                    viewForeignStatus = cursor.getInt(viewForeignStatusIndex) != 0
                }
                VallaRa().apply {
                    maskedPAN = if (cursor.isNull(maskedPanIndex)) null else cursor.getString(maskedPanIndex)
                    idPhysicalCard = if (cursor.isNull(idPhysicalCardIndex)) null else cursor.getString(idPhysicalCardIndex)
                    idElementContratEtendu = converters.decodeEncryptedId(
                        if (cursor.isNull(idElementContratEtenduIndex)) null else cursor.getString(idElementContratEtenduIndex)
                    )
                    idElementContratExterne = converters.decodeEncryptedId(
                        if (cursor.isNull(idElementContratExterneIndex)) null else cursor.getString(idElementContratExterneIndex)
                    )
                    familyCode = if (cursor.isNull(familyCodeIndex)) null else cursor.getString(familyCodeIndex)
                    productCode = if (cursor.isNull(productCodeIndex)) null else cursor.getString(productCodeIndex)
                    // obsoleteDate is read as epoch milliseconds, and a null column stays null on
                    // its way into the converter.
                    obsoleteDate = converters.epochMillisToDate(
                        if (cursor.isNull(obsoleteDateIndex)) null else cursor.getLong(obsoleteDateIndex)
                    )
                    limits = cardLimits
                    accountInformation = accountInfo
                    cardInformation = cardInfo
                }
            }
        } finally {
            cursor.close()
            query.A()
        }
        // Called after the cursor is closed, and also when card is null because nothing matched.
        dao.loadAlerts(card)
        return card
    }
}
