/*
 * Holds a card's dcId and cardMetaData strings as an immutable pair, with JsonField names on both
 * fields for mapping. create copies it with optional replacements, equals and hashCode both use
 * the same two fields so equal instances hash alike, and toString joins decodeString pieces with
 * the field values through StringHelper.appendAndBuild.
 */
package app.payment3

class CardInfo2(
    @field:JsonField(name = "dcId") private val dcId: String,
    @field:JsonField(name = "cardMetaData") private val cardMetaData: String
) {

    /**
     * Always builds a new instance, so a call with no arguments gives a distinct object that still
     * compares equal.
     */
    fun create(dcId: String = this.dcId, cardMetaData: String = this.cardMetaData): CardInfo2 {
        val copy = CardInfo2(dcId, cardMetaData)
        return copy
    }

    override fun equals(other: Any?): Boolean
    {
        if (this === other) {
            return true
        }
        if (other !is CardInfo2) {
            return false
        }
        if (dcId != other.dcId) {
            return false
        }
        if (cardMetaData != other.cardMetaData) {
            return false
        }
        return true
    }

    override fun hashCode(): Int
    {
        val dcIdHash = dcId.hashCode()
        val cardMetaDataHash = cardMetaData.hashCode()
        // Field order matters: hashes 2 and 5 give 2*31+5 = 67, but swapped they give 157, and
        // large values wrap in Int arithmetic.
        return dcIdHash * 31 + cardMetaDataHash
    }

    override fun toString(): String
    {
        val builder = StringBuilder()
            .append(decodeString("", "", '\u0000', "\u0000\u0000\u0000\u0000", 0).intern()).append(dcId)
            .append(decodeString("", "", '\u2055', "\u0000\u0000\u0000\u0000", 1737757933).intern()).append(cardMetaData)
        return StringHelper.appendAndBuild(decodeString("", "", '\u5244', "\u0000\u0000\u0000\u0000", 1149627877), builder)
    }

    fun getCardMetaData(): String
    {
        return cardMetaData
    }

    fun getDcId(): String
    {
        return dcId
    }

    fun getDcIdValue(): String
    {
        return dcId
    }

    fun getCardMetadata(): String
    {
        return cardMetaData
    }

    companion object
    {
        private val mask = 1835719604
        private val seed = 0L
        private val charMask: Char = '\u0000'

        // Decodes an obfuscated string constant.
        private fun decodeString(randomInput: String, lastAnswer: String, previousValue: Char, key: String, salt: Int): String
        {
            val stateChars = key.toCharArray()
            val mixChars = lastAnswer.toCharArray()
            val input = randomInput.toCharArray()
            val mixed = mixChars.clone()
            val state = stateChars.clone()
            mixed[0] = (previousValue.code xor mixed[0].code).toChar()
            state[2] = (state[2].code + salt).toChar()
            val output = CharArray(input.size)
            // Output has one char per input char; at each step CharMixer.mixChars first updates
            // mixed and state, then mixed[(index + 3) % 4] is XORed in, so each result depends on
            // its position.
            for (index in input.indices) {
                CharMixer.mixChars(mixed, state, index)
                output[index] = (input[index].code.toLong() xor mixed[(index + 3) % 4].code.toLong() xor seed xor mask.toLong() xor charMask.code.toLong()).toInt().toChar()
            }
            return String(output)
        }
    }
}
