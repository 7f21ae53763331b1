/*
 * Holds one FAQ question and its answer, read by Moshi through FAQQuestionJsonAdapter; two
 * questions are equal when both texts are equal.
 */
package fr.fensavo.macarte.presentation.settings

import protect.runtime.ClassInitializer
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class FAQQuestion(
    @JvmField val question: String,
    @JvmField val answer: String
) {

    override fun equals(other: Any?): Boolean =
        this === other || (other is FAQQuestion && question == other.question && answer == other.answer)

    /**
     * The 31-based combination gives equal questions equal hashes, as equals requires.
     */
    override fun hashCode(): Int = question.hashCode() * 31 + answer.hashCode()

    override fun toString(): String = "FAQQuestion(question=$question, answer=$answer)"

    companion object {
        init {
            ClassInitializer.onInitialize(FAQQuestion::class.java)
        }
    }
}
