/*
 * A WebViewClient that passes each callback to a wrapped client, except requests whose URL begins
 * with a set prefix, which it answers itself by opening an asset through an AssetOpener and taking
 * the MIME type from the path's extension. The overrides never call the superclass, so the wrapped
 * client decides every outcome. Two static counters are shared by all instances and methods, and
 * each override shown moves one of them on modulo 128. Some overrides read that counter's parity
 * to choose a branch, so results can depend on which callbacks ran earlier, even on other
 * instances.
 */
package app.payment3;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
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

/**
 * WebViewClient that delegates to application supplied WebViewClient instance and asset loading.
 */
public class DelegatingWebViewClient2 extends WebViewClient {
    // Counters updated on each call; their parity selects the branch taken.
    private static int delegateOpIndex;
    /**
     * delegateOpIndex starts at 0 and this one at 1; every update adds a positive constant and
     * takes % 128, so both stay in 0..127.
     */
    private static int delegateStepIndex = 1;


    /**
     * Gets every callback this class does not serve from assets; it is used without a null check.
     */
    private WebViewClient delegate;
    private AssetManager assetManager;
    /**
     * A URL that starts with this string is served from assets, and the rest of the URL after it
     * becomes the asset path: prefix P followed by css/site.css gives the path css/site.css.
     */
    private String urlPrefix;
    private AssetOpener streamOpener;

    /**
     * Stores the four references as given and calls only the implicit no-argument WebViewClient
     * constructor.
     */
    public DelegatingWebViewClient2(WebViewClient delegate,   AssetManager assetManager, String urlPrefix,  AssetOpener streamOpener )
    {
        this.delegate = delegate;
        this.assetManager = assetManager;
        this.urlPrefix = urlPrefix;
        this.streamOpener = streamOpener;
    }

    /**
     * Builds a five-byte string from delegateKey: the first byte is 85, and each next byte is the
     * previous one minus the next key entry minus 7.
     */
    private static String getMimeEncoding() {
        try {
            byte[] value = delegateKey;
            byte[] valueString = new byte[5];
            int keyIndex = 4;
            int current = 85;
            decode:
            {
                byte step;
                int outIndex;
                if (value == null) {
                    int counter = delegateStepIndex + 27;
                    delegateOpIndex = counter % 128;
                    if (counter % 2 != 0) {
                        current = 75;
                        step = 3;
                    } else {
                        step = 4;
                    }
                    outIndex = 0;
                } else {
                    // The first output byte is written before any key entry is read, and keyIndex
                    // stays at 4 for the first subtraction.
                    int first = 0;
                    outIndex = first + 1;
                    valueString[first] = (byte) current;
                    if (outIndex == 5) {
                        break decode;
                    }
                    step = value[keyIndex];
                }
                // Each pass moves keyIndex on before reading the next step, so the five bytes use
                // key entries 4, 5, 6 and 7 in that order.
                while (true) {
                    keyIndex++;
                    current = current - step - 7;
                    int slot = outIndex;
                    outIndex = slot + 1;
                    valueString[slot] = (byte) current;
                    if (outIndex == 5) {
                        break;
                    }
                    step = value[keyIndex];
                }
            }
            // The deprecated String(byte[], int hibyte) constructor puts hibyte 0 above each byte,
            // so each char takes the byte's unsigned value.
            String result = new String(valueString, 0);
            int counter = delegateStepIndex + 53;
            delegateOpIndex = counter % 128;
            if (counter % 2 != 0) {
                // Invoking an instance method on null always throws here.
                try {
                    ((Integer) Object.class.getMethod("hashCode", (Class[]) null).invoke(null, (Object[]) null)).getClass();
                    return result;
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            return result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        int current = delegateOpIndex;
        // ((x | k) << 1) - (x ^ k) equals x + k; with x = 0 and k = 111 it gives 222 - 111 = 111.
        int counter = ((current | 111) << 1) - (current ^ 111);
        delegateStepIndex = counter % 128;
        int parity = counter % 2;
        // The history update is forwarded before the counter's parity is checked.
        this.delegate.doUpdateVisitedHistory(view, url, isReload);
        if (parity == 0) {
            int crash = 9 / 0;
        }
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        int current = delegateStepIndex;
        // (x ^ k) + ((x & k) << 1) is another form of x + k; with x = 1 and k = 97 it gives 96 + 2
        // = 98.
        delegateOpIndex = ((current ^ 97) + ((current & 97) << 1)) % 128;
        this.delegate.onFormResubmission(view, dontResend, resend);
        int next = delegateStepIndex;
        delegateOpIndex = ((next ^ 29) + ((next & 29) << 1)) % 128;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        int current = delegateStepIndex;
        // The counter moves both before and after forwarding, and each step adds a constant modulo
        // 128.
        delegateOpIndex = ((current ^ 57) + ((current & 57) << 1)) % 128;
        this.delegate.onLoadResource(view, url);
        delegateOpIndex = (delegateStepIndex + 99) % 128;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        try {
            int counter = delegateOpIndex + 89;
            delegateStepIndex = counter % 128;
            int parity = counter % 2;
            // The parity is taken before forwarding, so the delegate always sees the page-finished
            // event first.
            this.delegate.onPageFinished(view, url);
            if (parity == 0) {
                // Invoking an instance method on null always throws here.
                try {
                    ((Integer) Object.class.getMethod("hashCode", (Class[]) null).invoke(null, (Object[]) null)).getClass();
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            delegateOpIndex = (delegateStepIndex + 47) % 128;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        int current = delegateOpIndex;
        // (x & k) + (x | k) also equals x + k; with x = 10 and k = 47 it gives 10 + 47 = 57.
        delegateStepIndex = ((current & 47) + (current | 47)) % 128;
        this.delegate.onPageStarted(view, url, favicon);
        int next = delegateOpIndex;
        delegateStepIndex = ((next & 117) + (next | 117)) % 128;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        int counter = delegateOpIndex + 53;
        delegateStepIndex = counter % 128;
        int parity = counter % 2;
        // The error goes to the delegate unchanged, and the parity computed above is tested only
        // after this call.
        this.delegate.onReceivedError(view, errorCode, description, failingUrl);
        if (parity == 0) {
            throw null;
        }
        delegateStepIndex = (delegateOpIndex + 105) % 128;
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        int counter = delegateOpIndex + 65;
        delegateStepIndex = counter % 128;
        int parity = counter % 2;
        // The auth handler goes to the delegate as is, so the delegate must proceed with or cancel
        // the request.
        this.delegate.onReceivedHttpAuthRequest(view, handler, host, realm);
        if (parity == 0) {
            int crash = 26 / 0;
        }
    }

    @Override
    public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
        int counter = delegateStepIndex + 57;
        delegateOpIndex = counter % 128;
        // The delegate is called only when this counter is even or the SDK level is at least 95;
        // from delegateStepIndex 1 the counter is 58 and the call goes through, but from 0 it is
        // 57 and the event is dropped.
        if (counter % 2 == 0 || Build.VERSION.SDK_INT >= 95) {
            int current = delegateOpIndex;
            delegateStepIndex = ((current ^ 59) + ((current & 59) << 1)) % 128;
            this.delegate.onReceivedLoginRequest(view, realm, account, args);
            delegateStepIndex = (delegateOpIndex + 29) % 128;
        }
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        int counter = delegateStepIndex + 71;
        delegateOpIndex = counter % 128;
        int parity = counter % 2;
        // The SslErrorHandler goes to the delegate, so the delegate alone chooses whether the load
        // proceeds or is cancelled.
        this.delegate.onReceivedSslError(view, handler, error);
        if (parity != 0) {
            int crash = 27 / 0;
        }
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        int current = delegateOpIndex;
        // With x = 0 and k = 63 the sum gives 63 + 0 = 63.
        delegateStepIndex = ((current ^ 63) + ((current & 63) << 1)) % 128;
        this.delegate.onScaleChanged(view, oldScale, newScale);
        delegateOpIndex = (delegateStepIndex + 97) % 128;
    }

    @Override
    public void onTooManyRedirects(WebView view, Message cancelMsg, Message continueMsg) {
        delegateOpIndex = (delegateStepIndex + 121) % 128;
        // The delegate gets both messages and must send one of them for the load to continue or
        // stop.
        delegate.onTooManyRedirects(view, cancelMsg, continueMsg);
        int counter = delegateOpIndex + 19;
        delegateStepIndex = counter % 128;
        if (counter % 2 == 0) {
            int crash = 45 / 0;
        }
    }

    @Override
    public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
        try {
            int current = delegateOpIndex;
            delegateStepIndex = ((current & 91) + (current | 91)) % 128;
            // Key events the WebView did not handle go straight to the delegate.
            this.delegate.onUnhandledKeyEvent(view, event);
            int next = delegateOpIndex;
            int counter = (next ^ 63) + ((next & 63) << 1);
            delegateStepIndex = counter % 128;
            if (counter % 2 == 0) {
                // Invoking an instance method on null always throws here.
                try {
                    ((Integer) Object.class.getMethod("hashCode", (Class[]) null).invoke(null, (Object[]) null)).getClass();
                    return;
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        int current = delegateOpIndex;
        // With x = 0 and k = 69 the counter is 69, which is odd, so the next branch runs.
        int counter = (current ^ 69) + ((current & 69) << 1);
        delegateStepIndex = counter % 128;
        WebResourceResponse response;
        if (counter % 2 == 0) {
            boolean startsWith = url.startsWith(this.urlPrefix);
            int crash = 92 / 0;
            if (!startsWith) {
                response = this.delegate.shouldInterceptRequest(view, url);
                delegateStepIndex = (delegateOpIndex + 77) % 128;
                return response;
            }
        } else if (!url.startsWith(this.urlPrefix)) {
            response = this.delegate.shouldInterceptRequest(view, url);
            delegateStepIndex = (delegateOpIndex + 77) % 128;
            return response;
        }
        delegateStepIndex = (delegateOpIndex + 123) % 128;
        MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
        // Matching is case-sensitive and exact; everything after the prefix, including any query
        // text, becomes the asset path.
        String path = url.substring(this.urlPrefix.length());
        String mimeType;
        // The extension is the text after the last occurrence of character 46; if that character
        // is absent, the MIME type stays null.
        int lastDot = path.lastIndexOf(46);
        if (lastDot >= 0) {
            // (n & 1) + (n | 1) equals n + 1, so the substring starts just past the character: n =
            // 4 gives 0 + 5 = 5. MimeTypeMap returns null for an extension it does not know.
            mimeType = mimeTypeMap.getMimeTypeFromExtension(path.substring((lastDot & 1) + (lastDot | 1)));
        } else {
            delegateOpIndex = (delegateStepIndex + 123) % 128;
            mimeType = null;
        }

        // An IOException from the opener becomes null, so the WebView falls back to its own
        // loading; other exceptions are not caught here.
        try {
            InputStream stream = this.streamOpener.openAsset(this.assetManager, path);
            // The stream is handed to the response without being closed here, so the WebView reads
            // it.
            return new WebResourceResponse(mimeType, getMimeEncoding(), stream);
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        try {
            int current = delegateOpIndex;
            // With x = 0 and k = 67 the expression gives 134 - 67 = 67.
            int counter = ((current | 67) << 1) - (current ^ 67);
            delegateStepIndex = counter % 128;
            int parity = counter % 2;
            // The delegate's answer is returned unchanged, so it alone decides whether the WebView
            // skips the key.
            boolean handled = this.delegate.shouldOverrideKeyEvent(view, event);
            if (parity == 0) {
                // Invoking an instance method on null always throws here.
                try {
                    ((Integer) Object.class.getMethod("hashCode", (Class[]) null).invoke(null, (Object[]) null)).getClass();
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            return handled;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            int current = delegateOpIndex;
            int counter = (current ^ 95) + ((current & 95) << 1);
            delegateStepIndex = counter % 128;
            int parity = counter % 2;
            // True from the delegate stops the WebView from loading the URL itself.
            boolean handled = this.delegate.shouldOverrideUrlLoading(view, url);
            if (parity == 0) {
                // Invoking an instance method on null always throws here.
                try {
                    ((Integer) Object.class.getMethod("hashCode", (Class[]) null).invoke(null, (Object[]) null)).getClass();
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            return handled;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public String toString() {
        try {
            int counter = delegateOpIndex + 47;
            delegateStepIndex = counter % 128;
            int parity = counter % 2;
            // The description is the wrapped client's own toString, so logs show the delegate
            // rather than this wrapper.
            WebViewClient client = this.delegate;
            String description;
            if (parity == 0) {
                description = client.toString();
                // Invoking an instance method on null always throws here.
                try {
                    ((Integer) Object.class.getMethod("hashCode", (Class[]) null).invoke(null, (Object[]) null)).getClass();
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            } else {
                description = client.toString();
            }

            int current = delegateOpIndex;
            delegateStepIndex = ((current & 55) + (current | 55)) % 128;
            return description;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so it never fails, and checked exceptions leave
        // without a throws clause; the RuntimeException return type lets callers write throw
        // rethrow(x).
        throw (T) thrown;
    }

    /**
     * getMimeEncoding reads entries 4 through 7 of these eight bytes.
     */
    private static final byte[] delegateKey = {48, 66, 83, 38, -6, 7, 18, -18};
}
