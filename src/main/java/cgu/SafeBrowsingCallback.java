/*
 * Receives the Boolean result of starting Safe Browsing for an AirshipWebView. A false result is
 * logged at debug level. The view's j field is then set to true and onComplete runs, whether or
 * not Safe Browsing started.
 */
package cgu;

import android.webkit.ValueCallback;

import com.urbanairship.UALog;
import com.urbanairship.webkit.AirshipWebView;

public final class SafeBrowsingCallback implements ValueCallback {

    public final AirshipWebView webView;
    public final Runnable onComplete;

    public SafeBrowsingCallback(AirshipWebView webView, Runnable onComplete) {
        this.webView = webView;
        this.onComplete = onComplete;
    }

    @Override // android.webkit.ValueCallback
    public final void onReceiveValue(Object obj) {
        Boolean bool = (Boolean) obj;
        int i = AirshipWebView.k;
        AirshipWebView airshipWebView = this.webView;
        airshipWebView.getClass();
        if (!bool.booleanValue()) {
            UALog.d("Unable to start Safe Browsing. Feature is not supported or disabled in the manifest.");
        }
        airshipWebView.j = true;
        this.onComplete.run();
    }
}
