package app.card.dao

import androidx.room.n_2
import app.database.SqliteStatement
import fr.fensavo.macarte.data.AppDatabase
import fr.fensavo.macarte.data.model.card.VallaRa
import fr.fensavo.macarte.data.model.card.VallaRaAccountInformation
import fr.fensavo.macarte.data.model.card.VallaRaAlerts
import fr.fensavo.macarte.data.model.card.VallaRaInformation
import fr.fensavo.macarte.data.model.card.VallaRaLimits

/**
 * Insert adapter for `bam_card` (kind 0) or `bam_card_alerts` (any other kind).
 */
class CardEntityInsertAdapter(
	val owner: VallaRaAlertsDao,
	database: AppDatabase,
	val kind: Int
) : n_2<Any>(database) {

	/**
	 * INSERT OR REPLACE replaces a row that conflicts on a key instead of failing. Kind 0 has 22
	 * placeholders; any other kind has 5.
	 */
	public override fun createQuery(): String =
		when (kind) {
			0 -> "INSERT OR REPLACE INTO `bam_card` (`maskedPAN`,`idPhysicalCard`,`idElementContratEtendu`,`idElementContratExterne`,`familyCode`,`productCode`,`obsoleteDate`,`nationalMonthlyPaymentLimit`,`internationalMonthlyPaymentLimit`,`caWeeklyWithdrawalLimit`,`otherBankWeeklyWithdrawalLimit`,`foreignWeeklyWithdrawalLimit`,`accountHolderName`,`accountNature`,`accountType`,`accountNumber`,`activeContactlessOption`,`activeForeignOption`,`contactlessStatus`,`foreignStatus`,`viewContactlessStatus`,`viewForeignStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
			else -> "INSERT OR REPLACE INTO `bam_card_alerts` (`maskedPAN`,`idElementContratExterne`,`eligible`,`threshold`,`type`) VALUES (?,?,?,?,?)"
		}

	/**
	 * Indices are 1-based and follow the column order in createQuery. The entity must be a VallaRa
	 * for kind 0 and a VallaRaAlerts otherwise, or the cast throws.
	 */
	public override fun bind(statement: SqliteStatement, entity: Any?) {
		when (kind) {
			0 -> {
				val e = entity as VallaRa
				if (e.maskedPAN == null) {
					statement.bindNull(1)
				} else {
					statement.bindString(1, e.maskedPAN)
				}
				if (e.idPhysicalCard == null) {
					statement.bindNull(2)
				} else {
					statement.bindString(2, e.idPhysicalCard)
				}
				// Identifier fields go through encodeEncryptedId before storage; a null result
				// binds NULL.
				val _tmpIdElementContratEtendu: String? = owner.converter.encodeEncryptedId(
					e.idElementContratEtendu
				)
				if (_tmpIdElementContratEtendu == null) {
					statement.bindNull(3)
				} else {
					statement.bindString(3, _tmpIdElementContratEtendu)
				}
				val _tmpIdElementContratExterne: String? = owner.converter.encodeEncryptedId(
					e.idElementContratExterne
				)
				if (_tmpIdElementContratExterne == null) {
					statement.bindNull(4)
				} else {
					statement.bindString(4, _tmpIdElementContratExterne)
				}
				if (e.familyCode == null) {
					statement.bindNull(5)
				} else {
					statement.bindString(5, e.familyCode)
				}
				if (e.productCode == null) {
					statement.bindNull(6)
				} else {
					statement.bindString(6, e.productCode)
				}
				// obsoleteDate is stored as a Long; a null conversion binds NULL.
				val _tmp: Long? = owner.converter.toEpochMillis(e.obsoleteDate)
				if (_tmp == null) {
					statement.bindNull(7)
				} else {
					statement.bindLong(7, _tmp)
				}
				// Without limits, all five limit columns, 8 to 12, are NULL; with limits, each is
				// bound as a non-null string.
				val _tmpLimits: VallaRaLimits? = e.limits
				if (_tmpLimits != null) {
					val _tmpNationalMonthlyPaymentLimit: String =
						owner.converter.toPlainString(_tmpLimits.nationalMonthlyPaymentLimit)
					statement.bindString(8, _tmpNationalMonthlyPaymentLimit)
					val _tmpInternationalMonthlyPaymentLimit: String =
						owner.converter.toPlainString(_tmpLimits.internationalMonthlyPaymentLimit)
					statement.bindString(9, _tmpInternationalMonthlyPaymentLimit)
					val _tmpCaWeeklyWithdrawalLimit: String =
						owner.converter.toPlainString(_tmpLimits.caWeeklyWithdrawalLimit)
					statement.bindString(10, _tmpCaWeeklyWithdrawalLimit)
					val _tmpOtherBankWeeklyWithdrawalLimit: String =
						owner.converter.toPlainString(_tmpLimits.otherBankWeeklyWithdrawalLimit)
					statement.bindString(11, _tmpOtherBankWeeklyWithdrawalLimit)
					val _tmpForeignWeeklyWithdrawalLimit: String =
						owner.converter.toPlainString(_tmpLimits.foreignWeeklyWithdrawalLimit)
					statement.bindString(12, _tmpForeignWeeklyWithdrawalLimit)
				} else {
					statement.bindNull(8)
					statement.bindNull(9)
					statement.bindNull(10)
					statement.bindNull(11)
					statement.bindNull(12)
				}
				// Without account information, columns 13 to 15 are NULL; accountType is stored as
				// an integer.
				val _tmpAccountInformation: VallaRaAccountInformation? = e.accountInformation
				if (_tmpAccountInformation != null) {
					val _tmpAccountHolderName: String? = owner.converter.encodeEncryptedId(
						_tmpAccountInformation.accountHolderName
					)
					if (_tmpAccountHolderName == null) {
						statement.bindNull(13)
					} else {
						statement.bindString(13, _tmpAccountHolderName)
					}
					val _tmpAccountNature: String? = owner.converter.encodeEncryptedId(
						_tmpAccountInformation.accountNature
					)
					if (_tmpAccountNature == null) {
						statement.bindNull(14)
					} else {
						statement.bindString(14, _tmpAccountNature)
					}
					statement.bindLong(15, _tmpAccountInformation.accountType.toLong())
				} else {
					statement.bindNull(13)
					statement.bindNull(14)
					statement.bindNull(15)
				}
				// Without card information, columns 16 to 22 are NULL. Flags are stored as 1 or 0,
				// and contactlessStatus as its integer value.
				val _tmpInformation: VallaRaInformation? = e.information
				if (_tmpInformation != null) {
					val _tmpAccountNumber: String? = owner.converter.encodeEncryptedId(
						_tmpInformation.accountNumber
					)
					if (_tmpAccountNumber == null) {
						statement.bindNull(16)
					} else {
						statement.bindString(16, _tmpAccountNumber)
					}
					val _tmp_1: Int = if (_tmpInformation.activeContactlessOption) 1 else 0
					statement.bindLong(17, _tmp_1.toLong())
					val _tmp_2: Int = if (_tmpInformation.activeForeignOption) 1 else 0
					statement.bindLong(18, _tmp_2.toLong())
					statement.bindLong(19, _tmpInformation.contactlessStatus.toLong())
					val _tmp_3: Int = if (_tmpInformation.foreignStatus) 1 else 0
					statement.bindLong(20, _tmp_3.toLong())
					val _tmp_4: Int = if (_tmpInformation.viewContactlessStatus) 1 else 0
					statement.bindLong(21, _tmp_4.toLong())
					val _tmp_5: Int = if (_tmpInformation.viewForeignStatus) 1 else 0
					statement.bindLong(22, _tmp_5.toLong())
				} else {
					statement.bindNull(16)
					statement.bindNull(17)
					statement.bindNull(18)
					statement.bindNull(19)
					statement.bindNull(20)
					statement.bindNull(21)
					statement.bindNull(22)
				}
			}
			else -> {
				// Every kind other than 0 binds a bam_card_alerts row.
				val e = entity as VallaRaAlerts
				if (e.maskedPAN == null) {
					statement.bindNull(1)
				} else {
					statement.bindString(1, e.maskedPAN)
				}
				// Encoded with the same converter call as in bam_card, so both tables store this
				// id in the same form.
				val _tmpIdElementContratExterne: String? =
					owner.converter.encodeEncryptedId(e.idElementContratExterne)
				if (_tmpIdElementContratExterne == null) {
					statement.bindNull(2)
				} else {
					statement.bindString(2, _tmpIdElementContratExterne)
				}
				// eligible is stored as 1 or 0.
				val _tmp: Int = if (e.eligible) 1 else 0
				statement.bindLong(3, _tmp.toLong())
				if (e.threshold == null) {
					statement.bindNull(4)
				} else {
					statement.bindString(4, e.threshold)
				}
				// A type whose code is null binds NULL.
				val _tmpType: String? = e.type.code
				if (_tmpType == null) {
					statement.bindNull(5)
				} else {
					statement.bindString(5, _tmpType)
				}
			}
		}
	}
}
