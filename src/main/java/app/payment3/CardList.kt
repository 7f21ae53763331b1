/*
 * Wraps a Gson-mapped list of ContentBundle under the JSON key contents, with equality and hashing
 * delegated to that list. The getters and withContents hand out or reuse the same list object, so
 * changes made through one reference show up in every CardList sharing it, including in its equals
 * and hashCode results.
 */
package app.payment3

import com.google.gson.annotations.SerializedName

class CardList(@field:SerializedName("contents") private val contents: ArrayList<ContentBundle>) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is CardList) {
            return false
        }
        return contents == other.contents
    }

    override fun hashCode(): Int {
        return contents.hashCode()
    }

    override fun toString(): String {
        val builder = StringBuilder().append(decodeString(8, 43, '\u6450').intern()).append(contents)
        return TextUtil.appendAndBuild(decodeString(51, 1, '\u0000'), builder)
    }

    fun getContents(): ArrayList<ContentBundle> {
        return contents
    }

    fun withContents(contents: ArrayList<ContentBundle> = this.contents): CardList {
        return CardList(contents)
    }

    fun getContentsList(): ArrayList<ContentBundle> {
        return contents
    }

    companion object {
        private val key = -272203327517924103L
        private val keyChars: CharArray = charArrayOf()

        // Decodes an obfuscated string constant.
        private fun decodeString(startIndex: Int, length: Int, chars: Char): String = String(
            (0 until length).map { index ->
                (keyChars[startIndex + index].code.toLong() xor (index * key) xor chars.code.toLong()).toInt().toChar()
            }.toCharArray()
        )
    }
}
