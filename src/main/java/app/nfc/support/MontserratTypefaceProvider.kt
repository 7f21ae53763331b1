/*
 * Provides Montserrat fonts through two shared instances; each invocation loads the font from
 * resources with the application context, and the result may be null.
 */
package app.nfc.support

import android.graphics.Typeface
import app.di.getAppContext
import app.dispatch2.Fonts
import androidx.core.content.res.ResourcesCompat

// Supplies a Montserrat typeface: regular for weight 0, semibold otherwise.
class MontserratTypefaceProvider private constructor(private val weight: Int) : () -> Typeface? {
    /**
     * Weight 1 of SEMIBOLD, like any nonzero value, selects semibold.
     */
    override fun invoke(): Typeface? = when (weight) {
        0 -> ResourcesCompat.getFont(getAppContext(), Fonts.montserrat_regular)
        else -> ResourcesCompat.getFont(getAppContext(), Fonts.montserrat_semibold)
    }

    companion object {
        val REGULAR = MontserratTypefaceProvider(0)
        val SEMIBOLD = MontserratTypefaceProvider(1)
    }
}
