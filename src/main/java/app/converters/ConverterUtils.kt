/*
 * Converts each stored field type to a column value and back, as paired static functions. Instants
 * map to epoch millis, id wrappers pass through KeystoreCipher, enum columns are found by scanning
 * their entries, and decimals are stored as plain strings. The instant and id converters return
 * null for null input; the decimal pair never returns null.
 */
package app.converters

import app.codec.KeystoreCipher
import app.ids.DecryptedStringWrapper
import app.ids.EncryptedFieldWrapper
import app.payment2.CardScheme
import fr.fensavo.macarte.data.model.card.AlertType
import fr.fensavo.macarte.data.model.card.HceCardStatus
import fr.fensavo.macarte.data.model.card.Ifr
import fr.fensavo.macarte.data.model.message.MessageStatus
import fr.fensavo.macarte.data.model.message.MessageType
import java.math.BigDecimal
import org.threeten.bp.Instant as DateTime

/**
 * The database's type converters: how each field type is written to its column and read back.
 * The DAOs hold one instance, as Room's generated code does; the converters themselves are static.
 */
class ConverterUtils {
    /**
     * Set only by the Int constructor, which stores mode as a boxed Int; the no-argument
     * constructor leaves it null.
     */
    @JvmField
    var value: Any? = null

    constructor(mode: Int) {
        value = mode
    }

    constructor()

    companion object {
        @JvmStatic
        fun toEpochMillis(date: DateTime?): Long? {
            return date?.toEpochMilli()
        }

        @JvmStatic
        fun fromEpochMillis(date: Long?): DateTime? {
            return date?.let { DateTime.ofEpochMilli(it) }
        }

        // Encrypts the decimal text of the instant's epoch millis, so an instant one second after
        // the epoch is encrypted as "1000".
        @JvmStatic
        fun encodeTimestampId(timestampId: EncryptedFieldWrapper?): String? {
            return timestampId?.let {
                KeystoreCipher.encrypt(toEpochMillis(it.fieldToEncrypt).toString())
            }
        }

        // Reverses encodeTimestampId; toLong throws NumberFormatException when the decrypted text
        // is not a whole number.
        @JvmStatic
        fun decodeTimestampId(timestampId: String?): EncryptedFieldWrapper? {
            return timestampId?.let {
                fromEpochMillis(KeystoreCipher.decrypt(it).toLong())?.let { date ->
                    EncryptedFieldWrapper(date)
                }
            }
        }

        @JvmStatic
        fun encodeEncryptedId(id: DecryptedStringWrapper?): String? {
            return id?.let { KeystoreCipher.encrypt(it.fieldToEncrypt) }
        }

        @JvmStatic
        fun decodeEncryptedId(id: String?): DecryptedStringWrapper? {
            return id?.let { DecryptedStringWrapper(KeystoreCipher.decrypt(it)) }
        }

        // Each find* does a linear scan where the first matching entry wins, and an unmatched
        // value yields null rather than an error.
        @JvmStatic
        fun findCardStatus(value: Int): HceCardStatus? {
            return HceCardStatus.entries.find { it.value == value }
        }

        @JvmStatic
        fun findCardStatusCode(code: Int): CardScheme? {
            return CardScheme.entries.find { it.code == code }
        }

        // findMessageType and findMessageStatus match the exact constant name, case included, so
        // null or an unknown name yields null.
        @JvmStatic
        fun findMessageType(value: String?): MessageType? {
            return MessageType.entries.find { it.name == value }
        }

        @JvmStatic
        fun findAlertType(value: String?): AlertType? {
            return AlertType.entries.find { it.value == value }
        }

        @JvmStatic
        fun findMessageStatus(value: String?): MessageStatus? {
            return MessageStatus.entries.find { it.name == value }
        }

        @JvmStatic
        fun findIfr(value: String?): Ifr? {
            return Ifr.entries.find { it.value == value }
        }

        // Null becomes an empty string; toPlainString avoids exponent form, so 1E+3 is stored as
        // "1000".
        @JvmStatic
        fun toPlainString(decimal: BigDecimal?): String {
            return decimal?.toPlainString().orEmpty()
        }

        // Null, blank or unparsable text all read back as 0.0 with scale 1, so a null written by
        // toPlainString returns as zero, not null; "12.50" keeps its scale of 2.
        @JvmStatic
        fun parseDecimal(decimal: String?): BigDecimal {
            return if (decimal.isNullOrBlank()) {
                BigDecimal.valueOf(0.0)
            } else {
                decimal.toBigDecimalOrNull()
                    ?: BigDecimal.valueOf(0.0)
            }
        }
    }
}
