/*
 * Reads and writes `card_alert` rows for one idelco at a time. lookup maps each row to an Alert,
 * and insertIfAbsent runs the kind-5 insert adapter, whose INSERT OR IGNORE returns -1 when a row
 * already exists. The two companion functions build on these: syncAlerts updates or inserts each
 * incoming alert, and insertAlert inserts and falls back to a prepared update. Both end with a
 * fresh lookup, so callers get what is stored. Every write runs between beginTransaction and
 * endTransaction and commits only after setTransactionSuccessful, so an exception rolls that write
 * back.
 */
package app.card.dao

import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import android.database.Cursor
import app.converters.ConverterUtils
import app.ids.DecryptedStringWrapper
import db.binding.EntityUpdateAdapter
import fr.fensavo.macarte.data.AppDatabase
import fr.fensavo.macarte.data.model.card.Alert
import fr.fensavo.macarte.data.model.card.AlertType
import fr.fensavo.macarte.data.model.card.TopAlert

class AlertDao(__db: AppDatabase) {

	val __alertConverter = ConverterUtils(1)

	val __db: RoomDatabase = __db

	/**
	 * Kind 5 selects the `card_alert` INSERT OR IGNORE statement of CardEntityInsertAdapter.
	 */
	val __insertionAdapterOfAlert = CardEntityInsertAdapter(this, __db, 5)

	val __updateAdapterOfAlert = EntityUpdateAdapter(this, __db, 2)

	init {
		AlertStatement(__db, 0)
	}

	/**
	 * Used by insertAlert after an ignored insert. Its placeholders must take the six values in
	 * the order insertAlert binds them.
	 */
	val __preparedStmtOfUpdateAlert = AlertStatement(__db, 1)

	companion object {
		@JvmStatic
		fun syncAlerts(
			dao: AlertDao,
			idelco: DecryptedStringWrapper,
			list: List<Alert>
		): ArrayList<Alert> {
			// Read once before the loop, so rows inserted by earlier iterations of this loop are
			// not matched here.
			val existing = dao.lookup(idelco.getDecryptedValue())
			for (alert in list) {
				val match = existing.firstOrNull {
					// The match is on idelco and type with ==, so the equals of
					// DecryptedStringWrapper and AlertType decides it.
					it.idelco == alert.idelco && it.type == alert.type
				}
				if (match != null) {
					val __db = dao.__db
					__db.assertNotSuspendingTransaction()
					__db.beginTransaction()
					try {
						// Each update gets its own transaction, so a failure on one alert leaves
						// the alerts handled before it committed.
						dao.__updateAdapterOfAlert.handle(alert)
						__db.setTransactionSuccessful()
					} finally {
						__db.endTransaction()
					}
				} else {
					dao.insertIfAbsent(alert)
				}
			}
			return dao.lookup(idelco.getDecryptedValue())
		}

		@JvmStatic
		fun insertAlert(dao: AlertDao, alert: Alert): ArrayList<Alert> {
			val insertionIndex = dao.insertIfAbsent(alert)
			if (insertionIndex == -1L) // -1 means no row was inserted
			{
				val idelco = alert.idelco.getDecryptedValue()
				val type = alert.type
				val topAlert = alert.topAlert
				val minValue = alert.minValue
				val activated = alert.activated
				val confirmed = alert.eligible
				val __db = dao.__db
				__db.assertNotSuspendingTransaction()
				// The release call sits in the finally block after endTransaction, so the
				// statement is handed back even when the update throws.
				val _stmt: SupportSQLiteStatement = dao.__preparedStmtOfUpdateAlert.acquire()
				var _argIndex = 1
				// Bind order is topAlert id, minValue, activated, eligible, idelco, then type.
				_stmt.bindLong(_argIndex, topAlert.id.toLong())
				_argIndex = 2
				_stmt.bindLong(_argIndex, minValue.toLong())
				_argIndex = 3
				_stmt.bindLong(_argIndex, (if (activated) 1 else 0).toLong())
				_argIndex = 4
				_stmt.bindLong(_argIndex, (if (confirmed) 1 else 0).toLong())
				_argIndex = 5
				_stmt.bindString(_argIndex, idelco)
				_argIndex = 6
				val _tmp: String? = type.value
				if (_tmp == null) {
					_stmt.bindNull(_argIndex)
				} else {
					_stmt.bindString(_argIndex, _tmp)
				}
				__db.beginTransaction()
				try {
					_stmt.executeUpdateDelete()
					__db.setTransactionSuccessful()
				} finally {
					__db.endTransaction()
					dao.__preparedStmtOfUpdateAlert.release(_stmt)
				}
			}
			// Returns the stored rows whichever path ran, insert or update.
			return dao.lookup(alert.idelco.getDecryptedValue())
		}
	}

	fun lookup(idelco: String?): ArrayList<Alert> {
		val _sql: RoomSQLiteQuery = RoomSQLiteQuery.acquire("SELECT * FROM card_alert where idelco = ?", 1)
		var _argIndex = 1
		// A null idelco binds NULL, and `idelco = NULL` is never true in SQL, so the result is
		// then an empty list.
		if (idelco == null) _sql.bindNull(_argIndex) else _sql.bindString(_argIndex, idelco)
		__db.assertNotSuspendingTransaction()
		val _cursor: Cursor = query(__db, _sql, false, null)
		try {
			// Each of these throws IllegalArgumentException if the column is missing from the
			// result.
			val _cursorIndexOfIdelco = getColumnIndexOrThrow(_cursor, "idelco")
			val _cursorIndexOfType = getColumnIndexOrThrow(_cursor, "type")
			val _cursorIndexOfTopAlert = getColumnIndexOrThrow(_cursor, "topAlert")
			val _cursorIndexOfActivated = getColumnIndexOrThrow(_cursor, "activated")
			val _cursorIndexOfMinValue = getColumnIndexOrThrow(_cursor, "minValue")
			val _cursorIndexOfMaxValue = getColumnIndexOrThrow(_cursor, "maxValue")
			val _cursorIndexOfAlertLimit = getColumnIndexOrThrow(_cursor, "alertLimit")
			val _cursorIndexOfEligible = getColumnIndexOrThrow(_cursor, "eligible")
			val _cursorIndexOfUpdateTime = getColumnIndexOrThrow(_cursor, "updateTime")
			val _cursorIndexOfConfirmed = getColumnIndexOrThrow(_cursor, "confirmed")
			val _result = ArrayList<Alert>(_cursor.count)
			while (_cursor.moveToNext()) {
				val _tmpIdelco: String?
				_tmpIdelco = if (_cursor.isNull(_cursorIndexOfIdelco)) {
					null
				} else {
					_cursor.getString(_cursorIndexOfIdelco)
				}
				// A null return from decodeEncryptedId makes !! throw NullPointerException, which
				// aborts the whole lookup.
				val _item_idelco: DecryptedStringWrapper =
					ConverterUtils.decodeEncryptedId(
						_tmpIdelco
					)!!
				val _tmpTypeValue: String?
				_tmpTypeValue = if (_cursor.isNull(_cursorIndexOfType)) {
					null
				} else {
					_cursor.getString(_cursorIndexOfType)
				}
				// When findAlertType returns null, for an unrecognised or NULL type, the alert
				// gets AlertType.UNKNOWN.
				val _tmpType: AlertType = ConverterUtils.findAlertType(_tmpTypeValue) ?: AlertType.UNKNOWN
				val _tmpInt: Int
				_tmpInt = _cursor.getInt(_cursorIndexOfTopAlert)
				// Matched by id. A stored 7 with no TopAlert of id 7 yields TopAlert.UNKNOWN.
				val _item_topAlert: TopAlert =
					TopAlert.values().firstOrNull { it.id == _tmpInt } ?: TopAlert.UNKNOWN
				val _tmpBoolean: Boolean
				val _tmp: Int
				_tmp = _cursor.getInt(_cursorIndexOfActivated)
				// Any non-zero value reads as true; for example, 2 gives true.
				_tmpBoolean = _tmp != 0
				val _item_activated: Boolean = _tmpBoolean
				val _item_minValue: Int
				_item_minValue = _cursor.getInt(_cursorIndexOfMinValue)
				val _item_maxValue: Int
				_item_maxValue = _cursor.getInt(_cursorIndexOfMaxValue)
				val _item_alertLimit: Int
				_item_alertLimit = _cursor.getInt(_cursorIndexOfAlertLimit)
				val _item_eligible: Boolean
				val _tmp_1: Int
				_tmp_1 = _cursor.getInt(_cursorIndexOfEligible)
				_item_eligible = _tmp_1 != 0
				val _item_updateTime: Long?
				if (_cursor.isNull(_cursorIndexOfUpdateTime)) {
					_item_updateTime = null
				} else {
					_item_updateTime = _cursor.getLong(_cursorIndexOfUpdateTime)
				}
				val _item_confirmed: Boolean
				val _tmp_2: Int
				_tmp_2 = _cursor.getInt(_cursorIndexOfConfirmed)
				_item_confirmed = _tmp_2 != 0
				_result.add(
					Alert(
						_item_idelco,
						_tmpType,
						_item_topAlert,
						_item_activated,
						_item_minValue,
						_item_maxValue,
						_item_alertLimit,
						_item_eligible,
						_item_updateTime,
						_item_confirmed
					)
				)
			}
			return _result
		} finally {
			_cursor.close()
			_sql.release()
		}
	}

	/**
	 * Returns the new rowid, or -1 when INSERT OR IGNORE skipped the row. The transaction commits
	 * in either case.
	 */
	fun insertIfAbsent(alert: Alert): Long {
		__db.assertNotSuspendingTransaction()
		__db.beginTransaction()
		try {
			val insertAndReturnId = __insertionAdapterOfAlert.insertAndReturnId(alert)
			__db.setTransactionSuccessful()
			return insertAndReturnId
		} finally {
			__db.endTransaction()
		}
	}
}
