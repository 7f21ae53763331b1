/*
 * Styles and wires up the CGU page, or sends web links out of the WebView, depending on mode. In
 * mode 1, when a page finishes loading, the code injects the bundled stylesheet into it and, if
 * the fragment is enabled, shows the content, an optional new-terms banner and the click
 * listeners. It then schedules a call on the fragment. In mode 0, URL loads are checked: web links
 * open through an external VIEW intent and everything else stays in the WebView.
 */
package cgu

import android.util.Log
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.util.Base64
import android.webkit.WebView
import android.webkit.WebViewClient
import app.di.StringResources
import app.enrollment.CguClickListener
import app.nfc.support.launchDelayedInLifecycleScope
import app.pmp.events.FeedbackLevel
import com.urbanairship.UALog
import fr.fensavo.macarte.presentation.FeedbackView
import fr.fensavo.macarte.presentation.enrollment.cgu.CguFragment

// mode 0: opens web links outside the WebView (target unused)
// mode 1: styles the CGU page of the CguFragment given as target
class CguWebViewClient(val mode: Int, val target: Any) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        when (mode) {
            1 -> {
                val fragment = target as CguFragment
                var str3: String? = null
                // Injects the bundled stylesheet into the loaded page
                try {
                    val open = fragment.context?.assets?.open("style.css")
                    if (open != null) {
                        open.use { inputStream ->
                            val bArr2 = ByteArray(inputStream.available())
                            inputStream.read(bArr2)
                            // Flag 2 is Base64.NO_WRAP, so the encoded CSS is one unbroken line
                            // that fits inside the single-quoted JavaScript string given to atob.
                            str3 = Base64.encodeToString(bArr2, 2)
                        }
                    }
                    val webView = fragment.binding?.webview as WebView?
                    if (webView != null) {
                        // If there was no context, str3 is still null and this throws; the catch
                        // below only prints it, so styling is skipped but the setup after the try
                        // still runs.
                        val str5 = str3 ?: throw UninitializedPropertyAccessException("encoded")
                        // A javascript: URL runs the script in the page already loaded, appending
                        // a style element to its head.
                        webView.loadUrl("javascript:(function() {var parent = document.getElementsByTagName('head').item(0);var style = document.createElement('style');style.type = 'text/css';style.innerHTML = window.atob('$str5');parent.appendChild(style)})()")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // When the fragment is disabled, only the scheduled call further down runs.
                if (fragment.isEnabled) {
                    fragment.contentVisible = true
                    Log.v(fragment.javaClass.simpleName, "showUpdateAlert() called")
                    val bundle = fragment.arguments
                    if (bundle?.getBoolean("is_new_cgu") == true) {
                        val cguBinding = fragment.binding
                        if (cguBinding != null) {
                            val feedbackView = cguBinding.feedbackView as FeedbackView
                            // 0 is View.VISIBLE.
                            feedbackView.visibility = 0
                            val string = fragment.getString(StringResources.enrolement_new_cgu_title)
                            // The banner body is pageUrl when set; when pageUrl is null it falls
                            // back to the new-terms subtitle string.
                            val str4 = fragment.pageUrl
                                ?: fragment.getString(StringResources.enrolement_new_cgu_subtitle)
                            feedbackView.showMessage(FeedbackLevel.Info, string, str4, null)
                        }
                    }
                    CguFragment.v(fragment)
                    val cguBinding2 = fragment.binding
                    if (cguBinding2 != null) {
                        val button = cguBinding2.nextButton
                        if (button != null) {
                            // The same listener class is built with 0 here and with 1 for the
                            // phone-number text.
                            val cguClickListener = CguClickListener(fragment, 0)
                            button.setOnClickListener { view2 ->
                                cguClickListener.onClick(view2)
                            }
                        }
                    }
                    val cguBinding3 = fragment.binding
                    if (cguBinding3 != null) {
                        val textView = cguBinding3.phoneNumberText
                        if (textView != null) {
                            val cguClickListener2 = CguClickListener(fragment, 1)
                            textView.setOnClickListener { view2 ->
                                cguClickListener2.onClick(view2)
                            }
                        }
                    }
                }
                // Runs whether or not the fragment is enabled, after styling and listener setup.
                fragment.launchDelayedInLifecycleScope(500L) { fragment.y() }
                super.onPageFinished(view, url)
            }
            else -> super.onPageFinished(view, url)
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        when (mode) {
            0 -> {
                // A null url skips everything and still returns true, so nothing is loaded.
                if (url != null) {
                    val uri = Uri.parse(url)
                    val isAirshipScheme = "uairship" == uri.scheme
                    // Links without a web scheme and host, or Airship links, stay in the WebView
                    if (uri.scheme !in listOf("http", "https") && uri.host == null || isAirshipScheme) {
                        // For example, a tel: URI has a non-web scheme and no host, so false lets
                        // the WebView handle it, while an https URI goes on to the intent.
                        return false
                    }
                    val intent = Intent("android.intent.action.VIEW", uri)
                    // 268435456 is FLAG_ACTIVITY_NEW_TASK, which lets startActivity run from a
                    // context that is not an Activity.
                    intent.addFlags(268435456)
                    try {
                        view!!.context.startActivity(intent)
                    } catch (e: ActivityNotFoundException) {
                        // A missing handler is only logged; the method still returns true, so the
                        // link opens nowhere.
                        UALog.e(e, "No app opens $url")
                    }
                }
                // Returning true tells the WebView not to load the URL itself.
                return true
            }
            else -> return super.shouldOverrideUrlLoading(view, url)
        }
    }
}
