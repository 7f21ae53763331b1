package app.alerts

import protect.runtime.ClassInitializer
import fr.fensavo.macarte.EWalletApplication
import fr.fensavo.macarte.presentation.settings.FAQCategory
import fr.fensavo.macarte.presentation.settings.FAQQuestion
import org.json.JSONArray

/**
 * Stateless factory used through the shared instance; the private constructor means no other
 * instance can exist. It reads the FAQ that ships with the app, the asset faq.json: a list of
 * categories, each with its questions and answers.
 */
class DefaultInstanceFactory private constructor() : Function0<Any?> {
    override fun invoke(): List<FAQCategory> {
        val text = EWalletApplication.getAppContext().assets.open(FAQ_ASSET).bufferedReader().use { it.readText() }
        val categories = JSONArray(text)
        return (0 until categories.length()).map { i ->
            val category = categories.getJSONObject(i)
            val questions = category.getJSONArray("questions")
            FAQCategory(
                category.getString("categoryId"),
                category.getString("titleText"),
                category.getString("descriptionText"),
                (0 until questions.length()).map { j ->
                    val question = questions.getJSONObject(j)
                    FAQQuestion(question.getString("question"), question.getString("answer"))
                }
            )
        }
    }

    companion object {
        private const val FAQ_ASSET = "faq.json"

        // Runs once, when the class is first initialized.
        init {
            ClassInitializer.onInitialize(DefaultInstanceFactory::class.java)
        }

        @JvmField
        val instance = DefaultInstanceFactory()
    }
}
