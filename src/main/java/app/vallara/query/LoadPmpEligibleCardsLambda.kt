/*
 * Runs a fixed Room query for rows flagged usable and PMP-eligible, maps each cursor row by hand
 * into an EligibleWelritecCard, then applies isObsoleteDateRecent to the finished list. The pooled
 * query and the cursor are borrowed and given back inside one try/finally, so filtering starts
 * only after both are released. Column indices are looked up once before the loop, and
 * ConverterUtils turns stored values into the card's typed fields. A missing column or a null
 * required value throws and aborts the whole load instead of skipping a row.
 */
package app.vallara.query

import androidx.room.RoomSQLiteQuery
import app.card.dao.EligibleWelritecCardDao
import app.converters.ConverterUtils
import androidx.room.util.query
import androidx.room.util.getColumnIndexOrThrow
import kotlinx.coroutines.CoroutineScope
import fr.fensavo.macarte.data.model.card.EligibleWelritecCard
import fr.fensavo.macarte.data.model.card.isObsoleteDateRecent

/**
 * Reads the usable PMP-eligible cards straight from the card table
 * and keeps only those for which [isObsoleteDateRecent] holds.
 */
class LoadPmpEligibleCardsLambda(
    private val repository: WelritecCardRepositoryImpl
) : suspend (CoroutineScope) -> List<EligibleWelritecCard> {
    /**
     * Blocks the calling thread for the whole read, since nothing here switches dispatcher; each
     * call builds a new list.
     */
    override suspend fun invoke(scope: CoroutineScope): List<EligibleWelritecCard> {
        // Throws ClassCastException if the repository holds another DAO type.
        val dao = repository.dao as EligibleWelritecCardDao
        // Taken from Room's shared pool with zero bind arguments because both conditions are
        // literals; the finally block releases it once.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM eligible_welritec_card WHERE isUsable = 1 AND isPmpEligible = 1", 0)
        val database = dao.database
        // Throws while a suspending Room transaction is active, since this blocking read could not
        // take part in it.
        database.assertNotSuspendingTransaction()
        // No cursor copy and no cancellation signal are requested.
        val cursor = query(database, query, false, null)
        val cards = try {
            // Looking columns up by name keeps the mapping independent of the table's column
            // order; a missing column throws IllegalArgumentException before any row is read.
            val maskedPanIndex = getColumnIndexOrThrow(cursor, "maskedPan")
            val debitTypeCodeIndex = getColumnIndexOrThrow(cursor, "debitTypeCode")
            val ifrIndex = getColumnIndexOrThrow(cursor, "ifr")
            val expirationDateIndex = getColumnIndexOrThrow(cursor, "expirationDate")
            val isVadEligibleIndex = getColumnIndexOrThrow(cursor, "isVadEligible")
            val isPmpEligibleIndex = getColumnIndexOrThrow(cursor, "isPmpEligible")
            val isP2pEligibleIndex = getColumnIndexOrThrow(cursor, "isP2pEligible")
            val isFavoriteCardIndex = getColumnIndexOrThrow(cursor, "isFavoriteCard")
            val productLabelIndex = getColumnIndexOrThrow(cursor, "productLabel")
            val supportAccountIdIndex = getColumnIndexOrThrow(cursor, "supportAccountId")
            val timContractIdIndex = getColumnIndexOrThrow(cursor, "timContractId")
            val idelexIndex = getColumnIndexOrThrow(cursor, "idelex")
            val idelcoIndex = getColumnIndexOrThrow(cursor, "idelco")
            val productCodeIdIndex = getColumnIndexOrThrow(cursor, "productCodeId")
            val cmsSheetIdIndex = getColumnIndexOrThrow(cursor, "cmsSheetId")
            val isVadActivatedIndex = getColumnIndexOrThrow(cursor, "isVadActivated")
            val isDoubleActionIndex = getColumnIndexOrThrow(cursor, "isDoubleAction")
            // order is matched only as a column name here, so its being an SQL keyword does not
            // matter.
            val orderIndex = getColumnIndexOrThrow(cursor, "order")
            val isUsableIndex = getColumnIndexOrThrow(cursor, "isUsable")
            val isSynchronizedEwalletIndex = getColumnIndexOrThrow(cursor, "isSynchronizedEwallet")
            val isSynchronizedHceIndex = getColumnIndexOrThrow(cursor, "isSynchronizedHCE")
            val obsoleteDateIndex = getColumnIndexOrThrow(cursor, "obsoleteDate")
            val artFileNameIndex = getColumnIndexOrThrow(cursor, "artFileName")
            val cardDisplayTypeIndex = getColumnIndexOrThrow(cursor, "card_display_type")
            val hceCardStatusIndex = getColumnIndexOrThrow(cursor, "hceCardStatus")
            val isVirtualCardIndex = getColumnIndexOrThrow(cursor, "isVirtualCard")
            val isVirtualFamilyIndex = getColumnIndexOrThrow(cursor, "isVirtualFamily")
            // Capacity is the pre-filter row count: 5 matching rows give capacity 5 even if the
            // final filter keeps 2.
            val list = ArrayList<EligibleWelritecCard>(cursor.count)
            while (cursor.moveToNext()) {
                // Nullable strings are read null-safe; the required ones are forced non-null only
                // when the card is built.
                val maskedPan = if (cursor.isNull(maskedPanIndex)) null else cursor.getString(maskedPanIndex)
                val debitTypeCode = if (cursor.isNull(debitTypeCodeIndex)) null else cursor.getString(debitTypeCodeIndex)
                val ifrValue = if (cursor.isNull(ifrIndex)) null else cursor.getString(ifrIndex)
                // A null result from findIfr throws NullPointerException and ends the load.
                val ifr = ConverterUtils.findIfr(ifrValue)!!
                // Each decodeEncryptedId result is forced non-null, so a NULL column or a null
                // result throws.
                val expirationDate = ConverterUtils.decodeEncryptedId(
                    if (cursor.isNull(expirationDateIndex)) null else cursor.getString(expirationDateIndex)
                )!!
                // Stored integers become flags: 0 is false, and any other value, such as 2, is
                // true.
                val isVadEligible = cursor.getInt(isVadEligibleIndex) != 0
                val isPmpEligible = cursor.getInt(isPmpEligibleIndex) != 0
                val isP2pEligible = cursor.getInt(isP2pEligibleIndex) != 0
                val isFavoriteCard = cursor.getInt(isFavoriteCardIndex) != 0
                val productLabel = if (cursor.isNull(productLabelIndex)) null else cursor.getString(productLabelIndex)
                val supportAccountId = ConverterUtils.decodeEncryptedId(
                    if (cursor.isNull(supportAccountIdIndex)) null else cursor.getString(supportAccountIdIndex)
                )!!
                val timContractId = if (cursor.isNull(timContractIdIndex)) null else cursor.getString(timContractIdIndex)
                val idelex = ConverterUtils.decodeEncryptedId(
                    if (cursor.isNull(idelexIndex)) null else cursor.getString(idelexIndex)
                )!!
                val idelco = ConverterUtils.decodeEncryptedId(
                    if (cursor.isNull(idelcoIndex)) null else cursor.getString(idelcoIndex)
                )!!
                val productCodeId = if (cursor.isNull(productCodeIdIndex)) null else cursor.getString(productCodeIdIndex)
                val cmsSheetId = if (cursor.isNull(cmsSheetIdIndex)) null else cursor.getString(cmsSheetIdIndex)
                val isVadActivated = cursor.getInt(isVadActivatedIndex) != 0
                val isDoubleAction = cursor.getInt(isDoubleActionIndex) != 0
                // Position is kept as the raw stored integer.
                val order = cursor.getInt(orderIndex)
                val isUsable = cursor.getInt(isUsableIndex) != 0
                val isSynchronizedEwallet = cursor.getInt(isSynchronizedEwalletIndex) != 0
                val isSynchronizedHce = cursor.getInt(isSynchronizedHceIndex) != 0
                // A NULL column reaches the converter as null, and its result is used without !!.
                val obsoleteDate = ConverterUtils.fromEpochMillis(
                    if (cursor.isNull(obsoleteDateIndex)) null else cursor.getLong(obsoleteDateIndex)
                )
                val artFileName = if (cursor.isNull(artFileNameIndex)) null else cursor.getString(artFileNameIndex)
                val cardDisplayType = if (cursor.isNull(cardDisplayTypeIndex)) null else cursor.getString(cardDisplayTypeIndex)
                // The integer code goes through findCardStatus; a null result throws.
                val hceCardStatus = ConverterUtils.findCardStatus(cursor.getInt(hceCardStatusIndex))!!
                // Nullable column: stays null when absent, otherwise 0 / non-0 as a boolean
                val isVirtualCard = (if (cursor.isNull(isVirtualCardIndex)) null else cursor.getInt(isVirtualCardIndex))
                    ?.let { it != 0 }
                val isVirtualFamily = cursor.getInt(isVirtualFamilyIndex) != 0
                // Arguments are positional and must follow the constructor's order; a NULL
                // maskedPan, productLabel, timContractId, productCodeId or cmsSheetId throws here
                // rather than dropping the row.
                list.add(
                    EligibleWelritecCard(
                        maskedPan!!, debitTypeCode, ifr, expirationDate, isVadEligible, isPmpEligible,
                        isP2pEligible, isFavoriteCard, productLabel!!, supportAccountId, timContractId!!, idelex,
                        idelco, productCodeId!!, cmsSheetId!!, isVadActivated, isDoubleAction, order, isUsable,
                        isSynchronizedEwallet, isSynchronizedHce, obsoleteDate, artFileName, cardDisplayType,
                        hceCardStatus, isVirtualCard, isVirtualFamily
                    )
                )
            }
            // Becomes the value of the try expression; the finally block still runs before cards
            // is assigned.
            list
        } finally {
            // Runs both on success and when mapping a row throws. The cursor is closed before
            // query.release() is called.
            cursor.close()
            // Gives the query back to Room's pool; it must not be used afterwards.
            query.release()
        }
        // The filter keeps the SQL row order and runs after the cursor is closed; no matching rows
        // give an empty list.
        return cards.filter { it.isObsoleteDateRecent() }
    }
}
