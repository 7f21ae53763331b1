/*
 * Reads and writes card rows of the eligible_welritec_card table through Room, turning each cursor
 * row into an EligibleWelritecCard by mapping every column through ConverterUtils. The two list
 * queries share one column-to-field mapping. synchronize builds on getUsableCardsByObsolete,
 * updateCard and the delete and insert adapters to merge a freshly received card list into the
 * stored one. updateHceCardStatus reads a single status column before deciding whether to run its
 * update statement. Every write opens its own transaction, which commits only when
 * setTransactionSuccessful is reached before endTransaction.
 */
package app.card.dao

import android.database.Cursor
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import app.converters.ConverterUtils
import app.ids.DecryptedStringWrapper
import fr.fensavo.macarte.data.AppDatabase
import fr.fensavo.macarte.data.model.card.EligibleWelritecCard
import fr.fensavo.macarte.data.model.card.HceCardStatus
import fr.fensavo.macarte.data.model.card.hasNoObsoleteDate
import fr.fensavo.macarte.data.model.card.isObsoleteDateRecent
import org.threeten.bp.Instant as DateTime

/**
 * Data access for the eligible_welritec_card table. Each read and write checks that it is not inside
 * a suspending transaction, because all of them run synchronously on the calling thread.
 */
class EligibleWelritecCardDao(val database: AppDatabase) : CardDaoBase() {
    private val converter = ConverterUtils(1)
    /**
     * Takes the whole incoming card list in synchronize, inside one transaction.
     */
    private val insertAdapter: CardEntityInsertAdapter
    /**
     * Used only by synchronize, to remove a stored card whose obsolete date is no longer recent.
     */
    private val deleteAdapter: EligibleWelritecCardAdapter
    /**
     * Used by updateCard. synchronize reaches it through updateCard when it stamps an obsolete
     * date.
     */
    private val updateAdapter: EligibleWelritecCardAdapter
    /**
     * Its single parameter, bound at index 1, is the encoded idelex.
     */
    private val deleteByIdelexStatement: CardStatement
    val __preparedStmtOfDeleteAll: CardStatement
    /**
     * Parameter 1 is the numeric status value and parameter 2 is the encoded idelex, as bound in
     * updateHceCardStatus.
     */
    private val updateHceCardStatusStatement: CardStatement
    val hceCardStatusStatement: CardStatement

    /**
     * The adapters and statements are built once, when the DAO is created, and every call on this
     * instance shares them.
     */
    init {
        this.insertAdapter = CardEntityInsertAdapter(this, database, 6)
        this.deleteAdapter = EligibleWelritecCardAdapter(this, database, 0)
        this.updateAdapter = EligibleWelritecCardAdapter(this, database, 1)
        this.deleteByIdelexStatement = CardStatement(database, 0)
        this.__preparedStmtOfDeleteAll = CardStatement(database, 1)
        CardStatement(database, 2)
        this.updateHceCardStatusStatement = CardStatement(database, 3)
        CardStatement(database, 4)
        this.hceCardStatusStatement = CardStatement(database, 5)
    }

    /**
     * Returns only cards whose isUsable and isFavoriteCard columns are both 1, so each returned
     * card has both flags true. An empty table gives an empty list.
     */
    override fun getFavoriteUsableCards(): ArrayList<EligibleWelritecCard> {
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM eligible_welritec_card WHERE isUsable = 1 AND isFavoriteCard = 1", 0)
        database.assertNotSuspendingTransaction()
        val cursor: Cursor = query(database, statement, false, null)
        try {
            // Indexes are looked up by name once, before the loop. getColumnIndexOrThrow throws
            // when a column is missing, so a renamed column fails here before any row is mapped.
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
            // Sized to the row count so the list does not grow while rows are added.
            val cards = ArrayList<EligibleWelritecCard>(cursor.count)
            while (cursor.moveToNext()) {
                val maskedPan: String? = if (cursor.isNull(maskedPanIndex)) null else cursor.getString(maskedPanIndex)
                val debitTypeCode: String? = if (cursor.isNull(debitTypeCodeIndex)) null else cursor.getString(debitTypeCodeIndex)
                val ifrValue: String? = if (cursor.isNull(ifrIndex)) null else cursor.getString(ifrIndex)
                // The stored string is mapped through findIfr. A null result, from a NULL column
                // or an unmatched value, throws and aborts the whole read.
                val ifr = ConverterUtils.findIfr(ifrValue)!!
                // The expiration date is stored in encoded form and decoded like the identifiers.
                // It is required for every row.
                val expirationDate = ConverterUtils.decodeEncryptedId(if (cursor.isNull(expirationDateIndex)) null else cursor.getString(expirationDateIndex))!!
                // Boolean flags are stored as integers. A value of 1 gives true, 0 gives false,
                // and any other nonzero value also gives true.
                val isVadEligible: Boolean = cursor.getInt(isVadEligibleIndex) != 0
                val isPmpEligible: Boolean = cursor.getInt(isPmpEligibleIndex) != 0
                val isP2pEligible: Boolean = cursor.getInt(isP2pEligibleIndex) != 0
                val isFavoriteCard: Boolean = cursor.getInt(isFavoriteCardIndex) != 0
                val productLabel: String? = if (cursor.isNull(productLabelIndex)) null else cursor.getString(productLabelIndex)
                val supportAccountId = ConverterUtils.decodeEncryptedId(if (cursor.isNull(supportAccountIdIndex)) null else cursor.getString(supportAccountIdIndex))!!
                val timContractId: String? = if (cursor.isNull(timContractIdIndex)) null else cursor.getString(timContractIdIndex)
                val idelex = ConverterUtils.decodeEncryptedId(if (cursor.isNull(idelexIndex)) null else cursor.getString(idelexIndex))!!
                val idelco = ConverterUtils.decodeEncryptedId(if (cursor.isNull(idelcoIndex)) null else cursor.getString(idelcoIndex))!!
                val productCodeId: String? = if (cursor.isNull(productCodeIdIndex)) null else cursor.getString(productCodeIdIndex)
                val cmsSheetId: String? = if (cursor.isNull(cmsSheetIdIndex)) null else cursor.getString(cmsSheetIdIndex)
                val isVadActivated: Boolean = cursor.getInt(isVadActivatedIndex) != 0
                val isDoubleAction: Boolean = cursor.getInt(isDoubleActionIndex) != 0
                val order: Int = cursor.getInt(orderIndex)
                val isUsable: Boolean = cursor.getInt(isUsableIndex) != 0
                val isSynchronizedEwallet: Boolean = cursor.getInt(isSynchronizedEwalletIndex) != 0
                val isSynchronizedHce: Boolean = cursor.getInt(isSynchronizedHceIndex) != 0
                // Stored as a long of epoch milliseconds. A NULL column is passed on as null, and
                // the date stays nullable in the card.
                val obsoleteDate = ConverterUtils.fromEpochMillis(if (cursor.isNull(obsoleteDateIndex)) null else cursor.getLong(obsoleteDateIndex))
                val artFileName: String? = if (cursor.isNull(artFileNameIndex)) null else cursor.getString(artFileNameIndex)
                val cardDisplayType: String? = if (cursor.isNull(cardDisplayTypeIndex)) null else cursor.getString(cardDisplayTypeIndex)
                // The status is stored as its integer value. An integer that findCardStatus cannot
                // map makes the read throw.
                val hceCardStatus = ConverterUtils.findCardStatus(cursor.getInt(hceCardStatusIndex))!!
                // Unlike the other flags, this one is tri-state: a NULL column stays null instead
                // of becoming false.
                val isVirtualCard: Boolean? = if (cursor.isNull(isVirtualCardIndex)) null else cursor.getInt(isVirtualCardIndex) != 0
                val isVirtualFamily: Boolean = cursor.getInt(isVirtualFamilyIndex) != 0
                // maskedPan, productLabel, timContractId, productCodeId and cmsSheetId must be
                // non-null in every selected row, or the constructor call throws and no list is
                // returned.
                cards.add(EligibleWelritecCard(maskedPan!!, debitTypeCode, ifr, expirationDate, isVadEligible, isPmpEligible, isP2pEligible, isFavoriteCard, productLabel!!, supportAccountId, timContractId!!, idelex, idelco, productCodeId!!, cmsSheetId!!, isVadActivated, isDoubleAction, order, isUsable, isSynchronizedEwallet, isSynchronizedHce, obsoleteDate, artFileName, cardDisplayType, hceCardStatus, isVirtualCard, isVirtualFamily))
            }
            return cards
        } finally {
            // Runs even when a row fails to map, so the cursor is always closed and the query
            // returned to Room's pool.
            cursor.close()
            statement.release()
        }
    }

    /**
     * Gives every usable card, favourite or not, ordered by obsoleteDate ascending. SQLite sorts
     * NULL first, so cards that have never been marked obsolete come before dated ones.
     */
    override fun getUsableCardsByObsolete(): ArrayList<EligibleWelritecCard> {
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM eligible_welritec_card WHERE isUsable = 1 ORDER BY obsoleteDate", 0)
        database.assertNotSuspendingTransaction()
        val cursor: Cursor = query(database, statement, false, null)
        try {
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
            val cards = ArrayList<EligibleWelritecCard>(cursor.count)
            // The mapping matches getFavoriteUsableCards column for column, including the same
            // required non-null columns.
            while (cursor.moveToNext()) {
                val maskedPan: String? = if (cursor.isNull(maskedPanIndex)) null else cursor.getString(maskedPanIndex)
                val debitTypeCode: String? = if (cursor.isNull(debitTypeCodeIndex)) null else cursor.getString(debitTypeCodeIndex)
                val ifrValue: String? = if (cursor.isNull(ifrIndex)) null else cursor.getString(ifrIndex)
                val ifr = ConverterUtils.findIfr(ifrValue)!!
                val expirationDate = ConverterUtils.decodeEncryptedId(if (cursor.isNull(expirationDateIndex)) null else cursor.getString(expirationDateIndex))!!
                val isVadEligible: Boolean = cursor.getInt(isVadEligibleIndex) != 0
                val isPmpEligible: Boolean = cursor.getInt(isPmpEligibleIndex) != 0
                val isP2pEligible: Boolean = cursor.getInt(isP2pEligibleIndex) != 0
                val isFavoriteCard: Boolean = cursor.getInt(isFavoriteCardIndex) != 0
                val productLabel: String? = if (cursor.isNull(productLabelIndex)) null else cursor.getString(productLabelIndex)
                val supportAccountId = ConverterUtils.decodeEncryptedId(if (cursor.isNull(supportAccountIdIndex)) null else cursor.getString(supportAccountIdIndex))!!
                val timContractId: String? = if (cursor.isNull(timContractIdIndex)) null else cursor.getString(timContractIdIndex)
                val idelex = ConverterUtils.decodeEncryptedId(if (cursor.isNull(idelexIndex)) null else cursor.getString(idelexIndex))!!
                val idelco = ConverterUtils.decodeEncryptedId(if (cursor.isNull(idelcoIndex)) null else cursor.getString(idelcoIndex))!!
                val productCodeId: String? = if (cursor.isNull(productCodeIdIndex)) null else cursor.getString(productCodeIdIndex)
                val cmsSheetId: String? = if (cursor.isNull(cmsSheetIdIndex)) null else cursor.getString(cmsSheetIdIndex)
                val isVadActivated: Boolean = cursor.getInt(isVadActivatedIndex) != 0
                val isDoubleAction: Boolean = cursor.getInt(isDoubleActionIndex) != 0
                val order: Int = cursor.getInt(orderIndex)
                val isUsable: Boolean = cursor.getInt(isUsableIndex) != 0
                val isSynchronizedEwallet: Boolean = cursor.getInt(isSynchronizedEwalletIndex) != 0
                val isSynchronizedHce: Boolean = cursor.getInt(isSynchronizedHceIndex) != 0
                val obsoleteDate = ConverterUtils.fromEpochMillis(if (cursor.isNull(obsoleteDateIndex)) null else cursor.getLong(obsoleteDateIndex))
                val artFileName: String? = if (cursor.isNull(artFileNameIndex)) null else cursor.getString(artFileNameIndex)
                val cardDisplayType: String? = if (cursor.isNull(cardDisplayTypeIndex)) null else cursor.getString(cardDisplayTypeIndex)
                val hceCardStatus = ConverterUtils.findCardStatus(cursor.getInt(hceCardStatusIndex))!!
                val isVirtualCard: Boolean? = if (cursor.isNull(isVirtualCardIndex)) null else cursor.getInt(isVirtualCardIndex) != 0
                val isVirtualFamily: Boolean = cursor.getInt(isVirtualFamilyIndex) != 0
                cards.add(EligibleWelritecCard(maskedPan!!, debitTypeCode, ifr, expirationDate, isVadEligible, isPmpEligible, isP2pEligible, isFavoriteCard, productLabel!!, supportAccountId, timContractId!!, idelex, idelco, productCodeId!!, cmsSheetId!!, isVadActivated, isDoubleAction, order, isUsable, isSynchronizedEwallet, isSynchronizedHce, obsoleteDate, artFileName, cardDisplayType, hceCardStatus, isVirtualCard, isVirtualFamily))
            }
            return cards
        } finally {
            cursor.close()
            statement.release()
        }
    }

    /**
     * If the adapter throws, setTransactionSuccessful is skipped and endTransaction rolls the
     * update back.
     */
    override fun updateCard(card: EligibleWelritecCard) {
        database.assertNotSuspendingTransaction()
        database.beginTransaction()
        try {
            this.updateAdapter.handle(card)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Deletes the row or rows whose stored idelex equals the encoded form of the argument.
     */
    override fun deleteByIdelex(encryptedIdelex: DecryptedStringWrapper?) {
        database.assertNotSuspendingTransaction()
        val deleteStatement = this.deleteByIdelexStatement
        val statementAcquire = deleteStatement.acquire()
        // The identifier is encoded the same way reads decode it, so the bound value matches the
        // stored text.
        val encodedEncryptedId: String? = ConverterUtils.encodeEncryptedId(encryptedIdelex)
        // When encoding yields null, the parameter is bound as SQL NULL instead of a string.
        if (encodedEncryptedId == null) {
            statementAcquire.bindNull(1)
        } else {
            statementAcquire.bindString(1, encodedEncryptedId)
        }
        // Binding happens before the transaction opens, and only the execution runs inside it.
        database.beginTransaction()
        try {
            statementAcquire.executeUpdateDelete()
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
            // The bound statement is handed back to its CardStatement after the transaction ends,
            // whether or not the delete succeeded.
            deleteStatement.release(statementAcquire)
        }
    }

    /**
     * These helpers take the DAO as an explicit parameter and are exposed as static methods to
     * Java callers.
     */
    companion object {
        /**
         * Replaces the stored cards with [eligibleWelritecCards]. Known cards pass their HCE status on;
         * cards no longer returned are first marked obsolete and later deleted.
         */
        @JvmStatic
        fun synchronize(dao: EligibleWelritecCardDao, eligibleWelritecCards: List<EligibleWelritecCard>) {
            // Each step below commits on its own: each update and each delete in its own
            // transaction, and the final insert in another.
            val database = dao.database
            // Only usable cards are examined. A stored card with isUsable = 0 is neither updated
            // nor deleted here. Example: stored usable A has no obsolete date, B has a recent one,
            // C an old one, and D is matched by the incoming list [D', E]. D' takes D's status, A
            // is stamped now, B is left alone, C is deleted, and then D' and E are inserted.
            for (usableCard in dao.getUsableCardsByObsolete()) {
                // Matching is by idelex alone. If the incoming list holds two cards with the same
                // idelex, only the first receives the stored status.
                val matchingCard = eligibleWelritecCards.firstOrNull {
                    it.idelex == usableCard.idelex
                }
                if (matchingCard != null) {
                    // Copies the locally kept HCE status onto the caller's incoming card object,
                    // so the insert below writes the stored status rather than the incoming one.
                    matchingCard.hceCardStatus = usableCard.hceCardStatus
                    continue
                }
                // A card that has disappeared for the first time gets the current instant as its
                // obsolete date. It is kept, and a later synchronization may delete it.
                if (usableCard.hasNoObsoleteDate()) {
                    usableCard.obsoleteDate = DateTime.now()
                    dao.updateCard(usableCard)
                    continue
                }
                // A card already dated is deleted only once isObsoleteDateRecent reports false.
                // While the date is still recent, the card is kept unchanged.
                if (!usableCard.isObsoleteDateRecent()) {
                    database.assertNotSuspendingTransaction()
                    database.beginTransaction()
                    try {
                        dao.deleteAdapter.handle(usableCard)
                        database.setTransactionSuccessful()
                    } finally {
                        database.endTransaction()
                    }
                }
            }
            database.assertNotSuspendingTransaction()
            database.beginTransaction()
            try {
                // Every incoming card is passed to the insert adapter, matched or not. How an
                // existing row with the same key is handled depends on that adapter.
                dao.insertAdapter.insert(eligibleWelritecCards)
                database.setTransactionSuccessful()
            } finally {
                database.endTransaction()
            }
        }

        /** Stores [hceCardStatus] for the card and returns whether it differed from the stored one. */
        @JvmStatic
        fun updateHceCardStatus(dao: EligibleWelritecCardDao, encryptedIdelex: DecryptedStringWrapper, hceCardStatus: HceCardStatus): Boolean {
            // Only the status column is selected, so the value is read at column index 0 below.
            val query = RoomSQLiteQuery.acquire("SELECT hceCardStatus FROM eligible_welritec_card WHERE idelex = ?", 1)
            val encodedIdelex: String? = ConverterUtils.encodeEncryptedId(encryptedIdelex)
            // Same NULL-or-string binding rule as deleteByIdelex.
            if (encodedIdelex == null) {
                query.bindNull(1)
            } else {
                query.bindString(1, encodedIdelex)
            }
            val database = dao.database
            database.assertNotSuspendingTransaction()
            var changed = false
            val cursor: Cursor = query(database, query, false, null)
            // When several rows share the idelex, only the first row's status is read.
            val currentStatus: HceCardStatus? = try {
                if (cursor.moveToFirst()) {
                    ConverterUtils.findCardStatus(cursor.getInt(0))
                } else {
                    // No row for this idelex gives null, which skips the update and returns false.
                    null
                }
            } finally {
                cursor.close()
                query.release()
            }
            // A stored integer that findCardStatus cannot map also leaves currentStatus null, so
            // nothing is written.
            if (currentStatus != null) {
                // Example: stored status A and requested status B give true and one update. A
                // repeated call with B finds B stored and returns false without writing.
                if (currentStatus != hceCardStatus) {
                    changed = true
                }
                if (changed) {
                    database.assertNotSuspendingTransaction()
                    val updateStatement = dao.updateHceCardStatusStatement
                    val statement = updateStatement.acquire()
                    // The enum is written as its integer value widened to a long, matching how
                    // reads map it back with findCardStatus.
                    statement.bindLong(1, hceCardStatus.value.toLong())
                    // The identifier is encoded a second time for the update's second parameter,
                    // with the same NULL fallback as the read.
                    val encodedIdelex2: String? = ConverterUtils.encodeEncryptedId(encryptedIdelex)
                    if (encodedIdelex2 == null) {
                        statement.bindNull(2)
                    } else {
                        statement.bindString(2, encodedIdelex2)
                    }
                    // The read above and this update run in separate steps. The check and the
                    // write are not inside one transaction.
                    database.beginTransaction()
                    try {
                        statement.executeUpdateDelete()
                        database.setTransactionSuccessful()
                    } finally {
                        database.endTransaction()
                        updateStatement.release(statement)
                    }
                }
            }
            return changed
        }
    }
}
