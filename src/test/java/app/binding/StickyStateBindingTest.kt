package app.binding

import android.widget.Button
import androidx.appcompat.widget.AppCompatTextView
import fr.fensavo.macarte.R
import fr.fensavo.macarte.presentation.CrunchyStickyHeaderLayout
import fr.fensavo.macarte.presentation.settings.CookiesActivity
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StickyStateBindingTest {

    /** A binding built around a sticky header layout gives that layout as its root. */
    @Test
    fun headerLayoutBindingGivesTheHeaderAsRoot() {
        val activity = Robolectric.buildActivity(CookiesActivity::class.java).setup().get()
        val header = activity.requireViewById<CrunchyStickyHeaderLayout>(R.id.stickyHeader)
        val binding = StickyStateBinding(header, Button(activity), AppCompatTextView(activity), AppCompatTextView(activity), header)

        assertSame(header, binding.getRoot())
    }
}
