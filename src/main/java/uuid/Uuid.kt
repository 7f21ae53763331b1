/*
 * Builds a random identifier whose bytes carry the version-4 and variant marks, while equality,
 * hashing and text form come from native code. Values looked up in StringTable choose the buffer
 * size and byte positions.
 */
package uuid

import app.payment3.StringHelper
import protect.runtime.ClassInitializer
import protect.runtime.StringTable
import kotlin.random.Random

public class Uuid {
    internal val bytes: ByteArray

    init {
        // Random bytes with the version and variant bits set
        val sizeKey = StringTable.get(251)
        // A negative table value gives 33 bytes, zero gives 16, and a positive value gives 200.
        val size = if (sizeKey >= 0) (if (sizeKey != 0) 200 else 16) else 33
        val buffer = Random.nextBytes(size)
        val versionKey = StringTable.get(252)
        val version =
            (buffer[if (versionKey >= 0) (if (versionKey != 0) -161 else 1406866121) else 6].toInt() and 0xf or 0x40).toByte()
        val versionTarget = StringTable.get(253)
        buffer[if (versionTarget >= 0) (if (versionTarget != 0) 7 else 1417684432) else -122] = version
        val variantKey = StringTable.get(254)
        val variantIndex = if (variantKey >= 0) (if (variantKey != 0) -1 else 8) else 95
        // Keeps the low six bits, clears bit 6 and sets bit 7, giving the 10 variant pattern.
        buffer[variantIndex] = (buffer[variantIndex].toInt() and 0x3f or 0x80).toByte()
        this.bytes = buffer
        if (bytes.size != size) {
            throw IllegalArgumentException(StringHelper.concatInt(StringTable.get("334"), bytes.size))
        }
    }

    external override fun equals(other: Any?): Boolean

    external override fun hashCode(): Int

    external override fun toString(): String

    private companion object {
        init {
            ClassInitializer.onInitialize(Uuid::class.java)
        }

        /**
         * Character spans of the 8-4-4-4-12 dashed text; GROUP_RANGES lists the matching byte
         * spans.
         */
        private val SEGMENT_RANGES = listOf(
            0 until 8, 9 until 13, 14 until 18, 19 until 23, 24 until 36
        )
        private val DASH_POSITIONS = listOf(8, 13, 18, 23)
        private val GROUP_RANGES = listOf(
            0 until 4, 4 until 6, 6 until 8, 8 until 10, 10 until 16
        )
        private val HEX_DIGITS = ('0'..'9') + ('a'..'f')
    }
}
