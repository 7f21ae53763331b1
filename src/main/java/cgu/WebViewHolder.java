/*
 * Pairs a WebView with the DefaultHelper that handles it; both references are fixed at
 * construction.
 */
package cgu;

import android.webkit.WebView;

public final class WebViewHolder {

    public final DefaultHelper handler;
    public final WebView webView;

    public WebViewHolder(DefaultHelper callback, WebView webView) {
        this.handler = callback;
        this.webView = webView;
    }
}
