/*
 * Walks FAQActivity through its three levels, each a fragment in R.id.frameLayoutContainer: the
 * categories, one category's questions, then one question's answer. It then goes back out with one
 * onBack call per level until the activity finishes. Every click is followed by looper.idle(), so
 * the fragment transaction has committed before the container's fragment is read again. The counts
 * and texts checked come from the app's FAQ content.
 */
package fr.fensavo.macarte.presentation.settings

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import fr.fensavo.macarte.R
import fr.fensavo.macarte.presentation.form_ui.ParameterLinkItem
import faqviews.FaqQuestionItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FAQActivityTest {

    /**
     * The FAQ lists the categories of the app's FAQ, a category lists its questions, a question
     * shows its answer with its line breaks; back returns to the category, then to the list.
     */
    @Test
    fun browsesCategoriesQuestionsAndBack() {
        val intent = Intent(RuntimeEnvironment.getApplication(), FAQActivity::class.java)
        val activity = Robolectric.buildActivity(FAQActivity::class.java, intent).setup().get()
        val looper = shadowOf(Looper.getMainLooper())
        // Runs the work posted during setup, so the root fragment is attached and its items are
        // built before they are counted.
        looper.idle()

        val root = activity.supportFragmentManager.findFragmentById(R.id.frameLayoutContainer) as FAQRootFragment
        val categories = root.binding!!.itemsContainer
        assertEquals(2, categories.childCount)
        assertEquals("Sécurité", (categories.getChildAt(1) as ParameterLinkItem).binding.text.text.toString())

        // Opening the first category puts a FAQCategoryFragment in the same container, replacing
        // the root fragment that was there.
        categories.getChildAt(0).performClick()
        looper.idle()
        val category = activity.supportFragmentManager.findFragmentById(R.id.frameLayoutContainer) as FAQCategoryFragment
        val questions = category.binding!!.itemsContainer
        assertEquals(2, questions.childCount)
        assertTrue(questions.getChildAt(1) is FaqQuestionItem)

        questions.getChildAt(0).performClick()
        looper.idle()
        val answer = activity.requireViewById<TextView>(R.id.faqAnswer).text.toString()
        assertEquals("Payer avec mon téléphone", activity.requireViewById<TextView>(R.id.faqCategoryTitle).text.toString())
        // The answer must contain real line separators and no literal backslash-n, so escaped
        // breaks in the text are turned into line breaks.
        assertTrue(answer.startsWith("Déverrouillez") && answer.contains(System.lineSeparator()) && !answer.contains("\\n"))

        // onBack takes a view, and the questions container serves only as that argument. The three
        // calls go from answer to category, from category to root, then finish the activity.
        activity.onBack(questions)
        looper.idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.frameLayoutContainer) is FAQCategoryFragment)
        activity.onBack(questions)
        looper.idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.frameLayoutContainer) is FAQRootFragment)
        activity.onBack(questions)
        // finish() sets isFinishing at once, so no looper idle is needed before this check.
        assertTrue(activity.isFinishing)
    }
}
