/*
 * Supplies the SQL and the argument binding that Room's EntityInsertionAdapter uses to insert one
 * of five entity types, with kind choosing both. Room compiles the string from createQuery and
 * calls bind for each entity, so for every kind the bind branch must fill exactly the placeholders
 * of the matching query, in its column order. Kind 5 uses INSERT OR IGNORE, so an existing row
 * stays and the insert reports -1. The other kinds use INSERT OR REPLACE, which deletes a
 * conflicting row before inserting. Fields passed through ConverterUtils.encodeEncryptedId are
 * stored encoded, and an absent nested object writes NULL across all its columns.
 */
package app.card.dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteProgram
import androidx.sqlite.db.SupportSQLiteStatement
import app.converters.ConverterUtils
import fr.fensavo.macarte.data.model.Profile
import fr.fensavo.macarte.data.model.card.Alert
import fr.fensavo.macarte.data.model.card.EligibleWelritecCard
import fr.fensavo.macarte.data.model.card.VallaRa
import fr.fensavo.macarte.data.model.card.VallaRaAccountInformation
import fr.fensavo.macarte.data.model.card.VallaRaAlerts
import fr.fensavo.macarte.data.model.card.VallaRaInformation
import fr.fensavo.macarte.data.model.card.VallaRaLimits

/**
 * Insert adapter for `bam_card` (kind 0), `card_alert` (kind 5, a row already there is kept),
 * `eligible_welritec_card` (kind 6), `profile` (kind 8, an idKey of 0 takes the next id) or
 * `bam_card_alerts` (any other kind).
 */
class CardEntityInsertAdapter(
	val owner: Any,
	database: RoomDatabase,
	val kind: Int
) : EntityInsertionAdapter<Any>(database) {

	/**
	 * Placeholder counts per kind: 5 has 10, 6 has 27, 8 has 21, 0 has 22 and any other kind has
	 * 5. Adding a column means adding a placeholder here and a bind call at the same index.
	 */
	public override fun createQuery(): String =
		when (kind) {
			// AlertDao.insertAlert relies on the -1 from an ignored insert to switch to its update
			// statement.
			5 -> "INSERT OR IGNORE INTO `card_alert` (`idelco`,`type`,`topAlert`,`activated`,`minValue`,`maxValue`,`alertLimit`,`eligible`,`updateTime`,`confirmed`) VALUES (?,?,?,?,?,?,?,?,?,?)"
			// A conflicting eligible_welritec_card row is replaced as a whole, so every column is
			// rewritten from the entity.
			6 -> "INSERT OR REPLACE INTO `eligible_welritec_card` (`maskedPan`,`debitTypeCode`,`ifr`,`expirationDate`,`isVadEligible`,`isPmpEligible`,`isP2pEligible`,`isFavoriteCard`,`productLabel`,`supportAccountId`,`timContractId`,`idelex`,`idelco`,`productCodeId`,`cmsSheetId`,`isVadActivated`,`isDoubleAction`,`order`,`isUsable`,`isSynchronizedEwallet`,`isSynchronizedHCE`,`obsoleteDate`,`artFileName`,`card_display_type`,`hceCardStatus`,`isVirtualCard`,`isVirtualFamily`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
			// nullif(?, 0) sits at the 14th placeholder: a bound idKey of 0 is written as NULL,
			// while 42 is written as 42.
			8 -> "INSERT OR REPLACE INTO `profile` (`idBam`,`email`,`birthDate`,`phone`,`trustedPhone`,`underage`,`idCustomer`,`idHce`,`emailWelritec`,`p2pEmail1`,`p2pPhone1`,`p2pEmail2`,`p2pPhone2`,`idKey`,`hasContactless`,`hasEwallet`,`hasForeign`,`hasP2p`,`hasPaymentLimit`,`hasRemote`,`bank`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0),?,?,?,?,?,?,?)"
			// Columns 8 to 12 hold the limits, 13 to 15 the account information and 16 to 22 the
			// card information, matching the three nested objects bound in the kind 0 branch.
			0 -> "INSERT OR REPLACE INTO `bam_card` (`maskedPAN`,`idPhysicalCard`,`idElementContratEtendu`,`idElementContratExterne`,`familyCode`,`productCode`,`obsoleteDate`,`nationalMonthlyPaymentLimit`,`internationalMonthlyPaymentLimit`,`caWeeklyWithdrawalLimit`,`otherBankWeeklyWithdrawalLimit`,`foreignWeeklyWithdrawalLimit`,`accountHolderName`,`accountNature`,`accountType`,`accountNumber`,`activeContactlessOption`,`activeForeignOption`,`contactlessStatus`,`foreignStatus`,`viewContactlessStatus`,`viewForeignStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
			else -> "INSERT OR REPLACE INTO `bam_card_alerts` (`maskedPAN`,`idElementContratExterne`,`eligible`,`threshold`,`type`) VALUES (?,?,?,?,?)"
		}

	/**
	 * Indices are 1-based and follow the column order in createQuery. The entity must be a VallaRa
	 * for kind 0 and a VallaRaAlerts otherwise, or the cast throws.
	 */
	public override fun bind(statement: SupportSQLiteStatement, entity: Any) {
		// Each branch casts entity with as, so an entity of another type throws ClassCastException
		// before anything is bound. Kind 5 takes Alert, 8 takes Profile, 6 takes
		// EligibleWelritecCard, 0 takes VallaRa and any other kind takes VallaRaAlerts.
		when (kind) {
			5 -> {
				val a = entity as Alert
				// idelco is stored encoded; AlertDao.lookup turns it back with decodeEncryptedId.
				statement.bindStringOrNull(1, ConverterUtils.encodeEncryptedId(a.idelco))
				statement.bindString(2, a.type.value)
				statement.bindLong(3, a.topAlert.id.toLong())
				// Booleans are written as 1 or 0.
				statement.bindLong(4, if (a.activated) 1L else 0L)
				statement.bindLong(5, a.minValue.toLong())
				statement.bindLong(6, a.maxValue.toLong())
				statement.bindLong(7, a.alertLimit.toLong())
				statement.bindLong(8, if (a.eligible) 1L else 0L)
				val updateTime = a.updateTime
				// A null updateTime stays NULL, which lookup reads back as null.
				if (updateTime == null) statement.bindNull(9) else statement.bindLong(9, updateTime)
				statement.bindLong(10, if (a.confirmed) 1L else 0L)
			}
			8 -> {
				// Columns 1 to 13 follow the profile column list. Most identity and contact fields
				// are encoded before binding, while idHce is stored as given.
				val p = entity as Profile
				statement.bindStringOrNull(1, ConverterUtils.encodeEncryptedId(p.idBam))
				statement.bindStringOrNull(2, ConverterUtils.encodeEncryptedId(p.email))
				statement.bindStringOrNull(3, ConverterUtils.encodeEncryptedId(p.birthDate))
				statement.bindStringOrNull(4, ConverterUtils.encodeEncryptedId(p.phone))
				// trustedPhone and underage store their value, or NULL when the field itself is
				// null.
				statement.bindStringOrNull(5, p.trustedPhone?.value)
				statement.bindStringOrNull(6, p.underage?.value)
				statement.bindStringOrNull(7, ConverterUtils.encodeEncryptedId(p.idCustomer))
				statement.bindStringOrNull(8, p.idHce)
				statement.bindStringOrNull(9, ConverterUtils.encodeEncryptedId(p.emailWelritec))
				statement.bindStringOrNull(10, ConverterUtils.encodeEncryptedId(p.p2pEmail1))
				statement.bindStringOrNull(11, ConverterUtils.encodeEncryptedId(p.p2pPhone1))
				statement.bindStringOrNull(12, ConverterUtils.encodeEncryptedId(p.p2pEmail2))
				statement.bindStringOrNull(13, ConverterUtils.encodeEncryptedId(p.p2pPhone2))
				// Bound as is; the query's nullif turns 0 into NULL.
				statement.bindLong(14, p.idKey)
				// Without customer options, columns 15 to 21 are NULL.
				val options = p.customerOptionsProfile
				if (options == null) {
					for (index in 15..21) statement.bindNull(index)
				} else {
					// Each option flag becomes 1 or 0. bank is text and may be NULL.
					statement.bindLong(15, if (options.hasContactless) 1L else 0L)
					statement.bindLong(16, if (options.hasEwallet) 1L else 0L)
					statement.bindLong(17, if (options.hasForeign) 1L else 0L)
					statement.bindLong(18, if (options.hasP2p) 1L else 0L)
					statement.bindLong(19, if (options.hasPaymentLimit) 1L else 0L)
					statement.bindLong(20, if (options.hasRemote) 1L else 0L)
					statement.bindStringOrNull(21, options.bank)
				}
			}
			6 -> {
				val c = entity as EligibleWelritecCard
				statement.bindStringOrNull(1, c.maskedPan)
				statement.bindStringOrNull(2, c.debitTypeCode)
				// ifr and hceCardStatus are stored by their value: text here and a number at index
				// 25.
				statement.bindString(3, c.ifr.value)
				statement.bindStringOrNull(4, ConverterUtils.encodeEncryptedId(c.expirationDate))
				statement.bindLong(5, if (c.isVadEligible) 1L else 0L)
				statement.bindLong(6, if (c.isPmpEligible) 1L else 0L)
				statement.bindLong(7, if (c.isP2pEligible) 1L else 0L)
				statement.bindLong(8, if (c.isFavoriteCard) 1L else 0L)
				statement.bindStringOrNull(9, c.productLabel)
				statement.bindStringOrNull(10, ConverterUtils.encodeEncryptedId(c.supportAccountId))
				statement.bindStringOrNull(11, c.timContractId)
				statement.bindStringOrNull(12, ConverterUtils.encodeEncryptedId(c.idelex))
				statement.bindStringOrNull(13, ConverterUtils.encodeEncryptedId(c.idelco))
				statement.bindStringOrNull(14, c.productCodeId)
				statement.bindStringOrNull(15, c.cmsSheetId)
				statement.bindLong(16, if (c.isVadActivated) 1L else 0L)
				statement.bindLong(17, if (c.isDoubleAction) 1L else 0L)
				statement.bindLong(18, c.order.toLong())
				statement.bindLong(19, if (c.isUsable) 1L else 0L)
				statement.bindLong(20, if (c.isSynchronizedEwallet) 1L else 0L)
				statement.bindLong(21, if (c.isSynchronizedHCE) 1L else 0L)
				// obsoleteDate is stored as epoch milliseconds, or NULL when toEpochMillis returns
				// null.
				val obsoleteDate = ConverterUtils.toEpochMillis(c.obsoleteDate)
				if (obsoleteDate == null) statement.bindNull(22) else statement.bindLong(22, obsoleteDate)
				statement.bindStringOrNull(23, c.artFileName)
				statement.bindStringOrNull(24, c.cardDisplayType)
				statement.bindLong(25, c.hceCardStatus.value.toLong())
				val virtualCard = c.isVirtualCard
				// This column has three states: null gives NULL, true gives 1 and false gives 0,
				// so a missing value is kept apart from false.
				if (virtualCard == null) statement.bindNull(26) else statement.bindLong(26, if (virtualCard) 1L else 0L)
				statement.bindLong(27, if (c.isVirtualFamily) 1L else 0L)
			}
			0 -> {
				val e = entity as VallaRa
				statement.bindStringOrNull(1, e.maskedPAN)
				statement.bindStringOrNull(2, e.idPhysicalCard)
				// Encoded ids go through bindNull when encodeEncryptedId returns null, so an
				// absent id is stored as NULL.
				val _tmpIdElementContratEtendu: String? = ConverterUtils.encodeEncryptedId(
					e.idElementContratEtendu
				)
				if (_tmpIdElementContratEtendu == null) {
					statement.bindNull(3)
				} else {
					statement.bindString(3, _tmpIdElementContratEtendu)
				}
				val _tmpIdElementContratExterne: String? = ConverterUtils.encodeEncryptedId(
					e.idElementContratExterne
				)
				if (_tmpIdElementContratExterne == null) {
					statement.bindNull(4)
				} else {
					statement.bindString(4, _tmpIdElementContratExterne)
				}
				statement.bindStringOrNull(5, e.familyCode)
				statement.bindStringOrNull(6, e.productCode)
				val _tmp: Long? = ConverterUtils.toEpochMillis(e.obsoleteDate)
				if (_tmp == null) {
					statement.bindNull(7)
				} else {
					statement.bindLong(7, _tmp)
				}
				val _tmpLimits: VallaRaLimits? = e.limits
				if (_tmpLimits != null) {
					// Each limit is written as the text from toPlainString with bindString, so all
					// five columns are non-null whenever limits is present.
					val _tmpNationalMonthlyPaymentLimit: String =
						ConverterUtils.toPlainString(_tmpLimits.nationalMonthlyPaymentLimit)
					statement.bindString(8, _tmpNationalMonthlyPaymentLimit)
					val _tmpInternationalMonthlyPaymentLimit: String =
						ConverterUtils.toPlainString(_tmpLimits.internationalMonthlyPaymentLimit)
					statement.bindString(9, _tmpInternationalMonthlyPaymentLimit)
					val _tmpCaWeeklyWithdrawalLimit: String =
						ConverterUtils.toPlainString(_tmpLimits.caWeeklyWithdrawalLimit)
					statement.bindString(10, _tmpCaWeeklyWithdrawalLimit)
					val _tmpOtherBankWeeklyWithdrawalLimit: String =
						ConverterUtils.toPlainString(_tmpLimits.otherBankWeeklyWithdrawalLimit)
					statement.bindString(11, _tmpOtherBankWeeklyWithdrawalLimit)
					val _tmpForeignWeeklyWithdrawalLimit: String =
						ConverterUtils.toPlainString(_tmpLimits.foreignWeeklyWithdrawalLimit)
					statement.bindString(12, _tmpForeignWeeklyWithdrawalLimit)
				} else {
					// Without limits, all five limit columns are NULL.
					statement.bindNull(8)
					statement.bindNull(9)
					statement.bindNull(10)
					statement.bindNull(11)
					statement.bindNull(12)
				}
				val _tmpAccountInformation: VallaRaAccountInformation? = e.accountInformation
				if (_tmpAccountInformation != null) {
					val _tmpAccountHolderName: String? = ConverterUtils.encodeEncryptedId(
						_tmpAccountInformation.accountHolderName
					)
					if (_tmpAccountHolderName == null) {
						statement.bindNull(13)
					} else {
						statement.bindString(13, _tmpAccountHolderName)
					}
					val _tmpAccountNature: String? = ConverterUtils.encodeEncryptedId(
						_tmpAccountInformation.accountNature
					)
					if (_tmpAccountNature == null) {
						statement.bindNull(14)
					} else {
						statement.bindString(14, _tmpAccountNature)
					}
					// accountType is stored as a number. When accountInformation is absent,
					// columns 13 to 15 are all NULL.
					statement.bindLong(15, _tmpAccountInformation.accountType.toLong())
				} else {
					statement.bindNull(13)
					statement.bindNull(14)
					statement.bindNull(15)
				}
				val _tmpInformation: VallaRaInformation? = e.information
				if (_tmpInformation != null) {
					val _tmpAccountNumber: String? = ConverterUtils.encodeEncryptedId(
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
					// contactlessStatus is written as its number, while the other information
					// flags are booleans written as 1 or 0.
					statement.bindLong(19, _tmpInformation.contactlessStatus.toLong())
					val _tmp_3: Int = if (_tmpInformation.foreignStatus) 1 else 0
					statement.bindLong(20, _tmp_3.toLong())
					val _tmp_4: Int = if (_tmpInformation.viewContactlessStatus) 1 else 0
					statement.bindLong(21, _tmp_4.toLong())
					val _tmp_5: Int = if (_tmpInformation.viewForeignStatus) 1 else 0
					statement.bindLong(22, _tmp_5.toLong())
				} else {
					// Without information, all seven columns from 16 to 22 are NULL.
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
				// Reached for every kind other than 0, 5, 6 and 8, for example kind 3.
				val e = entity as VallaRaAlerts
				statement.bindStringOrNull(1, e.maskedPAN)
				val _tmpIdElementContratExterne: String? =
					ConverterUtils.encodeEncryptedId(e.idElementContratExterne)
				if (_tmpIdElementContratExterne == null) {
					statement.bindNull(2)
				} else {
					statement.bindString(2, _tmpIdElementContratExterne)
				}
				// eligible is written as 1 or 0, and threshold as text or NULL.
				val _tmp: Int = if (e.eligible) 1 else 0
				statement.bindLong(3, _tmp.toLong())
				statement.bindStringOrNull(4, e.threshold)
				// A null type value is stored as NULL in column 5.
				val _tmpType: String? = e.type.value
				if (_tmpType == null) {
					statement.bindNull(5)
				} else {
					statement.bindString(5, _tmpType)
				}
			}
		}
	}
}

/** Binds [value], or NULL when it is null. */
internal fun SupportSQLiteProgram.bindStringOrNull(index: Int, value: String?) {
	if (value == null) bindNull(index) else bindString(index, value)
}
