package fr.fensavo.macarte.presentation.settings

import android.widget.TextView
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

    /** The GDPR screen opened from the parameters shows its title with the close button only, which closes it. */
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
}
