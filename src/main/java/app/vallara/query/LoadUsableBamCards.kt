/*
 * Loads each bam_card row whose idElementContratExterne appears among the idelex values of usable
 * eligible_welritec_card rows. It maps every row by hand into a VallaRa with nested limits,
 * account and card information, then lets the DAO complete each card. Only cards whose obsolete
 * date is unset or recent are kept. The cursor is closed before any per-card DAO call, so
 * loadCardDetails never runs while it is open. Identifier and account columns pass through
 * ConverterUtils.decodeEncryptedId, while the masked PAN, the physical card id and the codes are
 * stored as read.
 */
package app.vallara.query

import android.database.Cursor
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import app.converters.ConverterUtils
import androidx.room.util.query
import app.time.Moment
import fr.fensavo.macarte.data.model.card.VallaRa
import fr.fensavo.macarte.data.model.card.VallaRaAccountInformation
import fr.fensavo.macarte.data.model.card.VallaRaInformation
import fr.fensavo.macarte.data.model.card.VallaRaLimits

class LoadUsableBamCards(
    private val owner: VallaRaRepository
) {
    /**
     * Each call returns a new list, which is empty when no row matches or when the date filter
     * removes every loaded card.
     */
    suspend operator fun invoke(): ArrayList<VallaRa> {
        val dao = owner.dao
        // The subquery compares stored column values, so matching uses the stored form of
        // idElementContratExterne before decodeEncryptedId is applied below. Zero bind arguments
        // are declared because the SQL has no placeholders.
        val _request = RoomSQLiteQuery.acquire("SELECT * FROM bam_card WHERE idElementContratExterne in (SELECT idelex FROM eligible_welritec_card WHERE isUsable = 1)", 0)
        val db = dao.__db
        // This Room check rejects a direct blocking read made while a suspending transaction is
        // active.
        db.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(db, _request, false, null)
        // The try expression yields the mapped list, so _cards is assigned only after every row
        // has been read. If mapping throws, finally still closes the cursor and the exception
        // propagates.
        val _cards: ArrayList<VallaRa> = try {
            // Column indexes are resolved once, before iterating. A missing column throws here,
            // before any row is mapped.
            val _columnIndexOfMaskedPAN: Int = getColumnIndexOrThrow(_cursor, "maskedPAN")
            val _columnIndexOfIdPhysicalCard: Int = getColumnIndexOrThrow(_cursor, "idPhysicalCard")
            val _columnIndexOfIdElementContratEtendu: Int = getColumnIndexOrThrow(_cursor, "idElementContratEtendu")
            val _columnIndexOfIdElementContratExterne: Int = getColumnIndexOrThrow(_cursor, "idElementContratExterne")
            val _columnIndexOfFamilyCode: Int = getColumnIndexOrThrow(_cursor, "familyCode")
            val _columnIndexOfProductCode: Int = getColumnIndexOrThrow(_cursor, "productCode")
            val _columnIndexOfObsoleteDate: Int = getColumnIndexOrThrow(_cursor, "obsoleteDate")
            val _columnIndexOfNationalMonthlyPaymentLimit: Int = getColumnIndexOrThrow(_cursor, "nationalMonthlyPaymentLimit")
            val _columnIndexOfInternationalMonthlyPaymentLimit: Int = getColumnIndexOrThrow(_cursor, "internationalMonthlyPaymentLimit")
            val _columnIndexOfCaWeeklyWithdrawalLimit: Int = getColumnIndexOrThrow(_cursor, "caWeeklyWithdrawalLimit")
            val _columnIndexOfOtherBankWeeklyWithdrawalLimit: Int = getColumnIndexOrThrow(_cursor, "otherBankWeeklyWithdrawalLimit")
            val _columnIndexOfForeignWeeklyWithdrawalLimit: Int = getColumnIndexOrThrow(_cursor, "foreignWeeklyWithdrawalLimit")
            val _columnIndexOfAccountHolderName: Int = getColumnIndexOrThrow(_cursor, "accountHolderName")
            val _columnIndexOfAccountNature: Int = getColumnIndexOrThrow(_cursor, "accountNature")
            val _columnIndexOfAccountType: Int = getColumnIndexOrThrow(_cursor, "accountType")
            val _columnIndexOfAccountNumber: Int = getColumnIndexOrThrow(_cursor, "accountNumber")
            val _columnIndexOfActiveContactlessOption: Int = getColumnIndexOrThrow(_cursor, "activeContactlessOption")
            val _columnIndexOfActiveForeignOption: Int = getColumnIndexOrThrow(_cursor, "activeForeignOption")
            val _columnIndexOfContactlessStatus: Int = getColumnIndexOrThrow(_cursor, "contactlessStatus")
            val _columnIndexOfForeignStatus: Int = getColumnIndexOrThrow(_cursor, "foreignStatus")
            val _columnIndexOfViewContactlessStatus: Int = getColumnIndexOrThrow(_cursor, "viewContactlessStatus")
            val _columnIndexOfViewForeignStatus: Int = getColumnIndexOrThrow(_cursor, "viewForeignStatus")
            // The list is presized to the cursor's row count, which is the number of cards before
            // the date filter.
            val _result = ArrayList<VallaRa>(_cursor.count)
            // moveToNext starts before the first row, so an empty result skips the loop entirely.
            while (_cursor.moveToNext()) {
                // Limits become null only when all five limit columns are null for the row. For
                // example, a row with only caWeeklyWithdrawalLimit set still gets a VallaRaLimits
                // object, and the other four setters receive parseDecimal of null.
                var _tmpLimits: VallaRaLimits?
                val _tmpNationalMonthlyPaymentLimit: String?
                if (_cursor.isNull(_columnIndexOfNationalMonthlyPaymentLimit) && _cursor.isNull(
                        _columnIndexOfInternationalMonthlyPaymentLimit
                    ) && _cursor.isNull(_columnIndexOfCaWeeklyWithdrawalLimit) && _cursor.isNull(
                        _columnIndexOfOtherBankWeeklyWithdrawalLimit
                    ) && _cursor.isNull(_columnIndexOfForeignWeeklyWithdrawalLimit)
                ) {
                    _tmpLimits = null
                } else {
                    _tmpLimits = VallaRaLimits()
                    // Each limit column is read as text and handed to ConverterUtils.parseDecimal
                    // even when it is null, so null handling for a single limit is left to that
                    // converter.
                    if (_cursor.isNull(_columnIndexOfNationalMonthlyPaymentLimit)) {
                        _tmpNationalMonthlyPaymentLimit = null
                    } else {
                        _tmpNationalMonthlyPaymentLimit =
                            _cursor.getString(_columnIndexOfNationalMonthlyPaymentLimit)
                    }
                    val _tmp = ConverterUtils.parseDecimal(_tmpNationalMonthlyPaymentLimit)
                    _tmpLimits.setNationalMonthlyPaymentLimit(_tmp)
                    val _tmpInternationalMonthlyPaymentLimit: String?
                    if (_cursor.isNull(_columnIndexOfInternationalMonthlyPaymentLimit)) {
                        _tmpInternationalMonthlyPaymentLimit = null
                    } else {
                        _tmpInternationalMonthlyPaymentLimit =
                            _cursor.getString(_columnIndexOfInternationalMonthlyPaymentLimit)
                    }
                    val _tmp_1 = ConverterUtils.parseDecimal(_tmpInternationalMonthlyPaymentLimit)
                    _tmpLimits.setInternationalMonthlyPaymentLimit(_tmp_1)
                    val _tmpCaWeeklyWithdrawalLimit: String?
                    if (_cursor.isNull(_columnIndexOfCaWeeklyWithdrawalLimit)) {
                        _tmpCaWeeklyWithdrawalLimit = null
                    } else {
                        _tmpCaWeeklyWithdrawalLimit = _cursor.getString(_columnIndexOfCaWeeklyWithdrawalLimit)
                    }
                    val _tmp_2 = ConverterUtils.parseDecimal(_tmpCaWeeklyWithdrawalLimit)
                    _tmpLimits.setCaWeeklyWithdrawalLimit(_tmp_2)
                    val _tmpOtherBankWeeklyWithdrawalLimit: String?
                    if (_cursor.isNull(_columnIndexOfOtherBankWeeklyWithdrawalLimit)) {
                        _tmpOtherBankWeeklyWithdrawalLimit = null
                    } else {
                        _tmpOtherBankWeeklyWithdrawalLimit =
                            _cursor.getString(_columnIndexOfOtherBankWeeklyWithdrawalLimit)
                    }
                    val _tmp_3 = ConverterUtils.parseDecimal(_tmpOtherBankWeeklyWithdrawalLimit)
                    _tmpLimits.setOtherBankWeeklyWithdrawalLimit(_tmp_3)
                    val _tmpForeignWeeklyWithdrawalLimit: String?
                    if (_cursor.isNull(_columnIndexOfForeignWeeklyWithdrawalLimit)) {
                        _tmpForeignWeeklyWithdrawalLimit = null
                    } else {
                        _tmpForeignWeeklyWithdrawalLimit =
                            _cursor.getString(_columnIndexOfForeignWeeklyWithdrawalLimit)
                    }
                    val _tmp_4 = ConverterUtils.parseDecimal(_tmpForeignWeeklyWithdrawalLimit)
                    _tmpLimits.setForeignWeeklyWithdrawalLimit(_tmp_4)
                }
                // Unlike limits, the account and card information objects are created for every
                // row, even when all their columns are null.
                val _tmpAccountInformation: VallaRaAccountInformation = VallaRaAccountInformation()
                var _tmp_5: String?
                if (_cursor.isNull(_columnIndexOfAccountHolderName)) {
                    _tmp_5 = null
                } else {
                    _tmp_5 = _cursor.getString(_columnIndexOfAccountHolderName)
                }
                // Holder name, account nature, account number and both contract ids go through
                // decodeEncryptedId, and a null column reaches the converter as null.
                val _tmp_6: String? = ConverterUtils.decodeEncryptedId(_tmp_5)
                _tmpAccountInformation.setAccountHolderName(_tmp_6)
                val _tmpAccountNature: String?
                if (_cursor.isNull(_columnIndexOfAccountNature)) {
                    _tmpAccountNature = null
                } else {
                    _tmpAccountNature = _cursor.getString(_columnIndexOfAccountNature)
                }
                val _tmp_7: String? = ConverterUtils.decodeEncryptedId(_tmpAccountNature)
                _tmpAccountInformation.setAccountNature(_tmp_7)
                // accountType and the flag columns are read with getInt without the null check
                // used for the text columns.
                val _tmpAccountType: Int = _cursor.getInt(_columnIndexOfAccountType)
                _tmpAccountInformation.setAccountType(_tmpAccountType)
                // Card information holds the decoded account number together with the option and
                // status values read below.
                val _tmpCardInformation: VallaRaInformation = VallaRaInformation()
                var _tmp_8: String?
                if (_cursor.isNull(_columnIndexOfAccountNumber)) {
                    _tmp_8 = null
                } else {
                    _tmp_8 = _cursor.getString(_columnIndexOfAccountNumber)
                }
                val _tmp_9: String? = ConverterUtils.decodeEncryptedId(_tmp_8)
                _tmpCardInformation.setAccountNumber(_tmp_9)
                // Integer flags become Boolean by a non-zero test: 1 or any other non-zero value
                // gives true, and 0 gives false.
                val _tmpActiveContactlessOption: Boolean
                val _tmp_10: Int = _cursor.getInt(_columnIndexOfActiveContactlessOption)
                _tmpActiveContactlessOption = _tmp_10 != 0
                _tmpCardInformation.setActiveContactlessOption(_tmpActiveContactlessOption)
                val _tmpActiveForeignOption: Boolean
                val _tmp_11: Int = _cursor.getInt(_columnIndexOfActiveForeignOption)
                _tmpActiveForeignOption = _tmp_11 != 0
                _tmpCardInformation.setActiveForeignOption(_tmpActiveForeignOption)
                // contactlessStatus stays an Int, while foreignStatus is converted to a Boolean.
                val _tmpContactlessStatus: Int = _cursor.getInt(_columnIndexOfContactlessStatus)
                _tmpCardInformation.setContactlessStatus(_tmpContactlessStatus)
                val _tmpForeignStatus: Boolean
                val _tmp_12: Int = _cursor.getInt(_columnIndexOfForeignStatus)
                _tmpForeignStatus = _tmp_12 != 0
                _tmpCardInformation.setForeignStatus(_tmpForeignStatus)
                val _tmpViewContactlessStatus: Boolean
                val _tmp_13: Int = _cursor.getInt(_columnIndexOfViewContactlessStatus)
                _tmpViewContactlessStatus = _tmp_13 != 0
                _tmpCardInformation.setViewContactlessStatus(_tmpViewContactlessStatus)
                val _tmpViewForeignStatus: Boolean
                val _tmp_14: Int = _cursor.getInt(_columnIndexOfViewForeignStatus)
                _tmpViewForeignStatus = _tmp_14 != 0
                _tmpCardInformation.setViewForeignStatus(_tmpViewForeignStatus)
                // A fresh VallaRa is built for each row, so cards in the result share no nested
                // objects.
                val _item: VallaRa = VallaRa()
                var _tmpMaskedPan: String?
                if (_cursor.isNull(_columnIndexOfMaskedPAN)) {
                    _tmpMaskedPan = null
                } else {
                    _tmpMaskedPan = _cursor.getString(_columnIndexOfMaskedPAN)
                }
                // maskedPAN, idPhysicalCard, familyCode and productCode are stored exactly as
                // read, with no decoding.
                _item.setMaskedPan(_tmpMaskedPan)
                var _tmpIdPhysicalCard: String?
                if (_cursor.isNull(_columnIndexOfIdPhysicalCard)) {
                    _tmpIdPhysicalCard = null
                } else {
                    _tmpIdPhysicalCard = _cursor.getString(_columnIndexOfIdPhysicalCard)
                }
                _item.setIdPhysicalCard(_tmpIdPhysicalCard)
                var _tmpIdExtendedContract: String?
                if (_cursor.isNull(_columnIndexOfIdElementContratEtendu)) {
                    _tmpIdExtendedContract = null
                } else {
                    _tmpIdExtendedContract = _cursor.getString(_columnIndexOfIdElementContratEtendu)
                }
                // The idElementContratEtendu and idElementContratExterne columns are decoded and
                // stored through setIdExtendedContract and setIdExternalContract.
                val _tmp_15: String? = ConverterUtils.decodeEncryptedId(_tmpIdExtendedContract)
                _item.setIdExtendedContract(_tmp_15)
                var _tmpIdExternalContract: String?
                if (_cursor.isNull(_columnIndexOfIdElementContratExterne)) {
                    _tmpIdExternalContract = null
                } else {
                    _tmpIdExternalContract = _cursor.getString(_columnIndexOfIdElementContratExterne)
                }
                val _tmp_16: String? = ConverterUtils.decodeEncryptedId(_tmpIdExternalContract)
                _item.setIdExternalContract(_tmp_16)
                var _tmpFamilyCode: String?
                if (_cursor.isNull(_columnIndexOfFamilyCode)) {
                    _tmpFamilyCode = null
                } else {
                    _tmpFamilyCode = _cursor.getString(_columnIndexOfFamilyCode)
                }
                _item.setFamilyCode(_tmpFamilyCode)
                var _tmpProductCode: String?
                if (_cursor.isNull(_columnIndexOfProductCode)) {
                    _tmpProductCode = null
                } else {
                    _tmpProductCode = _cursor.getString(_columnIndexOfProductCode)
                }
                _item.setProductCode(_tmpProductCode)
                // obsoleteDate is read as a Long and converted by fromEpochMillis. A null column
                // reaches the converter as null, and a card whose resulting date is null is kept
                // by the filter below.
                val _tmp_17: Long?
                if (_cursor.isNull(_columnIndexOfObsoleteDate)) {
                    _tmp_17 = null
                } else {
                    _tmp_17 = _cursor.getLong(_columnIndexOfObsoleteDate)
                }
                val _tmp_18 = ConverterUtils.fromEpochMillis(_tmp_17)
                _item.setObsoleteDate(_tmp_18)
                // _tmpLimits may be null here, so code reading these cards must handle a card
                // without limits.
                _item.setLimits(_tmpLimits)
                _item.setAccountInformation(_tmpAccountInformation)
                _item.setCardInformation(_tmpCardInformation)
                _result.add(_item)
            }
            // Rows without a matching usable eligible card never reach this list, because the SQL
            // subquery excludes them.
            _result
        } finally {
            // Both cleanups run whether mapping succeeded or threw, and they finish before the
            // per-card DAO calls below.
            _cursor.close()
            _request.A()
        }
        // loadCardDetails runs once per mapped card, in query order, after the cursor is closed.
        // It also runs for cards that the date filter then drops.
        for (card in _cards) {
            dao.loadCardDetails(card)
        }
        // Keep cards without an obsolete date or whose obsolete date is less than a week (604800 s) in the past
        return _cards.filterTo(ArrayList()) { card ->
            val obsoleteDate = card.getObsoleteDate()
            // Moment.now() is evaluated again for each card, and the comparison must be strictly
            // greater, so an obsolete date equal to the cutoff is dropped. For example, an
            // obsolete date six days ago is kept and one eight days ago is removed.
            obsoleteDate == null || obsoleteDate.compareTo(Moment.now().plus(-604800L, 0L)) > 0
        }
    }
}
