/*
 * Holds one FAQ category and its questions as a value that Moshi reads through the generated
 * FAQCategoryJsonAdapter; equality, hashing and text form cover all four fields.
 */
package fr.fensavo.macarte.presentation.settings

import protect.runtime.ClassInitializer
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class FAQCategory(
    @JvmField val categoryId: String,
    @JvmField val titleText: String,
    @JvmField val descriptionText: String,
    @JvmField val questions: List<FAQQuestion>
) {

    /**
     * questions are compared as lists, element by element through FAQQuestion.equals, so two
     * categories with the same questions in another order are not equal.
     */
    override fun equals(other: Any?): Boolean =
        this === other || (other is FAQCategory && categoryId == other.categoryId && titleText == other.titleText &&
            descriptionText == other.descriptionText && questions == other.questions)

    override fun hashCode(): Int =
        ((categoryId.hashCode() * 31 + titleText.hashCode()) * 31 + descriptionText.hashCode()) * 31 + questions.hashCode()

    override fun toString(): String =
        "FAQCategory(categoryId=$categoryId, titleText=$titleText, descriptionText=$descriptionText, questions=$questions)"

    companion object {
        init {
            ClassInitializer.onInitialize(FAQCategory::class.java)
        }
    }
}
