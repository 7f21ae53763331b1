package fr.fensavo.macarte.presentation.settings

import protect.runtime.ClassInitializer
import moshi.JsonClass

/**
 * Paired with FAQCategoryJsonAdapter in this package. All four fields are non-null.
 */
@JsonClass(generateAdapter = true)
class FAQCategory(
    @JvmField val categoryId: String,
    @JvmField val titleText: String,
    @JvmField val descriptionText: String,
    @JvmField val questions: List<FAQQuestion>
) {

    override external fun equals(other: Any?): Boolean

    override external fun hashCode(): Int

    override external fun toString(): String

    companion object {
        init {
            ClassInitializer.onInitialize(FAQCategory::class.java)
        }
    }
}
