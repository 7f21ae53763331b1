package app.otp

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import app.binding.ScrollContentBinding
import fr.fensavo.macarte.presentation.CrunchyStickyHeaderLayout
import fr.fensavo.macarte.presentation.form_ui.FormCustomCode

// The OTP layout's views under the names the OTP code uses, in the fields that
// ScrollContentBinding's third constructor fills.

/** The "send a new code" link (textViewSendNewCode). */
val ScrollContentBinding.subtitle: View get() = phoneYearText

/** The code's squares (formCustomCodeOtp). */
val ScrollContentBinding.container: FormCustomCode get() = flexboxLayout as FormCustomCode

/** The countdown before a new code may be asked (textViewDecompte). */
val ScrollContentBinding.card: AppCompatTextView get() = build1Layout as AppCompatTextView

/** The masked phone number the code went to (textViewPhoneNumber). */
val ScrollContentBinding.detail: AppCompatTextView get() = build2Layout as AppCompatTextView

/** The "wrong number?" link (wrongNumber). */
val ScrollContentBinding.avatar: View get() = iconView

/** The screen's collapsing header (stickyHeaderLayout). */
val ScrollContentBinding.image: CrunchyStickyHeaderLayout get() = shapeableImage as CrunchyStickyHeaderLayout
