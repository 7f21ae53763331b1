/*
 * Extends Cordova's SystemWebViewClient so that selected web requests are answered by
 * ResourceInterceptor, using a TlsConfig built around a PinningTrustManager; other requests fall
 * through to the base client. Each constructor ends in the one taking a PinningTrustManager, which
 * wraps it in the bridge. interceptUrl compares the URL against a prefix assembled from cipherKey.
 * interceptRequest delegates to SchemeMatcher, which compares the request scheme against a name
 * assembled from schemeKey and returns null on a mismatch. Registered Resettable listeners are
 * passed along with every intercepted request.
 */
package app.payment3;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.util.LinkedList;
import java.util.List;

import org.apache.cordova.engine.SystemWebViewClient;
import org.apache.cordova.engine.SystemWebViewEngine;

public class InterceptingWebViewClient extends SystemWebViewClient{
    private static final byte[] cipherKey = {61, -107, 90, 59, -85, 37, 111, 21};
    private TlsConfig bridge;
    /**
     * Keeps insertion order and allows duplicates; remove drops only the first matching entry.
     */
    private final List<Resettable> listeners = new LinkedList<>();

    public InterceptingWebViewClient(SystemWebViewEngine engine, PinningTrustManager manager){
        super(engine);
        bridge = new TlsConfig(manager);
    }

    public InterceptingWebViewClient(SystemWebViewEngine engine, int[] keyStoreRawId){
        this(engine, new PinningTrustManager(keyStoreRawId));
    }

    public InterceptingWebViewClient(SystemWebViewEngine engine, String[] assetsKeyStores){
        this(engine, new PinningTrustManager(assetsKeyStores));
    }

    /**
     * These static accessors let the nested SchemeMatcher pass on this client's live bridge and
     * listener list itself, not a copy.
     */
    public static List getListeners(InterceptingWebViewClient client){
        return client.listeners;
    }

    public static TlsConfig getBridge(InterceptingWebViewClient client){
        return client.bridge;
    }

    public void addListener(Resettable listener){
        listeners.add(listener);
    }

    public void removeListener(Resettable listener){
        listeners.remove(listener);
    }

    public WebResourceResponse interceptUrl(WebView view, String url){
        // Builds the intercepted URL prefix from the key table
        byte seed = (byte) (cipherKey[7] - 1);
        // Both the array length and the starting byte derive from cipherKey[7], so changing that
        // entry changes the prefix's length as well as its content.
        byte[] prefix = new byte[5 - seed * 3];
        int value = seed * 3 + 104;
        int keyIndex = seed * 2 + 4;
        for (int i = 0; i < prefix.length; i++){
            if (i > 0){
                // Each following byte steps down from the previous one by the next key entry, plus
                // 4.
                value = value - cipherKey[keyIndex++] + 4;
            }
            prefix[i] = (byte) value;
        }
        // The String(byte[], int) constructor uses 0 as the high byte, so each byte becomes one
        // char in the range 0 to 255. A matching URL is forwarded with a null method and null
        // headers.
        return url.startsWith(new String(prefix, 0))
                ? ResourceInterceptor.interceptRequest(Uri.parse(url), null, null, bridge, listeners)
                : super.shouldInterceptRequest(view, url);
    }

    public WebResourceResponse interceptRequest(WebView view, WebResourceRequest request){
        WebResourceResponse response = SchemeMatcher.handleSchemeRequest(this, request);
        // Null means the scheme did not match, so the request-based base handler runs instead.
        if (response == null){
            return super.shouldInterceptRequest(view, request);
        }
        return response;
    }

    /**
     * WebResourceRequest needs API level 21; the annotation silences lint's API-level check for
     * this class.
     */
    @SuppressLint("NewApi")
    public static final class SchemeMatcher{
        private static final byte[] schemeKey = {29, 70, 77, 56, 27, -127, -73, -46};

        public static WebResourceResponse handleSchemeRequest(InterceptingWebViewClient client, WebResourceRequest request){
            String format = request.getUrl().getScheme();
            // Builds the handled scheme name from the key table
            byte seed = (byte) (schemeKey[7] + 1);
            byte[] schemeBytes = new byte[5 - seed * 3];
            int value = seed * 2 + 104;
            int keyIndex = 4 - seed * 2;
            for (int i = 0; i < schemeBytes.length; i++){
                if (i > 0){
                    // This is built the same way as the URL prefix, but seeded from schemeKey[7]
                    // plus one and stepping up by each key entry plus 4.
                    value = value + schemeKey[keyIndex++] + 4;
                }
                schemeBytes[i] = (byte) value;
            }
            // On a match the request's own method and headers are forwarded, unlike interceptUrl.
            return (format.equals(new String(schemeBytes, 0)))
                    ? ResourceInterceptor.interceptRequest(
                            request.getUrl(),
                            request.getMethod(),
                            request.getRequestHeaders(),
                            getBridge(client),
                            getListeners(client))
                    : null;
        }
    }
}
