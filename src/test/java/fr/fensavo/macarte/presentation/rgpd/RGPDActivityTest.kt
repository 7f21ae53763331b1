package fr.fensavo.macarte.presentation.rgpd

import android.app.Activity
import android.content.Intent
import android.text.Spanned
import android.text.style.UnderlineSpan
import android.widget.Button
import android.widget.TextView
import fr.fensavo.macarte.R
import fr.fensavo.macarte.presentation.settings.CookiesActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RGPDActivityTest {

    /**
     * The RGPD screen shows its step with the linked words highlighted; the cookies paragraph opens
     * the cookies screen without the tracking switch, and continue closes the screen with RESULT_OK.
     */
    @Test
    fun showsTheStepOpensCookiesAndEndsWithOk() {
        val intent = Intent(RuntimeEnvironment.getApplication(), RGPDActivity::class.java)
        val activity = Robolectric.buildActivity(RGPDActivity::class.java, intent).setup().get()

        val cookies = activity.requireViewById<TextView>(R.id.cookiesTextView)
        val spans = (cookies.text as Spanned).getSpans(0, cookies.text.length, UnderlineSpan::class.java)
        assertEquals(activity.getString(R.string.enrolement_rgpd_paragraphe2_bleu_mvp),
            cookies.text.subSequence((cookies.text as Spanned).getSpanStart(spans.single()), (cookies.text as Spanned).getSpanEnd(spans.single())).toString())

        cookies.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(CookiesActivity::class.java.name, opened.component!!.className)
        assertFalse(opened.getBooleanExtra("is_switch_tracking_visible", true))

        activity.requireViewById<Button>(R.id.buttonContinue).performClick()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    /** Recreated (e.g. on rotation), the screen still shows its step once, not two overlapped. */
    @Test
    fun recreatedScreenHoldsOneStep() {
        val intent = Intent(RuntimeEnvironment.getApplication(), RGPDActivity::class.java)
        val activity = Robolectric.buildActivity(RGPDActivity::class.java, intent).setup().recreate().get()

        assertEquals(1, activity.supportFragmentManager.fragments.count { it.id == R.id.fragment_rgpd_content })
    }
}
