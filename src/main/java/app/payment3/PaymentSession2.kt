/*
 * Builds a card session controller for the given profile and listener. On construction it logs the
 * card name after a decoded prefix, then configures a default CardModel and the default
 * event-category algorithm. decodeString reverses a string encoding that is keyed by decodeKey.
 */
package app.payment3

import com.cysafen.cbp.generic.common.model.CardEventListener
import com.cysafen.cbp.generic.common.model.CardModel

class PaymentSession2(profile: CardProfile2, listener: CardEventListener) : app.payment3.CardSessionController(profile, listener) {

    init {
        val prefix = decodeString("").intern()
        AppLog.logTrace(prefix + this.cardInfo.name)

        configureCard(CardModel.create(CardModel.DEFAULT_TYPE))
        setAlgorithm(EventCategory.DEFAULT)
    }

    companion object {
        private var decodeKey: Long = -5898389720742348182L

        // Opaque branch state; its parity keeps the throw below unreachable.
        private var branchCounter: Int = 1
        private var branchToggle: Int = 0

        /**
         * Shuffles the characters by decodeKey. From index 4 on, each character is XORed with one
         * of the first four characters (idx % 4) and with decodeKey times (idx - 4). For example,
         * idx 5 uses chars[1] and decodeKey × 1.
         */
        private fun decodeString(str: String): String {
            branchToggle = (branchCounter + 13) % 128
            if (branchToggle % 2 != 0) throw NullPointerException()
            val chars = CharShuffler.shuffleByMask(decodeKey, str.toCharArray())
            branchCounter = (branchToggle + 111) % 128
            for (idx in 4 until chars.size) {
                val mask = chars[idx % 4].code.toLong()
                chars[idx] = (chars[idx].code.toLong() xor mask xor (decodeKey * (idx - 4))).toInt().toChar()
                branchCounter = (branchToggle + 3) % 128
            }
            // The first four characters act only as masks and are left out of the result.
            return String(chars, 4, chars.size - 4)
        }
    }
}
