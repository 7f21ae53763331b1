/*
 * Holds a record of a token id, an active flag and a CvmCode, and labels the inherited session
 * with the id when constructed. The accessors, create, isEnabled, equals, hashCode and toString
 * update the shared companion values seed and counter, each kept in 0 to 127. Several of them
 * throw when a value derived from seed or counter has a given parity, so a call's result depends
 * on earlier calls on any instance. Text pieces and reflective method names come from
 * decodeString.
 */
package app.payment3

import arith.ModMath

class TokenRecord(
    private val tokenId: String,
    private val active2: Boolean = false,
    private val metadata: CvmCode
) : BaseSession3() {
    companion object {
        /**
         * Source characters that decodeString reads by offset and length.
         */
        private var keyChars = charArrayOf()
        private var xorKey = 8012964293358847582L
        // Control-flow counters updated by every member; some members throw when the parity they expect is off.
        private var counter = 0
        private var seed = 1
        /**
         * XORs each character of keyChars from offset onward with index times xorKey and with key.
         * offset plus length must not exceed the size of keyChars, or the array access throws.
         */
        private fun decodeString(offset: Int, length: Int, key: Char): String {
            val chars = CharArray(length)
            counter = (seed + 49) % 128
            for (index in 0 until length) {
                counter = (seed + 99) % 128
                chars[index] = (keyChars[offset + index].code.toLong() xor (index * xorKey) xor key.code.toLong()).toInt().toChar()
            }
            return String(chars)
        }
    }

    /**
     * Runs for every construction, including records made by create and copy, so each record's
     * label is its id.
     */
    init { setLabel(tokenId) }

    private fun getTokenId(): String {
        val current = seed
        val low = current and 0x55
        // Worked example: with seed 1, low is 1 and (1 xor 0x55) or 1 is 85, so next is 86.
        val next = (low + ((current xor 0x55) or low)) % 128
        counter = next
        val value = tokenId
        val mask = next and 0x2f
        val doubled = ((next xor 0x2f) or mask) shl 1
        val negated = -((next or 0x2f) and mask.inv())
        val sum = ((doubled or negated) shl 1) - (doubled xor negated)
        seed = sum % 128
        if (sum % 2 == 0) {
            throw ArithmeticException("/ by zero")
        }
        return value
    }

    fun getMetadata(): CvmCode {
        val current = seed
        val mask = current and 0x3b
        // Equals seed plus 0x3b (59). With seed 1 this gives 60, which is even, so the metadata is
        // returned and no exception is thrown.
        val next = (((current xor 0x3b) or mask) shl 1) - ((current or 0x3b) and mask.inv())
        counter = next % 128
        val parity = next % 2
        val value = metadata
        if (parity != 0) {
            throw ArithmeticException("/ by zero")
        }
        return value
    }

    fun getMetadataChecked(): CvmCode {
        val current = counter
        val mask = current and 1
        val combined = -(-((current xor 1) or mask))
        // Equals counter plus 1. With counter 0 the result 1 is odd, so metadata is returned; any
        // odd counter makes it throw NullPointerException.
        val next = (mask xor combined) + ((combined and mask) shl 1)
        seed = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        return metadata
    }

    fun isActive2(): Boolean {
        val current = counter
        val mask = current and 0x69
        // Equals counter plus 0x69 (105). With counter 0 this gives 105, which is odd, so the flag
        // is returned.
        val next = mask - ((current xor 0x69) or mask).inv() - 1
        seed = next % 128
        if (next % 2 == 0) {
            throw NullPointerException()
        }
        return active2
    }

    /**
     * Builds a new record only from the arguments, not from this record's fields, then sets seed
     * to counter plus 71 modulo 128.
     */
    fun create(tokenId: String, active2: Boolean, metadata: CvmCode): TokenRecord {
        val record = TokenRecord(tokenId, active2, metadata)
        seed = (counter + 71) % 128
        return record
    }

    /**
     * Each argument defaults to this record's value, so a call with no arguments yields a record
     * with the same three fields.
     */
    fun copy(tokenId: String = this.tokenId, active2: Boolean = this.active2, metadata: CvmCode = this.metadata) = create(tokenId, active2, metadata)

    /**
     * Returns the same flag as isActive2 but has no parity check, so it never throws; counter
     * becomes seed's new value plus 0x53.
     */
    fun isEnabled(): Boolean {
        val next = (counter + 5) % 128
        seed = next
        val value = active2
        val toggled = (next and 0x53.inv()) or (next.inv() and 0x53)
        val carry = (next and 0x53) shl 1
        counter = ((toggled and carry) + (carry or toggled)) % 128
        return value
    }

    /**
     * Checks identity, then type, tokenId, active2 and metadata in that order, and returns false
     * at the first mismatch.
     */
    override fun equals(other: Any?): Boolean {
        val current = seed
        val flipped = current xor 0x6d
        val doubled = ((current and 0x6d) or flipped) shl 1
        val negated = -flipped
        counter = ((doubled xor negated) + ((negated and doubled) shl 1)) % 128
        if (this !== other) {
            val mask = current and 0x1f
            val combined = -(-(current or 0x1f))
            val next = ((mask xor combined) + ((combined and mask) shl 1)) % 128
            counter = next
            if (other !is TokenRecord) {
                val last = counter
                // sum is counter plus 30, and inv(sum) plus twice sum equals sum minus 1, so each
                // false exit sets seed to counter plus 29.
                val sum = (last and 0x1e) + (last or 0x1e)
                seed = (sum.inv() + (sum shl 1)) % 128
                return false
            }
            seed = ((next and 0x43) + (next or 0x43)) % 128
            if (tokenId != other.tokenId) {
                val last = counter
                val sum = (last and 0x1e) + (last or 0x1e)
                seed = (sum.inv() + (sum shl 1)) % 128
                return false
            }
            var step = counter
            val toggled = (step and 0x4d.inv()) or (step.inv() and 0x4d)
            val carry = (step and 0x4d) shl 1
            val total = (toggled and carry) + (toggled or carry)
            seed = total % 128
            // total is counter plus 0x4d (77), so with counter 1 the total 78 is even and this
            // throws after tokenId has already matched.
            if (total % 2 == 0) {
                throw NullPointerException()
            }
            if (active2 != other.active2) {
                val last = counter
                val sum = (last and 0x1e) + (last or 0x1e)
                seed = (sum.inv() + (sum shl 1)) % 128
                return false
            }
            step += 55
            seed = step % 128
            if (metadata != other.metadata) {
                val last = counter
                val sum = (last and 0x1e) + (last or 0x1e)
                seed = (sum.inv() + (sum shl 1)) % 128
                return false
            }
        }
        // Reached for the same reference or when all four checks pass.
        seed = (counter + 9) % 128
        return true
    }

    /**
     * Computes (idHash * 31 + activeBit) * 31 + metaHash, where activeBit is 1 when active2 is
     * true and 0 otherwise. The id and metadata hashes come from methods looked up on Any by
     * decoded names, and the name used for the id depends on the parity of a value derived from
     * seed.
     */
    override fun hashCode(): Int {
        val current = seed
        counter = ((current xor 0x1b) + ((current and 0x1b) shl 1)) % 128
        val id: String? = this.tokenId
        var metadataHash = 0
        val tokenHash: Int
        if (id != null) {
            val flipped = current xor 0x27
            val carry = -(-((current and 0x27) shl 1))
            val next = (((flipped or carry) shl 1) - (carry xor flipped)) % 128
            counter = next
            val step = (next and 0x59) - (next or 0x59).inv() - 1
            seed = step % 128
            val parity = step % 2
            tokenHash = try {
                if (parity == 0)
                    Any::class.java.getMethod(decodeString(25, 91, '\u2d7f').intern()).invoke(id) as Int
                else
                    Any::class.java.getMethod(decodeString(94, 8, '\u2d7f').intern()).invoke(id) as Int
            } catch (e: Throwable) {
                // Reflective invocation wraps what the invoked method throws, so the cause is
                // rethrown when present, otherwise the throwable itself.
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
        } else {
            // Taken when id is null, and the id then contributes 0 to the hash.
            counter = ModMath.add(current and 0x7a, current or 0x7a, 1, 128)
            tokenHash = 0
        }
        val partial = tokenHash * 31
        var activeBit = if (active2) 1 else 0
        // True only when active2 is true; activeBit is already 1, so the branch changes only seed.
        if ((activeBit xor 1) == 0) {
            val step = counter
            val flipped = step xor 0x63
            val doubled = ((step and 0x63) or flipped) shl 1
            val negated = -flipped
            seed = (((doubled or negated) shl 1) - (doubled xor negated)) % 128
            activeBit = 1
        }
        // Adds partial and activeBit through XOR plus the doubled carry, then multiplies by 31.
        val result = ((partial xor activeBit) + ((partial and activeBit) shl 1)) * 31
        val meta: CvmCode? = metadata
        if (meta != null) {
            val step = seed
            counter = ModMath.subtract(step and 0x4d, (-(-(step or 0x4d))).inv(), 1, 128)
            seed = (counter + 25) % 128
            metadataHash = try {
                Any::class.java.getMethod(decodeString(94, 8, '\u2d7f').intern()).invoke(meta) as Int
            } catch (e: Throwable) {
                val cause = e.cause
                if (cause != null) {
                    throw cause
                }
                throw e
            }
            val after = counter
            val merged = after or 0x69
            val doubled = merged shl 1
            val negated = -((after and 0x69).inv() and merged)
            seed = ((doubled xor negated) + ((negated and doubled) shl 1)) % 128
        } else {
            seed = (counter + 5) % 128
        }
        val hash = result + metadataHash
        val last = seed
        val mask = last and 0x41
        val merged = (last xor 0x41) or mask
        counter = ((mask and merged) + (merged or mask)) % 128
        return hash
    }

    /**
     * Appends three decoded labels, each followed by tokenId, active2 or metadata, then passes a
     * one-character decoded string and the builder to StringHelper.appendInterned.
     */
    override fun toString(): String {
        val builder = StringBuilder().append(decodeString(29, 27, '\u75a1').intern()).append(tokenId)
            .append(decodeString(56, 12, '\u963d').intern()).append(active2)
            .append(decodeString(68, 25, '\u0000').intern()).append(metadata)
        val text = StringHelper.appendInterned(decodeString(93, 1, '\u4d6b'), builder)
        val current = seed
        val mask = current and 0x29
        // Equals seed plus 0x29 (41). With seed 1 this gives 42, which is even, so the text is
        // returned; an odd result throws ArithmeticException.
        val next = (((current xor 0x29) or mask) shl 1) - ((current or 0x29) and mask.inv())
        counter = next % 128
        if (next % 2 != 0) {
            throw ArithmeticException("/ by zero")
        }
        return text
    }
}
