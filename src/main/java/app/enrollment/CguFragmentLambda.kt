/*
 * Maps one result onto CguFragment's view. A CardsSuccess fills the fragment's page fields and
 * renders the HTML in the web view. A CardsFailure flags the error and shows it. Any other value
 * is ignored.
 */
package app.enrollment

import android.webkit.WebView
import app.di.StringResources
import app.pmp.events.FeedbackLevel
import app.result.CardsFailure
import app.result.CardsSuccess
import fr.fensavo.macarte.presentation.CrunchyStickyHeaderLayout
import fr.fensavo.macarte.presentation.FeedbackView
import gca.caps.ewallet.sdk.EWalletSDKError
import gca.caps.ewallet.sdk.model.information.LegalText
import protect.runtime.ClassInitializer
import fr.fensavo.macarte.presentation.enrollment.cgu.CguFragment
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

/**
 * The CGU text's observer: a text goes into the page, whose loading ends in CguWebViewClient; a
 * failure is said on the screen and, for an SDK error, reported to the listener.
 */
class CguFragmentLambda(val fragment: CguFragment) : Lambda<Any?>(1), Function1<Any?, Any?> {
    companion object {
        init { ClassInitializer.onInitialize(CguFragmentLambda::class.java) }
    }

    override fun invoke(value: Any?): Any? {
        // With a null binding the result is dropped, and nothing is stored on the fragment, not
        // even isError.
        val binding = fragment.binding ?: return Unit
        when (value) {
            is CardsSuccess<*> -> {
                // Unchecked cast: a success carrying anything but a LegalText throws
                // ClassCastException here, before any field changes.
                val legalText = value.value as LegalText
                fragment.isError = false
                fragment.pageTitle = legalText.version
                fragment.pageText = legalText.text
                fragment.pageUrl = legalText.header
                (binding.header as CrunchyStickyHeaderLayout).setTitle(fragment.getString(StringResources.enrolement_cgu_titre))
                (binding.webview as WebView).loadDataWithBaseURL(null, legalText.text, "text/html", "utf-8", null)
            }
            is CardsFailure<*> -> {
                // isError is set before the message is shown. The listener is told only when the
                // error is an EWalletSDKError; any other error is shown on screen only.
                fragment.isError = true
                (binding.feedbackView as FeedbackView).showMessage(
                    FeedbackLevel.Error,
                    fragment.getString(StringResources.enrolement_cgu_titre),
                    fragment.getString(StringResources.enrolement_cgu_error),
                    null,
                )
                (value.error as? EWalletSDKError)?.let { fragment.listener?.onError(it.type) }
            }
        }
        return Unit
    }
}
