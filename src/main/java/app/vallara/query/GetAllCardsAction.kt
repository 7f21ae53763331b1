/*
 * Reads every row of bam_card with a raw Room query and turns each row into a VallaRa holding
 * nested limits, account-information and card-information objects. Column indexes are looked up
 * once by name before the loop, and each row is then read by index. Nullable text columns are
 * checked with isNull first, and several values pass through ConverterUtils.parseDecimal,
 * decodeEncryptedId or fromEpochMillis. The cursor and the pooled query are released in finally,
 * whether the mapping succeeds or throws.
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
 * Holds nothing but the repository; each invoke reads dao and database from it afresh.
 */
class GetAllCardsAction(
    val repository: VallaRaRepository
) {
    /**
     * Returns one VallaRa per row of bam_card, or an empty list when the table is empty, never
     * null.
     */
    suspend operator fun invoke(): ArrayList<VallaRa> {
        val dao = repository.dao
        // Zero bind arguments, because the SQL has no placeholders; the acquired query comes from
        // Room's pool and is released once, in the finally block.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM bam_card", 0)
        val db = dao.database
        // Room check that fails when called from within a suspending transaction; the read below
        // then runs as a plain blocking query on the calling thread.
        db.assertNotSuspendingTransaction()
        // Runs the query directly on the database, with false for the cursor-copy flag and no
        // cancellation signal.
        val cursor = query(db, query, false, null)
        try {
            // Each lookup throws when its column is absent, so a schema lacking any of these 22
            // names fails before any row is read, not partway through the list.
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
            // Capacity is presized to the row count, so a 3-row table allocates once and an empty
            // table gives an empty list.
            val list = ArrayList<VallaRa>(cursor.count)
            // The cursor starts before the first row, so the first call lands on row 0, and the
            // loop ends when moveToNext returns false after the last row.
            while (cursor.moveToNext()) {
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
                    // Reached when at least one limit column has a value; e.g. national '1500.00'
                    // with the other four null still builds the object, and those four fields
                    // receive parseDecimal(null).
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
                // Account information is built for every row, even when all its columns are null,
                // so this mapping never leaves accountInformation null.
                val accountInfo = VallaRaAccountInformation().apply {
                    accountHolderName = converters.decodeEncryptedId(
                        if (cursor.isNull(accountHolderNameIndex)) null else cursor.getString(accountHolderNameIndex)
                    )
                    accountNature = converters.decodeEncryptedId(
                        if (cursor.isNull(accountNatureIndex)) null else cursor.getString(accountNatureIndex)
                    )
                    // accountType is read with getInt and no isNull check, unlike the text columns
                    // above.
                    accountType = cursor.getInt(accountTypeIndex)
                }
                // Card information is likewise created for every row.
                val cardInfo = VallaRaInformation().apply {
                    // A null column keeps the model's empty account number.
                    accountNumber = converters.decodeEncryptedId(
                        if (cursor.isNull(accountNumberIndex)) null else cursor.getString(accountNumberIndex)
                    ) ?: accountNumber
                    // Flag columns are stored as integers: any nonzero value such as 1 or 2
                    // becomes true, and 0 becomes false.
                    activeContactlessOption = cursor.getInt(activeContactlessOptionIndex) != 0
                    activeForeignOption = cursor.getInt(activeForeignOptionIndex) != 0
                    // contactlessStatus stays an Int rather than a flag, so its full stored value
                    // is kept.
                    contactlessStatus = cursor.getInt(contactlessStatusIndex)
                    foreignStatus = cursor.getInt(foreignStatusIndex) != 0
                    viewContactlessStatus = cursor.getInt(viewContactlessStatusIndex) != 0
                    viewForeignStatus = cursor.getInt(viewForeignStatusIndex) != 0
                }
                val card = VallaRa().apply {
                    // maskedPAN, idPhysicalCard, familyCode and productCode are copied as stored;
                    // only the two contract ids go through decodeEncryptedId.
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
                    // The value is read as a Long and passed on; a NULL column hands
                    // fromEpochMillis null instead.
                    obsoleteDate = converters.fromEpochMillis(
                        if (cursor.isNull(obsoleteDateIndex)) null else cursor.getLong(obsoleteDateIndex)
                    )
                    // cardLimits may be null here under the all-null rule; the two information
                    // objects never are.
                    limits = cardLimits
                    accountInformation = accountInfo
                    information = cardInfo
                }
                list.add(card)
            }
            // Returning from inside try still runs finally, so the cursor is closed before the
            // caller gets the list.
            return list
        } finally {
            cursor.close()
            // Release comes after close; the query must not be used once it is back in Room's
            // pool.
            query.release()
        }
    }
}
