/*
 * Looks up the bam_card row whose idElementContratEtendu equals the given id and maps it into a
 * VallaRa. The column handling matches the all-cards read: indexes are resolved by name, nullable
 * text is checked with isNull, and ConverterUtils handles decimals, ids and dates. Only the first
 * matching row is mapped, and with no match the result is null. The cursor and the pooled query
 * are closed in finally; only after that does a found card go to dao.loadAlerts, so that call
 * never runs while the cursor is open.
 */
package app.vallara.query

import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import app.converters.ConverterUtils

import fr.fensavo.macarte.data.model.card.VallaRa
import fr.fensavo.macarte.data.model.card.VallaRaAccountInformation
import fr.fensavo.macarte.data.model.card.VallaRaInformation
import fr.fensavo.macarte.data.model.card.VallaRaLimits


/**
 * The contract id is fixed at construction, so each instance looks up one id, and invoking it
 * again repeats the same query.
 */
class GetCardByContractAction(
    val repository: VallaRaRepository,
    val elementContractId: String
) {
    /**
     * Result is the first matching row as a VallaRa, or null when the query returns no rows.
     */
    suspend operator fun invoke(): VallaRa? {
        val dao = repository.dao
        val id = elementContractId
        // One placeholder, bound at one-based index 1 below; the id is compared with the column's
        // stored text, which is the text later passed to decodeEncryptedId, not its decoded
        // result.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM bam_card WHERE idElementContratEtendu = ?", 1)
        if (id == null) {
            query.bindNull(1)
        } else {
            query.bindString(1, id)
        }
        val db = dao.database
        // Same Room guard as in the all-cards read: it fails if called from within a suspending
        // transaction.
        db.assertNotSuspendingTransaction()
        val cursor = query(db, query, false, null)
        // The try block is an expression: its last value, either null or the built VallaRa,
        // becomes card, while finally still closes everything.
        val card: VallaRa? = try {
            // Indexes are resolved before moveToFirst, so a missing column throws even when no row
            // matches.
            val maskedPanIndex = getColumnIndexOrThrow(cursor, "maskedPAN")
            val idPhysicalCardIndex = getColumnIndexOrThrow(cursor, "idPhysicalCard")
            val idElementContratEtenduIndex = getColumnIndexOrThrow(cursor, "idElementContratEtendu")
            val idElementContratExterneIndex = getColumnIndexOrThrow(cursor, "idElementContratExterne")
            val familyCodeIndex = getColumnIndexOrThrow(cursor, "familyCode")
            val productCodeIndex = getColumnIndexOrThrow(cursor, "productCode")
            val obsoleteDateIndex = getColumnIndexOrThrow(cursor, "obsoleteDate")
            val nationalLimitIndex = getColumnIndexOrThrow(cursor, "nationalMonthlyPaymentLimit")
            val internationalLimitIndex = getColumnIndexOrThrow(cursor, "internationalMonthlyPaymentLimit")
            val caWithdrawalLimitIndex = getColumnIndexOrThrow(cursor, "caWeeklyWithdrawalLimit")
            val otherBankWithdrawalLimitIndex = getColumnIndexOrThrow(cursor, "otherBankWeeklyWithdrawalLimit")
            val foreignWithdrawalLimitIndex = getColumnIndexOrThrow(cursor, "foreignWeeklyWithdrawalLimit")
            val accountHolderNameIndex = getColumnIndexOrThrow(cursor, "accountHolderName")
            val accountNatureIndex = getColumnIndexOrThrow(cursor, "accountNature")
            val accountTypeIndex = getColumnIndexOrThrow(cursor, "accountType")
            val accountNumberIndex = getColumnIndexOrThrow(cursor, "accountNumber")
            val activeContactlessOptionIndex = getColumnIndexOrThrow(cursor, "activeContactlessOption")
            val activeForeignOptionIndex = getColumnIndexOrThrow(cursor, "activeForeignOption")
            val contactlessStatusIndex = getColumnIndexOrThrow(cursor, "contactlessStatus")
            val foreignStatusIndex = getColumnIndexOrThrow(cursor, "foreignStatus")
            val viewContactlessStatusIndex = getColumnIndexOrThrow(cursor, "viewContactlessStatus")
            val viewForeignStatusIndex = getColumnIndexOrThrow(cursor, "viewForeignStatus")
            // moveToFirst returns false on an empty result; if several rows share the id, only the
            // first is read and the rest are ignored.
            if (!cursor.moveToFirst()) {
                null
            } else {
                val converters = ConverterUtils
                // Limits stay null when every limit column is null
                val cardLimits = if (cursor.isNull(nationalLimitIndex) &&
                    cursor.isNull(internationalLimitIndex) &&
                    cursor.isNull(caWithdrawalLimitIndex) &&
                    cursor.isNull(otherBankWithdrawalLimitIndex) &&
                    cursor.isNull(foreignWithdrawalLimitIndex)
                ) {
                    null
                } else {
                    // Built once any of the five limit columns is non-null; e.g.
                    // foreignWeeklyWithdrawalLimit '300' alone gives an object whose other four
                    // limits come from parseDecimal(null).
                    VallaRaLimits().apply {
                        nationalMonthlyPaymentLimit = converters.parseDecimal(
                            if (cursor.isNull(nationalLimitIndex)) null else cursor.getString(nationalLimitIndex)
                        )
                        internationalMonthlyPaymentLimit = converters.parseDecimal(
                            if (cursor.isNull(internationalLimitIndex)) null else cursor.getString(internationalLimitIndex)
                        )
                        caWeeklyWithdrawalLimit = converters.parseDecimal(
                            if (cursor.isNull(caWithdrawalLimitIndex)) null else cursor.getString(caWithdrawalLimitIndex)
                        )
                        otherBankWeeklyWithdrawalLimit = converters.parseDecimal(
                            if (cursor.isNull(otherBankWithdrawalLimitIndex)) null else cursor.getString(otherBankWithdrawalLimitIndex)
                        )
                        foreignWeeklyWithdrawalLimit = converters.parseDecimal(
                            if (cursor.isNull(foreignWithdrawalLimitIndex)) null else cursor.getString(foreignWithdrawalLimitIndex)
                        )
                    }
                }
                // Account information is created for the matched row, whatever its columns hold.
                val accountInfo = VallaRaAccountInformation().apply {
                    accountHolderName = converters.decodeEncryptedId(
                        if (cursor.isNull(accountHolderNameIndex)) null else cursor.getString(accountHolderNameIndex)
                    )
                    accountNature = converters.decodeEncryptedId(
                        if (cursor.isNull(accountNatureIndex)) null else cursor.getString(accountNatureIndex)
                    )
                    // Read with getInt and no isNull check, as are the flag and status columns
                    // below.
                    accountType = cursor.getInt(accountTypeIndex)
                }
                val cardInfo = VallaRaInformation().apply {
                    // A null column keeps the model's empty account number.
                    accountNumber = converters.decodeEncryptedId(
                        if (cursor.isNull(accountNumberIndex)) null else cursor.getString(accountNumberIndex)
                    ) ?: accountNumber
                    // A nonzero stored integer such as 1 or 2 reads as true; only 0 reads as
                    // false.
                    activeContactlessOption = cursor.getInt(activeContactlessOptionIndex) != 0
                    activeForeignOption = cursor.getInt(activeForeignOptionIndex) != 0
                    // Kept as the raw Int, unlike the neighbouring flags.
                    contactlessStatus = cursor.getInt(contactlessStatusIndex)
                    foreignStatus = cursor.getInt(foreignStatusIndex) != 0
                    viewContactlessStatus = cursor.getInt(viewContactlessStatusIndex) != 0
                    viewForeignStatus = cursor.getInt(viewForeignStatusIndex) != 0
                }
                // This apply block is the else branch's value, and so becomes the try expression's
                // result for a matched row.
                VallaRa().apply {
                    maskedPAN = if (cursor.isNull(maskedPanIndex)) null else cursor.getString(maskedPanIndex)
                    idPhysicalCard = if (cursor.isNull(idPhysicalCardIndex)) null else cursor.getString(idPhysicalCardIndex)
                    // Among the card's own columns, only the two contract ids pass through
                    // decodeEncryptedId; maskedPAN, idPhysicalCard, familyCode and productCode are
                    // copied as stored.
                    idElementContratEtendu = converters.decodeEncryptedId(
                        if (cursor.isNull(idElementContratEtenduIndex)) null else cursor.getString(idElementContratEtenduIndex)
                    )
                    idElementContratExterne = converters.decodeEncryptedId(
                        if (cursor.isNull(idElementContratExterneIndex)) null else cursor.getString(idElementContratExterneIndex)
                    )
                    familyCode = if (cursor.isNull(familyCodeIndex)) null else cursor.getString(familyCodeIndex)
                    productCode = if (cursor.isNull(productCodeIndex)) null else cursor.getString(productCodeIndex)
                    // A NULL column passes null to fromEpochMillis; otherwise the stored Long is
                    // passed.
                    obsoleteDate = converters.fromEpochMillis(
                        if (cursor.isNull(obsoleteDateIndex)) null else cursor.getLong(obsoleteDateIndex)
                    )
                    limits = cardLimits
                    accountInformation = accountInfo
                    information = cardInfo
                }
            }
        } finally {
            // Closing here, before loadAlerts below, releases the cursor even when the mapping
            // throws.
            cursor.close()
            // Returns the query to Room's pool; it must not be used after this.
            query.release()
        }
        // Called after the cursor is closed; a card that nothing matched has no alerts to load.
        card?.let { dao.loadAlerts(it) }
        // Returns the same instance that loadAlerts received, or null when nothing matched.
        return card
    }
}
