/*
 * Shows RatingUIDialogFragment over a bare AppCompatActivity, types text into the rating comment
 * field, and checks the counter's text and colour after each edit.
 */
package app.core2

import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import fr.fensavo.macarte.R
import fr.fensavo.macarte.presentation.home.RatingUIDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The new rating dialog's comment counter, as the home shows the dialog. */
@RunWith(RobolectricTestRunner::class)
class SwitchingTextWatcherTest {

    @Test
    fun theCommentCounterCountsTypedCharactersAndTurnsToErrorAtItsLimit() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The theme is set before the dialog is shown, so the dialog's views are inflated under
        // it.
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        val dialog = RatingUIDialogFragment()
        dialog.show(activity.supportFragmentManager, "ratingUI")
        // Idling the main looper runs the pending fragment transaction, so the dialog exists
        // before its views are looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val comment = dialog.requireDialog().findViewById<EditText>(R.id.editTextRatingReason)!!
        val counter = dialog.requireDialog().findViewById<TextView>(R.id.textViewRatingCounter)!!

        // 140 characters reach the limit: the counter reads 140 of 140 and switches to the error
        // colour.
        comment.setText("a".repeat(140))
        assertEquals(activity.getString(R.string.rating_newdesign_comment_decompte, "140", "140"), counter.text.toString())
        assertEquals(ContextCompat.getColor(activity, R.color.error), counter.currentTextColor)

        // Dropping back to 37 characters shows 37 of 140 and restores the major text colour. This
        // shows the colour follows every edit, not only the first time the limit is crossed.
        comment.setText("a".repeat(37))
        assertEquals(activity.getString(R.string.rating_newdesign_comment_decompte, "37", "140"), counter.text.toString())
        assertEquals(ContextCompat.getColor(activity, R.color.text_major), counter.currentTextColor)
    }
}
