/*
 * Routes selected WebView requests to `ResourceInterceptor.interceptRequest`, together with a
 * `TlsConfig` built from a `PinningTrustManager` and a list of `Resettable` listeners. The
 * `WebResourceRequest` overload delegates to `SchemeHandler.respond`, which compares the URL
 * scheme with one assembled byte by byte from `ENCODED_SCHEME`. The `String` overload instead
 * checks whether the URL starts with a prefix assembled from `ENCODED_PREFIX`. Non-matching
 * requests get null, so the WebView loads them itself. `addListener` and `removeListener` edit the
 * same list each intercepted request receives.
 */
package app.payment3;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.util.LinkedList;
import java.util.List;

public class RequestInterceptor extends WebViewClient {

    @SuppressLint("NewApi")
    public static final class SchemeHandler {
        private static int flowCounter = 1;
        private static int branchCounter;
        /**
         * Bytes that `respond` folds into the expected scheme, one per step.
         */
        private static final byte[] ENCODED_SCHEME = {};

        public static WebResourceResponse respond(RequestInterceptor interceptor, WebResourceRequest request) {
            int step = branchCounter + 9;
            flowCounter = step % 128;
            int parity = step % 2;
            int index = 3;
            int value = 104;
            int nextIndex = 5;
            String scheme;
            byte[] encoded;
            byte[] decoded;
            int position;
            // Decodes the scheme that is served locally.
            decode: {
                if (parity == 0) {
                    scheme = request.getUrl().getScheme();
                    encoded = ENCODED_SCHEME;
                    decoded = new byte[4];
                    if (encoded != null) {
                        value = 49;
                        index = 5;
                        position = 1;
                        break decode;
                    }
                    position = 1;
                } else {
                    scheme = request.getUrl().getScheme();
                    encoded = ENCODED_SCHEME;
                    decoded = new byte[5];
                    if (encoded != null) {
                        position = 0;
                        break decode;
                    }
                    nextIndex = 3;
                    position = 0;
                }
                int current = flowCounter;
                branchCounter = (((current | 0x4f) << 1) - (current ^ 0x4f)) % 128;
                int sum = value - ~-(-index) - 1;
                value = ((sum & 4) << 1) + (sum ^ 4);
                flowCounter = (branchCounter + 117) % 128;
                index = nextIndex;
            }
            // Each pass stores value at position and moves index and position on by one, as the
            // bit expressions at top and bottom both reduce to adding one. The next value is the
            // previous value plus `encoded[index]` plus 4, so 10 followed by a byte of 3 gives 17.
            while (true) {
                index = (index & 1) + (index | 1);
                decoded[position] = (byte) value;
                if (position == 4) {
                    // The hibyte constructor makes each char the unsigned byte value, so five
                    // bytes give a five-character scheme.
                    String expected = new String(decoded, 0);
                    int current = branchCounter;
                    int mixed = ((current ^ 0xb) + ((current & 0xb) << 1)) % 128;
                    flowCounter = mixed;
                    int check = (mixed ^ 0x4f) + ((mixed & 0x4f) << 1);
                    branchCounter = check % 128;
                    if (check % 2 != 0) {
                        boolean equals = scheme.equals(expected);
                        int unused = 43 / 0;
                        if (!equals) {
                            return null;
                        }
                    } else if (!scheme.equals(expected)) {
                        return null;
                    }
                    int last = flowCounter;
                    int next = ((last | 9) << 1) - (last ^ 9);
                    branchCounter = next % 128;
                    WebResourceResponse response;
                    if (next % 2 != 0) {
                        // A matching request goes to `ResourceInterceptor` with its URL, method
                        // and headers plus this interceptor's TLS config and listener list.
                        response = ResourceInterceptor.interceptRequest(request.getUrl(), request.getMethod(), request.getRequestHeaders(), getConfig(interceptor), getListeners(interceptor));
                        int unused = 55 / 0;
                    } else {
                        response = ResourceInterceptor.interceptRequest(request.getUrl(), request.getMethod(), request.getRequestHeaders(), getConfig(interceptor), getListeners(interceptor));
                    }
                    return response;
                }
                int following = (position & 0x43) + (position | 0x43);
                byte encodedByte = encoded[index];
                branchCounter = (flowCounter + 89) % 128;
                int sum = value - ~-(-encodedByte) - 1;
                value = ((sum & 4) << 1) + (sum ^ 4);
                flowCounter = (branchCounter + 117) % 128;
                position = ((following | 0xffffffbe) << 1) - (following ^ 0xffffffbe);
            }
        }
    }

    private static int flowCounter = 1;
    private static int branchCounter;
    /**
     * Bytes the `String` callback folds into the expected URL prefix.
     */
    private static final byte[] ENCODED_PREFIX = {};

    /**
     * The same list object is handed to every `ResourceInterceptor` call, so listeners added or
     * removed later affect later requests.
     */
    private final List<Resettable> listeners;
    /**
     * Built once from the trust manager in the constructor and handed to every intercepted
     * request.
     */
    private TlsConfig config;

    /**
     * Both other constructors wrap their pins or certificates in a `PinningTrustManager` and end
     * here.
     */
    public RequestInterceptor(PinningTrustManager trustManager) {
        this.listeners = new LinkedList<>();
        this.config = new TlsConfig(trustManager);
    }

    public RequestInterceptor(int[] rsaPins) {
        this(new PinningTrustManager(rsaPins));
    }

    public RequestInterceptor(String[] certs) {
        this(new PinningTrustManager(certs));
    }

    /**
     * Static reader used by `SchemeHandler.respond`, which receives the interceptor only as a
     * parameter.
     */
    public static TlsConfig getConfig(RequestInterceptor interceptor) {
        int step = (branchCounter + 123) % 128;
        flowCounter = step;
        TlsConfig result = interceptor.config;
        int next = ((step | 0x69) << 1) - (step ^ 0x69);
        branchCounter = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return result;
    }

    public static List getListeners(RequestInterceptor interceptor) {
        int step = flowCounter = (branchCounter + 71) % 128;
        List<Resettable> result = interceptor.listeners;
        int next = step + 85;
        branchCounter = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return result;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        try {
            int current = branchCounter;
            flowCounter = ((current & 1) + (current | 1)) % 128;
            int step = flowCounter + 125;
            branchCounter = step % 128;
            WebResourceResponse response;
            // Both branches delegate to `SchemeHandler.respond`, whose null result lets the
            // WebView continue normally.
            if (step % 2 != 0) {
                response = SchemeHandler.respond(this, request);
                try {
                    ((Integer) Object.class.getMethod("hashCode", null).invoke(null, null)).getClass();
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            } else {
                response = SchemeHandler.respond(this, request);
            }
            branchCounter = (flowCounter + 77) % 128;
            return response;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * This form of the callback supplies only the URL, so no method or headers are available to
     * pass on.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        int current = flowCounter;
        branchCounter = (current + 39) % 128;
        byte[] encoded = ENCODED_PREFIX;
        // Everything derives from `encoded[7]` plus one, called seed: the first index is 4 -
        // 3*seed, the first byte 0x68 - 3*seed and the length 5 - 2*seed.
        byte first = encoded[7];
        byte seed = (byte) (((first | 1) << 1) - (first ^ 1));
        byte seedCopy = seed;
        int negated = -(seedCopy * 3);
        int index = (negated ^ 4) + ((negated & 4) << 1);
        int scaled = -(seed * 3);
        int value = ((scaled | 0x68) << 1) - (scaled ^ 0x68);
        int length = 4 - ~-(seedCopy * 2);
        byte[] decoded = new byte[length];
        // Decodes the URL prefix that is served locally.
        decode: {
            int position;
            int sum;
            if (encoded == null) {
                current += 111;
                branchCounter = current % 128;
                if (current % 2 != 0) {
                    throw null;
                }
                position = 0;
                sum = length;
            } else {
                int start = 0;
                position = start + 1;
                decoded[start] = (byte) value;
                if (position == length) {
                    break decode;
                }
                byte next = encoded[index];
                sum = value;
                value = next;
            }
            // Same rule as the scheme check: each later byte is the previous byte plus
            // `encoded[index]` plus 4, with index advancing by one before each read.
            while (true) {
                int addend = -(-value);
                index = ((index | 1) << 1) - (index ^ 1);
                sum = (sum ^ addend) + ((addend & sum) << 1) + 4;
                branchCounter = (flowCounter + 107) % 128;
                int nextPosition = position + 1;
                decoded[position] = (byte) sum;
                if (nextPosition == length) {
                    break;
                }
                value = encoded[index];
                position = nextPosition;
            }
        }
        String prefix = new String(decoded, 0);
        flowCounter = (branchCounter + 117) % 128;
        // A matching URL is parsed into a `Uri` and passed with null method and headers; any other
        // URL returns null.
        if (url.startsWith(prefix)) {
            int last = flowCounter;
            branchCounter = ((last ^ 0x55) + ((last & 0x55) << 1)) % 128;
            return ResourceInterceptor.interceptRequest(Uri.parse(url), null, null, config, listeners);
        }
        return null;
    }

    /**
     * Appended to the shared list; the same listener can be added more than once.
     */
    public void addListener(Resettable listener) {
        try {
            flowCounter = (branchCounter + 25) % 128;
            this.listeners.add(listener);
            int current = flowCounter;
            int step = (current & 0x71) + (current | 0x71);
            branchCounter = step % 128;
            if (step % 2 != 0) {
                try {
                    ((Integer) Object.class.getMethod("hashCode", null).invoke(null, null)).getClass();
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

    public void removeListener(Resettable listener) {
        int step = flowCounter + 97;
        branchCounter = step % 128;
        int parity = step % 2;
        // `LinkedList.remove` drops only the first equal entry, so a listener added twice needs
        // two removals.
        this.listeners.remove(listener);
        if (parity != 0) {
            throw null;
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure turns the cast into a no-op, so the original throwable escapes without being
        // declared.
        throw (T) thrown;
    }

}
