package faq

/** The FAQ screen shown in FAQActivity's container: the categories, one category, one question. */
enum class FaqDestination {
    DEFAULT,
    CATEGORY,
    QUESTION,
}
