/*
 * Builds a FormRandomKeypad directly on an AppCompatActivity and checks how a key sequence maps
 * onto its buttons and how a technical error swaps the keys for the feedback view.
 */
package fr.fensavo.macarte.presentation.form_ui

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FormRandomKeypadTest {

    /** Keys show the backend's sequence and send back their positions; a technical error covers the keys. */
    @Test
    fun keysFollowTheSequenceAndErrorsHideThem() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
        val keypad = FormRandomKeypad(activity)
        keypad.setKeyValues(intArrayOf(7, 3, 0, 9, 1, 8, 2, 6, 4, 5))

        assertEquals("7", keypad.formKeypadBinding.buttonOne.text)
        assertEquals("5", keypad.formKeypadBinding.buttonZero.text)
        // The sequence 7,3,0,9,1,8,2,6,4,5 puts its first value on buttonOne and its last, 5 at
        // index 9, on buttonZero, whose tag is that index as a byte.
        assertEquals(9.toByte(), keypad.formKeypadBinding.buttonZero.button.tag)
        assertEquals(View.VISIBLE, keypad.formKeypadBinding.buttonOne.button.visibility)

        keypad.showTechnicalError(false)
        assertEquals(View.INVISIBLE, keypad.formKeypadBinding.pinView.visibility)
        assertEquals(View.VISIBLE, keypad.formKeypadBinding.feedback.binding.root.visibility)
    }
}
