package common.kotlin.extensions

import androidx.core.text.HtmlCompat

/**
 * Renders the string's <b> tags as bold text.
 */
fun String.formatBold(): CharSequence = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)
