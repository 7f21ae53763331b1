package app.converters

import android.os.Handler
import android.os.Looper
import app.callbacks.ActivityCallback
import app.callbacks.ControllerHolder
import app.codec.KeystoreCipher
import app.events2.ScopedProviderType
import app.gson.GsonFactory
import app.ids.DecryptedStringWrapper
import app.ids.EncryptedFieldWrapper
import app.math.TagDao
import app.payment2.CardScheme
import app.time.DateTime
import cards.pay.paycardsrecognizer.sdk.ndk.i_2
import fr.fensavo.macarte.data.model.card.AlertType
import fr.fensavo.macarte.data.model.card.HceCardStatus
import fr.fensavo.macarte.data.model.card.Ifr
import fr.fensavo.macarte.data.model.message.MessageStatus
import fr.fensavo.macarte.data.model.message.MessageType
import gca.caps.jaegertracing.internal.metrics.Timer
import java.math.BigDecimal
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory

/**
 * Each interface method reads value as a different type, so it must match the constructor used.
 */
class ConverterUtils : EmitterSource, Timer, ActivityCallback, i_2, ScopedProviderType {
    @JvmField
    var value: Any? = null

    // Mode 2 holds an X.509 CertificateFactory, any other mode a lazily created value.
    constructor(mode: Int) {
        if (mode != 2) {
            value = lazy(GsonFactory.INSTANCE)
        } else {
            try {
                value = CertificateFactory.getInstance("X.509")
            } catch (e: CertificateException) {
                // X.509 support is required on every Java platform, so failing to find it is
                // treated as a broken runtime rather than a recoverable error.
                throw IllegalStateException("Couldn't find X.509 CertificateFactory!?!", e)
            }
        }
    }

    constructor(value: Any?) {
        this.value = value
    }

    constructor()

    /**
     * The cast throws ClassCastException unless value is a ControllerHolder; a null callback drops
     * the event.
     */
    override fun onEvent(code: Int) {
        (value as ControllerHolder).callback?.onEvent(code)
    }

    /**
     * Emits value exactly once, then completes; o must be an Emitter.
     */
    override fun apply(o: Any?): Any? {
        val emitter = o as Emitter
        emitter.onNext(value)
        emitter.onComplete()
        return Completion()
    }

    override fun b(): Any? {
        return value
    }

    override fun durationMicros(duration: Long) {}

    // Runs the runnable on the looper held in value.
    fun post(runnable: Runnable): Completion {
        val completion = Completion()
        // value must be a Looper, so this only works for instances built around one.
        Handler(value as Looper).post(PostedTask(this, completion, runnable, 1))
        return completion
    }

    companion object {
        @JvmStatic
        fun toEpochMillis(date: DateTime?): Long? {
            return date?.toEpochMilli()
        }

        @JvmStatic
        fun fromEpochMillis(date: Long?): DateTime? {
            return date?.let {
                val seconds = TagDao.floorDiv(it, 1000L)
                DateTime.create(TagDao.floorMod(1000, it) * 1000000, seconds)
            }
        }

        @JvmStatic
        fun encodeTimestampId(timestampId: EncryptedFieldWrapper<DateTime>?): String? {
            return timestampId?.let {
                KeystoreCipher.instance.encrypt(toEpochMillis(it.encryptedField).toString())
            }
        }

        @JvmStatic
        fun decodeTimestampId(timestampId: String?): EncryptedFieldWrapper<DateTime>? {
            return timestampId?.let {
                // The decrypted text must be a plain Long, or toLong throws NumberFormatException.
                fromEpochMillis(KeystoreCipher.instance.decrypt(it).toLong())?.let { date ->
                    EncryptedFieldWrapper(date)
                }
            }
        }

        @JvmStatic
        fun encodeEncryptedId(id: DecryptedStringWrapper?): String? {
            return id?.let { KeystoreCipher.instance.encrypt(it.encryptedValue) }
        }

        @JvmStatic
        fun decodeEncryptedId(id: String?): DecryptedStringWrapper? {
            return id?.let { DecryptedStringWrapper(KeystoreCipher.instance.decrypt(it)) }
        }

        /**
         * These lookups return null when nothing matches; with duplicate keys the first declared
         * entry wins.
         */
        @JvmStatic
        fun findCardStatus(value: Int): HceCardStatus? {
            return HceCardStatus.entries.find { it.value == value }
        }

        @JvmStatic
        fun findCardStatusCode(code: Int): CardScheme? {
            return CardScheme.entries.find { it.code == code }
        }

        /**
         * Matches the enum constant name exactly and case-sensitively, unlike the lookups that use
         * a value field.
         */
        @JvmStatic
        fun findMessageType(value: String): MessageType? {
            return MessageType.entries.find { it.name == value }
        }

        @JvmStatic
        fun findAlertType(value: String): AlertType? {
            return AlertType.entries.find { it.value == value }
        }

        @JvmStatic
        fun findMessageStatus(value: String): MessageStatus? {
            return MessageStatus.entries.find { it.name == value }
        }

        @JvmStatic
        fun findIfr(value: String): Ifr? {
            return Ifr.entries.find { it.value == value }
        }

        @JvmStatic
        fun toPlainString(decimal: BigDecimal?): String {
            // Null gives an empty string; plain form avoids exponents, so 1E+3 becomes "1000".
            return decimal?.toPlainString().orEmpty()
        }

        @JvmStatic
        fun parseDecimal(decimal: String?): BigDecimal {
            // Null, blank or unparsable text yields zero with scale 1 ("0.0") instead of throwing.
            return if (decimal.isNullOrBlank()) {
                BigDecimal.valueOf(0.0)
            } else {
                decimal.toBigDecimalOrNull()
                    ?: BigDecimal.valueOf(0.0)
            }
        }
    }
}
