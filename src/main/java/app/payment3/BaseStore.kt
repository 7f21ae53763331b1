/*
 * Writes and reads string values by key through the KeyValueStore singleton and logs each step
 * through AppLog. store logs the key and value, then writes. load reads through fetch and returns
 * the stored value only when it is non-empty and the subclass's matches accepts it for the given
 * input; otherwise it returns null. The companion holds the branchCounter and branchToggle
 * counters, shared by every instance, which each method updates. Its decode method rebuilds the
 * log message strings from the companion tables.
 */
package app.payment3

abstract class BaseStore() {
    fun store(key: String, value: String) {
        AppLog.logTrace(
            decode(-1657124704, -23, 53.toShort(), 1287967753, 0.toByte()).intern() + key +
                decode(-1657124672, -23, (-122).toShort(), 1287967673, 0.toByte()).intern() + value
        )
        // The write runs after the trace log, so the key and value reach the log even if the write
        // then throws.
        KeyValueStore.getInstance().write(key, value)
        val next = branchCounter + 35
        branchToggle = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
    }

    /**
     * Returns null in three cases: the key is absent, the read failed, or the stored value is
     * empty or is rejected by matches.
     */
    fun load(key: String, input: String): String? {
        branchToggle = (branchCounter + 11) % 128
        var result: String? = null
        val storedValue = fetch(key)
        if (storedValue == null) {
            branchCounter = (branchToggle + 87) % 128
        } else {
            branchToggle = (branchCounter + 33) % 128
            // An empty stored value is handled like a missing one: matches is never called for it,
            // and null is returned.
            val nonEmpty = if (storedValue.length > 0) {
                branchCounter = (branchToggle + 17) % 128
                true
            } else {
                branchCounter = (branchToggle + 55) % 128
                false
            }
            var matched = false
            if (nonEmpty) {
                branchToggle = (branchCounter + 49) % 128
                matched = matches(storedValue, input)
            }
            // The counter updates in both branches do not affect the result; only result =
            // storedValue decides what load returns.
            if (matched) {
                val toggled = (branchCounter + 37) % 128
                branchToggle = toggled
                branchCounter = (toggled + 13) % 128
                val counted = (toggled + 43) % 128
                branchCounter = counted
                branchToggle = (counted + 33) % 128
                result = storedValue
            } else {
                val current = branchCounter
                branchToggle = (current + 91) % 128
                branchToggle = (current + 77) % 128
            }
        }
        branchCounter = (branchToggle + 9) % 128
        return result
    }

    /**
     * Any exception thrown while reading is logged at debug level and turned into null, so callers
     * cannot tell a failed read from an absent key.
     */
    private fun fetch(key: String): String? {
        branchCounter = (branchToggle + 25) % 128
        var result: String?
        try {
            AppLog.logTrace(decode(-1657124643, -23, (-32).toShort(), 1287967753, 0.toByte()).intern())
            result = KeyValueStore.getInstance().read(key)
            branchCounter = (branchToggle + 37) % 128
        } catch (e: Exception) {
            AppLog.logDebug(decode(-1657124576, -23, (-59).toShort(), 1287967753, 0.toByte()).intern() + e)
            result = null
        }
        val next = branchToggle + 1
        branchCounter = next % 128
        if (next % 2 != 0) {
            throw NullPointerException()
        }
        return result
    }

    /**
     * Decides whether a stored value is accepted for the given input; load calls it only with a
     * non-empty stored value.
     */
    abstract fun matches(stored: String, input: String): Boolean

    companion object {
        // Opaque branch state; its parity keeps the throw branches unreachable.
        private var branchCounter: Int = 0
        private var branchToggle: Int = 1

        private var shortTable: ShortArray? = null
        private var byteTable: ByteArray? = byteArrayOf()
        private var lengthBase: Int = 22
        private var offsetBase: Int = 1657124724
        private var charBase: Int = -1287967629

        // Rebuilds a string from the lookup tables.
        private fun decode(offset: Int, lengthDelta: Int, charDelta: Short, firstChar: Int, xorMask: Byte): String {
            val sb = StringBuilder()
            val base = lengthBase
            var length = lengthDelta + base
            var extra = 0
            var index = 1

            // A computed length of exactly -1 takes the table-lookup path.
            if (length == -1) {
                val next = branchCounter + 5
                branchToggle = next % 128
                if (next % 2 != 0) {
                    extra = 1
                }
            }
            // When extra is set, the real length is read from byteTable, or from shortTable when
            // byteTable is null. Extra also moves the start position by one.
            if (extra != 0) {
                var next = branchCounter
                branchToggle = (next + 55) % 128
                val bytes = byteTable
                if (bytes != null) {
                    next += 85
                    branchToggle = next % 128
                    length = (if (next % 2 == 0) bytes[offset % offsetBase] % base else bytes[offsetBase + offset] + base).toByte().toInt()
                } else {
                    length = (shortTable!![offsetBase + offset] + base).toShort().toInt()
                }
            }
            // A length of zero or less returns an empty string without reading either table.
            if (length > 0) {
                var position = offset + length - 2 + offsetBase + extra
                var current = (firstChar + charBase).toChar()
                sb.append(current)
                while (index < length) {
                    val bytes = byteTable
                    val step = if (bytes != null) {
                        (bytes[position] + charDelta).toByte().toInt()
                    } else {
                        (shortTable!![position] + charDelta).toShort().toInt()
                    }
                    // The step is the table entry plus charDelta, XORed with xorMask, and then
                    // added to the previous character's code. Position walks the table backwards.
                    current = (current.code + (step xor xorMask.toInt())).toChar()
                    position--
                    sb.append(current)
                    index++
                }
            }
            return sb.toString()
        }
    }
}
