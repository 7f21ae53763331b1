/*
 * Serves WebView requests whose URL starts with a configured prefix from the app's packaged
 * assets, and hands every other request to a wrapped CordovaWebViewClient. The same wrapped client
 * also receives the WebViewClient callbacks and authentication-token calls routed through the
 * forward methods. interceptRequest is the only method that reads urlPrefix, assetOpener and
 * cordova; the forward methods only touch delegate and the static counters. The tick and tock
 * counters are shared by every instance and rewritten by the forwarding and interception methods,
 * and each update ends in % 128 over non-negative sums, so both stay within 0 to 127. Exceptions
 * raised behind reflective calls are unwrapped to their cause and rethrown unchanged through
 * rethrow.
 */
package app.payment3;

import android.annotation.SuppressLint;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.HttpAuthHandler;
import android.webkit.MimeTypeMap;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.IOException;
import java.io.InputStream;

import org.apache.cordova.AuthenticationToken;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewClient;

/**
 * Extends CordovaWebViewClient so it can be installed where Cordova expects one. The super
 * constructor still runs, so this object is a configured Cordova client in its own right while
 * routing work to delegate.
 */
public class DelegatingWebViewClient extends CordovaWebViewClient {
    /**
     * Target of every non-prefixed request and every forward call; no constructor checks it for
     * null, so a null delegate only fails once one of those paths reaches it.
     */
    private CordovaWebViewClient delegate;
    /**
     * Compared with startsWith against the whole request URL and then cut off, so what remains is
     * the asset path handed to assetOpener.
     */
    private String urlPrefix;
    /**
     * Supplies the stream for prefixed requests; an IOException from it makes interceptRequest
     * answer null instead of a response.
     */
    private AssetOpener assetOpener;
    /**
     * Used only to reach the current activity's AssetManager, fetched again on each prefixed
     * request rather than cached.
     */
    private CordovaInterface cordova;
    /**
     * Static, so all instances and threads read and write the same two counters without any
     * synchronization.
     */
    private static int tock = 0;
    private static int tick = 1;
    /**
     * Input table for responseEncoding and read nowhere else.
     */
    private static final byte[] ENCODING_BYTES = {65, 9, -122, -101, -6, 7, 18, -18};

    /**
     * Uses a DefaultAssetOpener; the byte passed to it is ignored by that constructor.
     */
    public DelegatingWebViewClient(CordovaWebViewClient delegate, CordovaInterface cordova, String urlPrefix) {
        this(delegate, cordova, urlPrefix, new DefaultAssetOpener((byte) 0));
    }

    /**
     * The super constructor runs before any field is set, so nothing called from it can see
     * delegate or urlPrefix yet.
     */
    public DelegatingWebViewClient(CordovaWebViewClient delegate, CordovaInterface cordova, String urlPrefix, AssetOpener assetOpener) {
        super(cordova);
        this.cordova = cordova;
        this.urlPrefix = urlPrefix;
        this.delegate = delegate;
        this.assetOpener = assetOpener;
    }

    /**
     * Same defaults as the shorter constructor, but keeps the web view for the super constructor.
     */
    public DelegatingWebViewClient(CordovaWebViewClient delegate, CordovaInterface cordova, CordovaWebView appView, String urlPrefix) {
        this(delegate, cordova, appView, urlPrefix, new DefaultAssetOpener((byte) 0));
    }

    /**
     * Passes appView up to CordovaWebViewClient; this class stores no reference to it itself.
     */
    public DelegatingWebViewClient(CordovaWebViewClient delegate, CordovaInterface cordova, CordovaWebView appView, String urlPrefix, AssetOpener opener) {
        super(cordova, appView);
        this.cordova = cordova;
        this.urlPrefix = urlPrefix;
        this.delegate = delegate;
        this.assetOpener = opener;
    }

    /**
     * Returns whatever the delegate returns for this host and realm, including null. The sum (i &
     * 89) + (i | 89) equals i + 89, so a tock of 50 gives 139 % 128 = 11 for tick.
     */
    public AuthenticationToken forwardRemoveAuthenticationToken(String host, String realm) {
        int i = tock;
        int i2 = (i & 89) + (i | 89);
        tick = i2 % 128;
        int i3 = i2 % 2;
        AuthenticationToken removeAuthenticationToken = this.delegate.removeAuthenticationToken(host, realm);
        if (i3 == 0) {
            int i4 = 74 / 0;
        }
        return removeAuthenticationToken;
    }

    /**
     * Reports the delegate's hash code, not this wrapper's.
     */
    public int forwardHashCode() {
        try {
            int i = tock + 125;
            tick = i % 128;
            int i1 = i % 2;
            CordovaWebViewClient client = this.delegate;
            int intValue;
            if (i1 == 0) {
                try {
                    // Method.invoke dispatches virtually, so an override of hashCode in the
                    // delegate's class is the one that runs.
                    intValue = (Integer) Object.class.getMethod("hashCode", null).invoke(client, null);
                } catch (Throwable th) {
                    // Method.invoke wraps exceptions thrown by the target method in an
                    // InvocationTargetException, whose cause is the original exception; rethrowing
                    // the cause lets callers see that exception directly, while a reflective error
                    // with no cause is rethrown as it is.
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }
                int i2 = 61 / 0;
            } else {
                try {
                    intValue = (Integer) Object.class.getMethod("hashCode", null).invoke(client, null);
                } catch (Throwable th) {
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }
            }
            return intValue;
        } catch (Throwable undeclared) {
            // Any Throwable, checked or not, leaves the method unchanged even though none is
            // declared.
            throw rethrow(undeclared);
        }
    }

    /**
     * Prefixed URLs become asset responses built here; every other URL gets the delegate's
     * shouldInterceptRequest answer, where null lets the WebView load it normally.
     */
    public WebResourceResponse interceptRequest(WebView view, String url) {
        int i = tick;
        int i4 = (i ^ 75) + ((i & 75) << 1);
        tock = i4 % 128;
        if (i4 % 2 != 0) {
            url.startsWith(this.urlPrefix);
            throw null;
        } else if (url.startsWith(this.urlPrefix)) {
            int i1 = tock;
            // Equivalent to tick = (tock + 37) % 128, because (a & b) + (a | b) always equals a +
            // b.
            tick = ((i1 & 37) + (i1 | 37)) % 128;
            String mimeType = null;
            MimeTypeMap singleton = MimeTypeMap.getSingleton();
            String substring = url.substring(this.urlPrefix.length());
            // 46 is the character code of '.'; a path without a dot keeps mimeType null, and the
            // response then carries no MIME type.
            if (substring.lastIndexOf(46) >= 0) {
                int i5 = tock;
                tick = ((i5 ^ 29) + ((i5 & 29) << 1)) % 128;
                // Takes the text after the last dot anywhere in the path, so "www/app.js" yields
                // "js", which MimeTypeMap maps to a MIME type or null if unknown.
                mimeType = singleton.getMimeTypeFromExtension(substring.substring(substring.lastIndexOf(46) + 1));
            }
            AssetManager assets = this.cordova.getActivity().getAssets();
            try {
                InputStream stream = this.assetOpener.openAsset(assets, substring);
                // The stream belongs to the returned response, and the WebView reads it; it is not
                // closed here.
                return new WebResourceResponse(mimeType, responseEncoding(), stream);
            } catch (IOException e) {
                // A missing or unreadable asset yields null, which tells the WebView to fetch the
                // URL itself instead of showing an error response.
                return null;
            }
        } else {
            WebResourceResponse shouldInterceptRequest = this.delegate.shouldInterceptRequest(view, url);
            // The counter is updated only after the delegate returns, so an exception from the
            // delegate leaves tick unchanged.
            tick = (tock + 117) % 128;
            return shouldInterceptRequest;
        }
    }

    /**
     * Returns the delegate's token for this host and realm, which may be null; tick becomes (tock
     * + 11) % 128.
     */
    public AuthenticationToken forwardGetAuthenticationToken(String host, String realm) {
        int i = tock + 11;
        tick = i % 128;
        int i2 = i % 2;
        AuthenticationToken authenticationToken = this.delegate.getAuthenticationToken(host, realm);
        if (i2 == 0) {
            int i3 = 31 / 0;
        }
        return authenticationToken;
    }

    /**
     * Compares obj with the delegate through its own equals, so the answer depends on the
     * delegate's class, not on this wrapper.
     */
    public boolean forwardEquals(Object obj) {
        try {
            tock = (tick + 115) % 128;
            CordovaWebViewClient client = this.delegate;
            boolean booleanValue;
            try {
                Object[] args = {obj};
                // The argument must be wrapped in an Object array because invoke takes its
                // arguments as varargs.
                booleanValue = (Boolean) Object.class.getMethod("equals", Object.class).invoke(client, args);
            } catch (Throwable th) {
                Throwable cause = th.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw th;
            }
            tick = (tock + 59) % 128;
            return booleanValue;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Returns the delegate's own toString text; ((a | b) << 1) - (a ^ b) equals a + b, so tick
     * becomes (tock + 95) % 128.
     */
    public String forwardToString() {
        try {
            int i0 = tock;
            tick = (((i0 | 95) << 1) - (i0 ^ 95)) % 128;
            CordovaWebViewClient client = this.delegate;
            String text;
            try {
                text = (String) Object.class.getMethod("toString", null).invoke(client, null);
            } catch (Throwable th) {
                Throwable cause = th.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw th;
            }
            int i1 = tock;
            int i = (i1 ^ 95) + ((i1 & 95) << 1);
            tick = i % 128;
            if (i % 2 == 0) {
                int i2 = 21 / 0;
            }
            return text;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Passes both scale factors to the delegate unchanged.
     */
    public void forwardOnScaleChanged(WebView view, float oldScale, float newScale) {
        try {
            tick = (tock + 65) % 128;
            ((WebViewClient) this.delegate).onScaleChanged(view, oldScale, newScale);
            int i4 = tock;
            int i5 = ((i4 | 49) << 1) - (i4 ^ 49);
            tick = i5 % 128;
            if (i5 % 2 == 0) {
                try {
                    ((Integer) Object.class.getMethod("hashCode", null).invoke(null, null)).getClass();
                    return;
                } catch (Throwable th) {
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Hands the error code, description and failing URL to the delegate, then updates tock from
     * the new tick, so both counters move on each call.
     */
    public void forwardOnReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        int i = tock;
        tick = ((((i | 35) << 1) - (i ^ 35)) % 128);
        this.delegate.onReceivedError(view, errorCode, description, failingUrl);
        int i2 = tick;
        tock = ((((i2 | 13) << 1) - (i2 ^ 13)) % 128);
    }

    /**
     * Gives the delegate both messages, so it alone decides whether to cancel or continue the
     * redirect chain.
     */
    public void forwardOnTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
        int i = tock;
        int i2 = (i ^ 53) + ((i & 53) << 1);
        tick = (i2 % 128);
        int i3 = i2 % 2;
        ((WebViewClient) this.delegate).onTooManyRedirects(view, cancelMsg, continueMsg);
        if (i3 == 0) {
            throw null;
        }
    }

    /**
     * Leaves the choice between the don't-resend and resend messages to the delegate.
     */
    public void forwardOnFormResubmission(WebView view, Message dontResend, Message resend) {
        try {
            int i = tick + 37;
            tock = i % 128;
            int i1 = i % 2;
            ((WebViewClient) this.delegate).onFormResubmission(view, dontResend, resend);
            if (i1 != 0) {
                try {
                    ((Integer) Object.class.getMethod("hashCode", null).invoke(null, null)).getClass();
                } catch (Throwable th) {
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }
            }
            int i2 = tick;
            int i3 = ((i2 | 33) << 1) - (i2 ^ 33);
            tock = i3 % 128;
            if (i3 % 2 != 0) {
                int i4 = 59 / 0;
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * The delegate receives the handler and must itself proceed or cancel the HTTP authentication
     * request.
     */
    public void forwardOnReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        try {
            int i = tock + 113;
            tick = i % 128;
            int i2 = i % 2;
            this.delegate.onReceivedHttpAuthRequest(view, handler, host, realm);
            if (i2 == 0) {
                try {
                    ((Integer) Object.class.getMethod("hashCode", null).invoke(null, null)).getClass();
                } catch (Throwable th) {
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * The delegate receives the SslErrorHandler, so whether the load proceeds or is cancelled is
     * decided there.
     */
    public void forwardOnReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        try {
            int i = tick;
            int i1 = ((i | 77) << 1) - (i ^ 77);
            tock = i1 % 128;
            int i2 = i1 % 2;
            this.delegate.onReceivedSslError(view, handler, error);
            if (i2 != 0) {
                int i3 = 11 / 0;
            }
            int i4 = tick;
            int i5 = (i4 ^ 119) + ((i4 & 119) << 1);
            tock = i5 % 128;
            if (i5 % 2 != 0) {
                try {
                    ((Integer) Object.class.getMethod("hashCode", null).invoke(null, null)).getClass();
                    return;
                } catch (Throwable th) {
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Forwards the favicon bitmap as received, which may be null.
     */
    public void forwardOnPageStarted(WebView view, String url, Bitmap facIcon) {
        int i = tock + 53;
        tick = i % 128;
        int i2 = i % 2;
        this.delegate.onPageStarted(view, url, facIcon);
        if (i2 == 0) {
            int i3 = 66 / 0;
        }
    }

    /**
     * Marked NewApi because login requests are only reported on newer platform levels.
     */
    @SuppressLint("NewApi")
    public void forwardOnReceivedLoginRequest(WebView view, String realm, String account, String args) {
        int i = tick + 15;
        tock = i % 128;
        if (i % 2 != 0) {
            this.delegate.onReceivedLoginRequest(view, realm, account, args);
            throw null;
        }
        this.delegate.onReceivedLoginRequest(view, realm, account, args);
    }

    /**
     * Reports each history update, with its reload flag, to the delegate.
     */
    public void forwardDoUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        int i = tick + 7;
        tock = i % 128;
        if (i % 2 != 0) {
            ((WebViewClient) this.delegate).doUpdateVisitedHistory(view, url, isReload);
            throw null;
        }
        ((WebViewClient) this.delegate).doUpdateVisitedHistory(view, url, isReload);
    }

    /**
     * Stores the token in the delegate's own token store, which is where the get, remove and clear
     * forwards act.
     */
    public void forwardSetAuthenticationToken(AuthenticationToken authenticationToken, String host, String realm) {
        int i = tick + 7;
        tock = i % 128;
        if (i % 2 != 0) {
            this.delegate.setAuthenticationToken(authenticationToken, host, realm);
            throw null;
        }
        this.delegate.setAuthenticationToken(authenticationToken, host, realm);
        int i2 = tock;
        int i3 = ((i2 | 33) << 1) - (i2 ^ 33);
        tick = (i3 % 128);
        if (i3 % 2 == 0) {
            int i4 = 60 / 0;
        }
    }

    /**
     * Changes the web view the delegate works with; this wrapper keeps no copy of it.
     */
    public void forwardSetWebView(CordovaWebView view) {
        int i = tock + 21;
        tick = i % 128;
        int i1 = i % 2;
        this.delegate.setWebView(view);
        if (i1 == 0) {
            int i3 = 39 / 0;
        }
        int i2 = tick;
        tock = ((i2 ^ 5) + ((i2 & 5) << 1)) % 128;
    }

    /**
     * Empties the delegate's token store; tokens kept by this wrapper's own superclass state are
     * not touched.
     */
    public void forwardClearAuthenticationTokens() {
        int i = tick;
        int i1 = (i & 25) + (i | 25);
        tock = i1 % 128;
        int i3 = i1 % 2;
        this.delegate.clearAuthenticationTokens();
        if (i3 != 0) {
            throw null;
        }
    }

    /**
     * The delegate's answer decides whether the WebView handles the key event; tick becomes (tock
     * + 65) % 128.
     */
    public boolean forwardShouldOverrideKeyEvent(WebView view, KeyEvent event) {
        int i = tock;
        tick = ((((i | 65) << 1) - (i ^ 65)) % 128);
        boolean shouldOverrideKeyEvent = ((WebViewClient) this.delegate).shouldOverrideKeyEvent(view, event);
        tock = (tick + 51) % 128;
        return shouldOverrideKeyEvent;
    }

    /**
     * Hands key events that the WebView did not consume to the delegate.
     */
    public void forwardOnUnhandledKeyEvent(WebView view, KeyEvent event) {
        try {
            tock = (tick + 107) % 128;
            ((WebViewClient) this.delegate).onUnhandledKeyEvent(view, event);
            int i2 = tick;
            int i3 = ((i2 | 39) << 1) - (i2 ^ 39);
            tock = i3 % 128;
            if (i3 % 2 != 0) {
                try {
                    ((Integer) Object.class.getMethod("hashCode", null).invoke(null, null)).getClass();
                    return;
                } catch (Throwable th) {
                    Throwable cause = th.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw th;
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * The delegate's boolean is returned as is: true keeps the WebView from loading the URL
     * itself.
     */
    public boolean forwardShouldOverrideUrlLoading(WebView view, String url) {
        tock = (tick + 21) % 128;
        boolean shouldOverrideUrlLoading = this.delegate.shouldOverrideUrlLoading(view, url);
        int i2 = tick;
        int i3 = ((i2 | 85) << 1) - (i2 ^ 85);
        tock = i3 % 128;
        if (i3 % 2 != 0) {
            int i4 = 81 / 0;
        }
        return shouldOverrideUrlLoading;
    }

    /**
     * Informs the delegate that the page at url has finished loading.
     */
    public void forwardOnPageFinished(WebView view, String url) {
        int i = tick;
        tock = ((((i | 47) << 1) - (i ^ 47)) % 128);
        this.delegate.onPageFinished(view, url);
        int i2 = tock;
        int i3 = (i2 & 77) + (i2 | 77);
        tick = (i3 % 128);
        if (i3 % 2 == 0) {
            throw null;
        }
    }

    /**
     * Informs the delegate about each resource load.
     */
    public void forwardOnLoadResource(WebView view, String url) {
        int i = tock;
        int i2 = (i ^ 103) + ((i & 103) << 1);
        tick = i2 % 128;
        int i3 = i2 % 2;
        ((WebViewClient) this.delegate).onLoadResource(view, url);
        if (i3 == 0) {
            int i4 = 24 / 0;
        }
    }

    // Decodes the encoding name handed to WebResourceResponse.
    private static String responseEncoding() {
        try {
            int i = tick + 97;
            tock = i % 128;
            int i1 = i % 2;
            // Starting value, which is also the first byte written.
            int value = 85;
            byte[] source;
            byte[] decoded;
            int index;
            int position;
            if (i1 != 0) {
                source = ENCODING_BYTES;
                decoded = new byte[2];
                if (source != null) {
                    value = 119;
                    index = 4;
                    position = 0;
                } else {
                    index = 4;
                    position = 0;
                    value = 4 - 85 - 7;
                }
            } else {
                source = ENCODING_BYTES;
                decoded = new byte[5];
                index = 3;
                if (source != null) {
                    position = 0;
                } else {
                    position = 0;
                    value = 4 - 85 - 7;
                }
            }
            // Writes bytes until position 4 has been filled, so the string built below is always
            // five characters long.
            while (true) {
                index++;
                // The cast keeps only the low 8 bits, so values that fall below -128 during the
                // subtraction wrap around.
                decoded[position] = (byte) value;
                if (position == 4) {
                    // This deprecated constructor uses 0 as the high byte of every char, so each
                    // char equals its byte taken as an unsigned value 0 to 255.
                    String text = new String(decoded, 0);
                    int i5 = tock + 99;
                    tick = i5 % 128;
                    if (i5 % 2 == 0) {
                        try {
                            ((Integer) Object.class.getMethod("hashCode", null).invoke(null, null)).getClass();
                            return text;
                        } catch (Throwable th) {
                            Throwable cause = th.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw th;
                        }
                    }
                    return text;
                }
                position++;
                // Each next byte is the previous value minus one table entry minus 7; starting
                // index 3 is incremented first, so entries 4 to 7 are consumed.
                value = value - source[index] - 7;
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Generic erasure makes the cast to T a no-op at runtime, so any Throwable, checked or not, is
     * thrown without being declared. The RuntimeException return type only lets callers write
     * throw rethrow(x); the method never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Loads asset streams through a loader found at runtime. Its counters are separate statics
     * that hide the outer class's tick and tock, so updates here never reach the outer counters.
     */
    public static final class DefaultAssetOpener implements AssetOpener {

        private static int tock;
        private static int tick = 1;
        private static int pulse;
        private static int beat = 1;

        private DefaultAssetOpener() {
        }

        /**
         * The byte argument only selects this public constructor and is never read.
         */
        public DefaultAssetOpener(byte b) {
            this();
        }

        /**
         * Looks up a class through ClassRegistry and invokes one of its static methods with the
         * asset manager and asset name, returning its InputStream. Exceptions thrown inside that
         * method reach the caller unwrapped, so an IOException from it lands in interceptRequest's
         * catch.
         */
        @Override
        public final InputStream openAsset(AssetManager assets, String assetName) throws IOException {
            try {
                int i = pulse;
                tick = (i + 85) % 128;
                int i1 = beat + 25;
                tock = i1 % 128;
                InputStream stream;
                if (i1 % 2 != 0) {
                    try {
                        Object[] args = {assets, assetName};
                        stream = (InputStream) ((Class) ClassRegistry.lookup('\0', 4, 0))
                                .getMethod("\u02cb", AssetManager.class, String.class).invoke(null, args);
                    } catch (Throwable th) {
                        Throwable cause = th.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw th;
                    }
                    int i2 = 20 / 0;
                } else {
                    tick = (i + 41) % 128;
                    i += 115;
                    tick = i % 128;
                    try {
                        Object[] args = {assets, assetName};
                        stream = (InputStream) ((Class) ClassRegistry.lookup('\0', 4, 0))
                                .getMethod("\u02cb", AssetManager.class, String.class).invoke(null, args);
                    } catch (Throwable th) {
                        Throwable cause = th.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw th;
                    }
                }
                int i2 = tock;
                int i3 = (i2 & 67) + (i2 | 67);
                beat = i3 % 128;
                if (i3 % 2 == 0) {
                    throw null;
                }
                return stream;
            } catch (Throwable undeclared) {
                throw rethrow(undeclared);
            }
        }

        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
