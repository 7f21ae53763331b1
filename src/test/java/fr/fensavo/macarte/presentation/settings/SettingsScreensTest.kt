package fr.fensavo.macarte.presentation.settings

import android.app.Activity
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import fr.fensavo.macarte.presentation.home.ParametersFragment
import org.robolectric.Shadows.shadowOf
import fr.fensavo.macarte.R
import fr.fensavo.macarte.presentation.CrunchyStickyHeaderLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {

    /** The cookies page shows its text under the sticky header, and the header's close button closes it. */
    @Test
    fun cookiesPageShowsItsTextAndClosesFromTheHeader() {
        val activity = Robolectric.buildActivity(CookiesActivity::class.java).setup().get()

        assertEquals(activity.getString(R.string.screens2_cookies_text), activity.requireViewById<TextView>(R.id.text).text.toString())
        val header = activity.requireViewById<CrunchyStickyHeaderLayout>(R.id.stickyHeader)
        header.binding.buttonClose.performClick()
        assertTrue(activity.isFinishing)
    }

    /** The contact page binds its card under the simple header, whose back button closes it. */
    @Test
    fun contactPageBindsItsCardAndGoesBack() {
        val activity = Robolectric.buildActivity(ContactActivity::class.java).setup().get()

        assertEquals(activity.getString(R.string.screens2_contact_text), activity.binding!!.title.text.toString())
        activity.binding!!.headerView.binding.buttonBack.performClick()
        assertTrue(activity.isFinishing)
    }

    /** The settings GDPR screen (no code in the tree opens it) in close mode shows its title with the close button only, which closes it. */
    @Test
    fun gdprScreenInCloseModeClosesFromItsBar() {
        GDPRActivity.showBackButton = false
        val activity = Robolectric.buildActivity(GDPRActivity::class.java).setup().get()
        val bar = activity.appBarLayoutBinding

        assertEquals(activity.getString(R.string.parametres_rgpd_title), bar.titleText.text.toString())
        assertEquals(android.view.View.GONE, bar.backButton.visibility)
        bar.closeButton.performClick()
        assertTrue(activity.isFinishing)
    }

    /**
     * The parameters' rows open the privacy policy, the editor's information and the Welritec
     * unsubscription from the Intents they send: each shows its text and closes from its header.
     */
    @Test
    fun parametersRowsOpenThePolicyEditorAndUnsubscribeScreens() {
        val home = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        home.setTheme(R.style.Theme_MaterialComponents_Light_NoActionBar)
        home.supportFragmentManager.beginTransaction().add(android.R.id.content, ParametersFragment()).commitNow()
        fun <T : Activity> open(row: Int, screen: Class<T>): T {
            home.requireViewById<android.view.View>(row).performClick()
            val intent = shadowOf(home).nextStartedActivity
            assertEquals(screen.name, intent.component!!.className)
            return Robolectric.buildActivity(screen, intent).setup().get()
        }

        val policy = open(R.id.dataProtectionLink, GDPRPolicyActivity::class.java)
        assertEquals(policy.getString(R.string.screens2_gdpr_policy_text), policy.requireViewById<TextView>(R.id.text).text.toString())
        policy.requireViewById<CrunchyStickyHeaderLayout>(R.id.stickyHeader).binding.buttonClose.performClick()
        assertTrue(policy.isFinishing)

        val editor = open(R.id.editorInformationLink, EditorInformationActivity::class.java)
        assertEquals(editor.getString(R.string.screens2_editor_text), (editor.binding!!.textView as TextView).text.toString())
        editor.requireViewById<CrunchyStickyHeaderLayout>(R.id.stickyHeader).binding.buttonBack.performClick()
        assertTrue(editor.isFinishing)

        val unsubscribe = open(R.id.unsubscribeLink, UnsubscribeWelritecActivity::class.java)
        assertEquals(unsubscribe.getString(R.string.screens2_unsubscribe_text), unsubscribe.binding!!.title.text.toString())
        unsubscribe.binding!!.headerView.binding.buttonBack.performClick()
        assertTrue(unsubscribe.isFinishing)
    }
}
