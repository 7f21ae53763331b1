package app.vallara.query

import androidx.room.M_2
import app.card.dao.EligibleWelritecCardDao_Impl
import app.converters.ConverterUtils
import app.db.DbQueryHelper
import app.util.CursorHelper
import app.util.TaskScope
import fr.fensavo.macarte.data.model.card.EligibleWelritecCard
import fr.fensavo.macarte.data.model.card.isObsoleteDateRecent

/**
 * Reads the usable PMP-eligible cards straight from the card table
 * and keeps only those for which [isObsoleteDateRecent] holds.
 */
class LoadPmpEligibleCardsLambda(
    private val repository: WelritecCardRepositoryImpl
) : suspend (TaskScope) -> List<EligibleWelritecCard> {
    /**
     * Runs a blocking query on the calling thread. The obsolete-date check runs in memory after
     * the cursor closes.
     */
    override suspend fun invoke(scope: TaskScope): List<EligibleWelritecCard> {
        val dao = repository.dao as EligibleWelritecCardDao_Impl
        // There is no ORDER BY, so list order is whatever SQLite returns. Both flags must equal
        // exactly 1 to match.
        val query = M_2.a(0, "SELECT * FROM eligible_welritec_card WHERE isUsable = 1 AND isPmpEligible = 1")
        val database = dao.database
        // Fails fast when called inside a suspending Room transaction, where this blocking read
        // must not run.
        database.assertNotSuspendingTransaction()
        val cursor = DbQueryHelper.query(database, query, false)
        val cards = try {
            // Column indexes are looked up once, before the loop. A missing column throws here
            // instead of giving wrong data per row.
            val maskedPanIndex = CursorHelper.getColumnIndexOrThrow(cursor, "maskedPan")
            val debitTypeCodeIndex = CursorHelper.getColumnIndexOrThrow(cursor, "debitTypeCode")
            val ifrIndex = CursorHelper.getColumnIndexOrThrow(cursor, "ifr")
            val expirationDateIndex = CursorHelper.getColumnIndexOrThrow(cursor, "expirationDate")
            val isVadEligibleIndex = CursorHelper.getColumnIndexOrThrow(cursor, "isVadEligible")
            val isPmpEligibleIndex = CursorHelper.getColumnIndexOrThrow(cursor, "isPmpEligible")
            val isP2pEligibleIndex = CursorHelper.getColumnIndexOrThrow(cursor, "isP2pEligible")
            val isFavoriteCardIndex = CursorHelper.getColumnIndexOrThrow(cursor, "isFavoriteCard")
            val productLabelIndex = CursorHelper.getColumnIndexOrThrow(cursor, "productLabel")
            val supportAccountIdIndex = CursorHelper.getColumnIndexOrThrow(cursor, "supportAccountId")
            val timContractIdIndex = CursorHelper.getColumnIndexOrThrow(cursor, "timContractId")
            val idelexIndex = CursorHelper.getColumnIndexOrThrow(cursor, "idelex")
            val idelcoIndex = CursorHelper.getColumnIndexOrThrow(cursor, "idelco")
            val productCodeIdIndex = CursorHelper.getColumnIndexOrThrow(cursor, "productCodeId")
            val cmsSheetIdIndex = CursorHelper.getColumnIndexOrThrow(cursor, "cmsSheetId")
            val isVadActivatedIndex = CursorHelper.getColumnIndexOrThrow(cursor, "isVadActivated")
            val isDoubleActionIndex = CursorHelper.getColumnIndexOrThrow(cursor, "isDoubleAction")
            val orderIndex = CursorHelper.getColumnIndexOrThrow(cursor, "order")
            val isUsableIndex = CursorHelper.getColumnIndexOrThrow(cursor, "isUsable")
            val isSynchronizedEwalletIndex = CursorHelper.getColumnIndexOrThrow(cursor, "isSynchronizedEwallet")
            val isSynchronizedHceIndex = CursorHelper.getColumnIndexOrThrow(cursor, "isSynchronizedHCE")
            val obsoleteDateIndex = CursorHelper.getColumnIndexOrThrow(cursor, "obsoleteDate")
            val artFileNameIndex = CursorHelper.getColumnIndexOrThrow(cursor, "artFileName")
            val cardDisplayTypeIndex = CursorHelper.getColumnIndexOrThrow(cursor, "card_display_type")
            val hceCardStatusIndex = CursorHelper.getColumnIndexOrThrow(cursor, "hceCardStatus")
            val isVirtualCardIndex = CursorHelper.getColumnIndexOrThrow(cursor, "isVirtualCard")
            val isVirtualFamilyIndex = CursorHelper.getColumnIndexOrThrow(cursor, "isVirtualFamily")
            // Sized from the row count, so the list never regrows. An empty result gives an empty
            // list.
            val list = ArrayList<EligibleWelritecCard>(cursor.count)
            while (cursor.moveToNext()) {
                val maskedPan = if (cursor.isNull(maskedPanIndex)) null else cursor.getString(maskedPanIndex)
                val debitTypeCode = if (cursor.isNull(debitTypeCodeIndex)) null else cursor.getString(debitTypeCodeIndex)
                val ifrValue = if (cursor.isNull(ifrIndex)) null else cursor.getString(ifrIndex)
                val ifr = ConverterUtils.toIfr(ifrValue)
                val expirationDate = ConverterUtils.toDecryptedStringWrapper(
                    if (cursor.isNull(expirationDateIndex)) null else cursor.getString(expirationDateIndex)
                )
                // Boolean columns map any non-zero value to true, so a stored 2 reads as true.
                val isVadEligible = cursor.getInt(isVadEligibleIndex) != 0
                val isPmpEligible = cursor.getInt(isPmpEligibleIndex) != 0
                val isP2pEligible = cursor.getInt(isP2pEligibleIndex) != 0
                val isFavoriteCard = cursor.getInt(isFavoriteCardIndex) != 0
                val productLabel = if (cursor.isNull(productLabelIndex)) null else cursor.getString(productLabelIndex)
                val supportAccountId = ConverterUtils.toDecryptedStringWrapper(
                    if (cursor.isNull(supportAccountIdIndex)) null else cursor.getString(supportAccountIdIndex)
                )
                val timContractId = if (cursor.isNull(timContractIdIndex)) null else cursor.getString(timContractIdIndex)
                val idelex = ConverterUtils.toDecryptedStringWrapper(
                    if (cursor.isNull(idelexIndex)) null else cursor.getString(idelexIndex)
                )
                val idelco = ConverterUtils.toDecryptedStringWrapper(
                    if (cursor.isNull(idelcoIndex)) null else cursor.getString(idelcoIndex)
                )
                val productCodeId = if (cursor.isNull(productCodeIdIndex)) null else cursor.getString(productCodeIdIndex)
                val cmsSheetId = if (cursor.isNull(cmsSheetIdIndex)) null else cursor.getString(cmsSheetIdIndex)
                val isVadActivated = cursor.getInt(isVadActivatedIndex) != 0
                val isDoubleAction = cursor.getInt(isDoubleActionIndex) != 0
                val order = cursor.getInt(orderIndex)
                val isUsable = cursor.getInt(isUsableIndex) != 0
                val isSynchronizedEwallet = cursor.getInt(isSynchronizedEwalletIndex) != 0
                val isSynchronizedHce = cursor.getInt(isSynchronizedHceIndex) != 0
                // The null check comes before getLong, so a missing date reaches the converter as
                // null instead of 0.
                val obsoleteDate = ConverterUtils.toDateTime(
                    if (cursor.isNull(obsoleteDateIndex)) null else cursor.getLong(obsoleteDateIndex)
                )
                val artFileName = if (cursor.isNull(artFileNameIndex)) null else cursor.getString(artFileNameIndex)
                val cardDisplayType = if (cursor.isNull(cardDisplayTypeIndex)) null else cursor.getString(cardDisplayTypeIndex)
                val hceCardStatus = ConverterUtils.toHceCardStatus(cursor.getInt(hceCardStatusIndex))
                // Nullable column: stays null when absent, otherwise 0 / non-0 as a boolean
                val isVirtualCard = (if (cursor.isNull(isVirtualCardIndex)) null else cursor.getInt(isVirtualCardIndex))
                    ?.let { it != 0 }
                val isVirtualFamily = cursor.getInt(isVirtualFamilyIndex) != 0
                list.add(
                    EligibleWelritecCard(
                        maskedPan, debitTypeCode, ifr, expirationDate, isVadEligible, isPmpEligible,
                        isP2pEligible, isFavoriteCard, productLabel, supportAccountId, timContractId, idelex,
                        idelco, productCodeId, cmsSheetId, isVadActivated, isDoubleAction, order, isUsable,
                        isSynchronizedEwallet, isSynchronizedHce, obsoleteDate, artFileName, cardDisplayType,
                        hceCardStatus, isVirtualCard, isVirtualFamily
                    )
                )
            }
            list
        } finally {
            // Runs both on success and when mapping a row throws. The cursor is closed before
            // query.A() is called.
            cursor.close()
            query.A()
        }
        // Every row is mapped first. Only cards passing isObsoleteDateRecent are returned, in
        // cursor order.
        return cards.filter { it.isObsoleteDateRecent() }
    }
}
