package faq

import app.pmp.events.Event2
import fr.fensavo.macarte.presentation.settings.FAQCategory

/** What the FAQ screens ask of their store, AlertSettingsStore. */
sealed class FaqIntent : Event2 {
    /** Shows the categories. */
    object Load : FaqIntent()

    data class OpenCategory(val category: FAQCategory) : FaqIntent()

    /** Opens the question at [index] of the selected category. */
    data class OpenQuestion(val index: Int) : FaqIntent()
}
