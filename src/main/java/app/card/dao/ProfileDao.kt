/*
 * Loads the stored user profile through Room, reading only the first row of the profile table and
 * rebuilding a Profile from its columns. Identifiers and contact fields are decoded with
 * ConverterUtils, two enum fields are matched by their string value, and a group of option columns
 * is rebuilt into a nullable CustomerOptionsProfile.
 */
package app.card.dao

import android.database.Cursor
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import app.converters.ConverterUtils
import fr.fensavo.macarte.data.AppDatabase
import fr.fensavo.macarte.data.model.CustomerOptionsProfile
import fr.fensavo.macarte.data.model.Profile
import fr.fensavo.macarte.data.model.TrustedPhone
import fr.fensavo.macarte.data.model.Underage

class ProfileDao(val database: AppDatabase) : ProfileDaoBase() {
    private val converter = ConverterUtils(1)
    /**
     * An insertion adapter over the profile entity, exposed for callers outside this class.
     */
    val profileInsertionAdapter: CardEntityInsertAdapter
    /**
     * A prepared statement exposed for callers outside this class.
     */
    val clearStatement: ProfileStatement

    init {
        this.profileInsertionAdapter = CardEntityInsertAdapter(this, database, 8)
        this.clearStatement = ProfileStatement(database, 0)
        ProfileStatement(database, 1)
        ProfileStatement(database, 2)
        ProfileStatement(database, 3)
        ProfileStatement(database, 4)
    }

    /**
     * Returns null when the table has no rows. Otherwise it maps the first row, in whatever order
     * SQLite returns it.
     */
    override fun getProfile(): Profile? {
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM profile LIMIT 1", 0)
        database.assertNotSuspendingTransaction()
        val cursor: Cursor = query(database, statement, false, null)
        try {
            val idBamIndex = getColumnIndexOrThrow(cursor, "idBam")
            val emailIndex = getColumnIndexOrThrow(cursor, "email")
            val birthDateIndex = getColumnIndexOrThrow(cursor, "birthDate")
            val phoneIndex = getColumnIndexOrThrow(cursor, "phone")
            val trustedPhoneIndex = getColumnIndexOrThrow(cursor, "trustedPhone")
            val underageIndex = getColumnIndexOrThrow(cursor, "underage")
            val idCustomerIndex = getColumnIndexOrThrow(cursor, "idCustomer")
            val idHceIndex = getColumnIndexOrThrow(cursor, "idHce")
            val emailWelritecIndex = getColumnIndexOrThrow(cursor, "emailWelritec")
            val p2pEmail1Index = getColumnIndexOrThrow(cursor, "p2pEmail1")
            val p2pPhone1Index = getColumnIndexOrThrow(cursor, "p2pPhone1")
            val p2pEmail2Index = getColumnIndexOrThrow(cursor, "p2pEmail2")
            val p2pPhone2Index = getColumnIndexOrThrow(cursor, "p2pPhone2")
            val idKeyIndex = getColumnIndexOrThrow(cursor, "idKey")
            val hasContactlessIndex = getColumnIndexOrThrow(cursor, "hasContactless")
            val hasEwalletIndex = getColumnIndexOrThrow(cursor, "hasEwallet")
            val hasForeignIndex = getColumnIndexOrThrow(cursor, "hasForeign")
            val hasP2pIndex = getColumnIndexOrThrow(cursor, "hasP2p")
            val hasPaymentLimitIndex = getColumnIndexOrThrow(cursor, "hasPaymentLimit")
            val hasRemoteIndex = getColumnIndexOrThrow(cursor, "hasRemote")
            val bankIndex = getColumnIndexOrThrow(cursor, "bank")
            // Only the first row is mapped. LIMIT 1 means at most one row exists in the cursor
            // anyway.
            if (cursor.moveToFirst()) {
                // idBam and birthDate are decoded here as nullable but are asserted non-null when
                // the Profile is built, so a NULL in either column makes getProfile throw.
                val idBam = ConverterUtils.decodeEncryptedId(if (cursor.isNull(idBamIndex)) null else cursor.getString(idBamIndex))
                val email = ConverterUtils.decodeEncryptedId(if (cursor.isNull(emailIndex)) null else cursor.getString(emailIndex))
                val birthDate = ConverterUtils.decodeEncryptedId(if (cursor.isNull(birthDateIndex)) null else cursor.getString(birthDateIndex))
                val phone = ConverterUtils.decodeEncryptedId(if (cursor.isNull(phoneIndex)) null else cursor.getString(phoneIndex))
                val trustedPhoneValue: String? = if (cursor.isNull(trustedPhoneIndex)) null else cursor.getString(trustedPhoneIndex)
                // The stored string is matched against each enum constant's value. A NULL or
                // unknown string gives a null trustedPhone instead of failing.
                val trustedPhone = TrustedPhone.values().firstOrNull { it.value == trustedPhoneValue }
                val underageValue: String? = if (cursor.isNull(underageIndex)) null else cursor.getString(underageIndex)
                // Same lookup as trustedPhone: an unmatched or NULL value leaves underage null.
                val underage = Underage.values().firstOrNull { it.value == underageValue }
                val idCustomer = ConverterUtils.decodeEncryptedId(if (cursor.isNull(idCustomerIndex)) null else cursor.getString(idCustomerIndex))
                // Unlike the other identifiers, idHce is read as plain text without decoding.
                val idHce: String? = if (cursor.isNull(idHceIndex)) null else cursor.getString(idHceIndex)
                val emailWelritec = ConverterUtils.decodeEncryptedId(if (cursor.isNull(emailWelritecIndex)) null else cursor.getString(emailWelritecIndex))
                val p2pEmail1 = ConverterUtils.decodeEncryptedId(if (cursor.isNull(p2pEmail1Index)) null else cursor.getString(p2pEmail1Index))
                val p2pPhone1 = ConverterUtils.decodeEncryptedId(if (cursor.isNull(p2pPhone1Index)) null else cursor.getString(p2pPhone1Index))
                val p2pEmail2 = ConverterUtils.decodeEncryptedId(if (cursor.isNull(p2pEmail2Index)) null else cursor.getString(p2pEmail2Index))
                val p2pPhone2 = ConverterUtils.decodeEncryptedId(if (cursor.isNull(p2pPhone2Index)) null else cursor.getString(p2pPhone2Index))
                // Read as a raw long with no null check, unlike the nullable columns around it.
                val idKey: Long = cursor.getLong(idKeyIndex)
                val customerOptionsProfile: CustomerOptionsProfile?
                // The embedded options are absent only when all of their columns are null
                if (cursor.isNull(hasContactlessIndex) && cursor.isNull(hasEwalletIndex) && cursor.isNull(hasForeignIndex)
                    && cursor.isNull(hasP2pIndex) && cursor.isNull(hasPaymentLimitIndex) && cursor.isNull(hasRemoteIndex)
                    && cursor.isNull(bankIndex)
                ) {
                    customerOptionsProfile = null
                } else {
                    // The object is built with defaults and then overwritten field by field. If
                    // any one option column is non-null, every flag is read, so a NULL flag beside
                    // a set one is read through getInt.
                    customerOptionsProfile = CustomerOptionsProfile(false, false, false, false, false, false, null)
                    customerOptionsProfile.hasContactless = cursor.getInt(hasContactlessIndex) != 0
                    customerOptionsProfile.hasEwallet = cursor.getInt(hasEwalletIndex) != 0
                    customerOptionsProfile.hasForeign = cursor.getInt(hasForeignIndex) != 0
                    customerOptionsProfile.hasP2p = cursor.getInt(hasP2pIndex) != 0
                    customerOptionsProfile.hasPaymentLimit = cursor.getInt(hasPaymentLimitIndex) != 0
                    customerOptionsProfile.hasRemote = cursor.getInt(hasRemoteIndex) != 0
                    // bank is the only nullable option. It stays null when its column is NULL even
                    // though the other options are present.
                    customerOptionsProfile.bank = if (cursor.isNull(bankIndex)) null else cursor.getString(bankIndex)
                }
                // The options object is passed before idKey, matching the constructor's parameter
                // order.
                return Profile(idBam!!, email, birthDate!!, phone, trustedPhone, underage, idCustomer, idHce, emailWelritec, p2pEmail1, p2pPhone1, p2pEmail2, p2pPhone2, customerOptionsProfile, idKey)
            }
            return null
        } finally {
            // Runs on every path, including the early return and a failed non-null assertion, so
            // the cursor is closed and the query released.
            cursor.close()
            statement.release()
        }
    }
}
