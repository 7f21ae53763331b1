package app.nfc.support

import android.nfc.cardemulation.CardEmulation
import kotlin.jvm.internal.Ref

/**
 * Stores in [isForeground] whether the "payment" category allows a foreground preference.
 */
class ForegroundPreferenceCheck(
    private val isForeground: Ref.BooleanRef,
) : (CardEmulation) -> Unit {

    override fun invoke(cardEmulation: CardEmulation) {
        // True when the user lets the foreground app's preferred service handle payment AIDs.
        isForeground.element = cardEmulation.categoryAllowsForegroundPreference("payment")
    }
}
