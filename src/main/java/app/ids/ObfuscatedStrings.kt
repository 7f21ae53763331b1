package app.ids

public abstract class ObfuscatedStrings {

    companion object {
        val encodedParts = arrayOf(
            byteArrayOf(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0),  // 1ère partie
            byteArrayOf(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0),// 2e partie
        )

        // The key is the XOR of both parts; it is applied cyclically to the message in place
        fun decryptBytes(myHiddenMessage: ByteArray): String {
            val firstArray: ByteArray = encodedParts[0]
            val secondArray: ByteArray = encodedParts[1]
            // The key has the first part's length. A longer second part would overflow it.
            val key = ByteArray(firstArray.size)
            for (i in secondArray.indices) {
                key[i] = (firstArray[i].toInt() xor secondArray[i].toInt()).toByte()
            }

            for (i in myHiddenMessage.indices) {
                // The message is overwritten in place and the key repeats. For a 16-byte key, byte
                // 17 uses key[0].
                myHiddenMessage[i] = (myHiddenMessage[i].toInt() xor key[i % key.size].toInt()).toByte()
            }
            return String(myHiddenMessage, charset("UTF-8"))
        }
    }
}
