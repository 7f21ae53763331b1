/*
 * Holds an image's MIME type, width, height and encoded payload as strings, with Gson JSON keys
 * set by SerializedName. Equality and hashing use all four fields, and toString joins them with
 * text produced by the companion's decode.
 */
package app.payment3

import com.google.gson.annotations.SerializedName

data class EncodedImage(
    @SerializedName("mimeType") val mimeType: String,
    @SerializedName("width") val width: String,
    @SerializedName("height") val height: String,
    @SerializedName("encodedData") val encodedData: String,
) {
    companion object {
        /**
         * Seeds both the character shuffle and the per-position XOR term, so changing it changes
         * every decoded result.
         */
        private var ticker = -1376735201362684543L

        /** Decodes an obfuscated string literal; the first four characters are a salt. */
        private fun decode(str: String): String {
            val key = CharShuffler.shuffleByMask(ticker, str.toCharArray())
            for (i in 4 until key.size) {
                // Each character from index 4 on is XORed with key[i % 4] and ticker * (i - 4); at
                // i = 6 that is key[2] and ticker * 2, and at i = 4 the ticker term is zero.
                key[i] = (key[i].code.toLong().xor(key[i % 4].code.toLong())
                        .xor(ticker * (i - 4))).toInt().toChar()
            }
            return String(key, 4, key.size - 4)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EncodedImage) return false
        if (mimeType != other.mimeType) return false
        if (width != other.width) return false
        if (height != other.height) return false
        if (encodedData != other.encodedData) return false
        return true
    }

    override fun hashCode(): Int {
        // Combines the field hashes in equals' order with multiplier 31, so equal instances hash
        // alike.
        var hashCode = mimeType.hashCode()
        hashCode = hashCode * 31 + width.hashCode()
        hashCode = hashCode * 31 + height.hashCode()
        hashCode = hashCode * 31 + encodedData.hashCode()
        return hashCode
    }

    override fun toString(): String =
        decode("") + mimeType + decode("") + width +
             decode("") + height + decode("") + encodedData + decode("")
}
