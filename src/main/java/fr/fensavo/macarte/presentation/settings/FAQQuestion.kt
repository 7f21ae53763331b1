package fr.fensavo.macarte.presentation.settings

import protect.runtime.ClassInitializer
import moshi.JsonClass

/**
 * A question and answer pair, read by FAQQuestionJsonAdapter. Both fields are non-null.
 */
@JsonClass(generateAdapter = true)
class FAQQuestion(
    @JvmField val question: String,
    @JvmField val answer: String
) {

    override external fun equals(other: Any?): Boolean

    override external fun hashCode(): Int

    override external fun toString(): String

    companion object {
        init {
            ClassInitializer.onInitialize(FAQQuestion::class.java)
        }
    }
}
