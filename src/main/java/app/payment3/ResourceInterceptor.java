package app.payment3;

import android.net.Uri;
import android.webkit.WebResourceResponse;

import java.io.ByteArrayInputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.cert.CertificateException;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;

/**
 * Fetches a WebView resource over HTTPS itself and turns each failure into a small error response
 * whose code names the failing stage, or into null.
 */
final class ResourceInterceptor {
    private static int opaqueState = 1;
    private static int opaqueCounter;
    private static final byte[] ENCODED_STRINGS = {102, 58, -127, -115, -59, 47, -14, 13, -51, -13, 11, -21, 59, 2, 13, -57, -12, 7, 1, 46, 15, -19, 4, 69, -57, -12, 7, 1, -5, 7, -17, -1, 14, -15, -44, -12, 7, 1, 46, 2, -38, -13, 11, -21, 59, -8, -27, -8, -3, 7, 1, 68, -84, 5, 79, -67, -12, 1, 0, 9, 2, -17, 84, -59, 57, -2, 0, -2, -11, -4, 71, -56, -9, 11, -12, 11, -5, -5, 7, 1, 14, 25, -11};
    private static int decodeSeed = 57;

    public ResourceInterceptor() {
    }

    /** Builds a small error response whose body carries the given error code. */
    private static WebResourceResponse errorResponse(int code) {
        StringBuilder sb = new StringBuilder();
        byte b = ENCODED_STRINGS[19];
        String decodeFailure = decodeString((byte) (-ENCODED_STRINGS[71]), (byte) (~b + (b << 1)), (short) 31);
        sb.append(decodeFailure);
        sb.append(code);
        sb.append(decodeString((byte) 82, 75, (byte) (decodeSeed & 84)));
        decodeFailure = sb.toString();
        // The body is the assembled text converted to bytes with the platform default charset;
        // MIME type and encoding come from decoded table strings.
        WebResourceResponse webResourceResponse = new WebResourceResponse(decodeString((byte) ENCODED_STRINGS[58], (byte) ENCODED_STRINGS[12], (byte) (-ENCODED_STRINGS[45])), decodeString((byte) 31, (byte) ENCODED_STRINGS[58], (byte) ENCODED_STRINGS[22]), new ByteArrayInputStream(decodeFailure.getBytes()));
        int i = opaqueState + 7;
        opaqueCounter = i % 128;
        if (i % 2 != 0) {
            int i2 = 8 / 0;
        }
        return webResourceResponse;
    }

    /**
     * Codes: 0 malformed URL, 1 certificate rejected during handshake while list has entries, 2
     * other handshake failure, 3 other TLS failure, 4 TlsConfig refused the connection. Any other
     * exception yields null, including a non-HTTPS URL failing the cast and an HTTP error status
     * making getInputStream throw.
     */
    public static WebResourceResponse interceptRequest(Uri uri, String str, Map<String, String> map, TlsConfig tlsConfig, List<Resettable> list) {
        try {
            HttpsURLConnection httpsURLConnection = (HttpsURLConnection) new URL(uri.toString()).openConnection();
            // TLS settings have to be applied before connect(); a false result returns before any
            // connection is opened.
            if (!tlsConfig.configureConnection(httpsURLConnection)) {
                int i = opaqueState;
                opaqueCounter = (((i | 113) << 1) - (i ^ 113)) % 128;
                return errorResponse(4);
            }
            httpsURLConnection.setInstanceFollowRedirects(true);
            if (map != null) {
                int i = opaqueState;
                opaqueCounter = ((i ^ 31) + ((i & 31) << 1)) % 128;
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    // One header name is never forwarded to the connection.
                    if (!entry.getKey().toLowerCase().equals(decodeString((byte) (-ENCODED_STRINGS[21]), (byte) ENCODED_STRINGS[32], (byte) ENCODED_STRINGS[32]))) {
                        int i2 = opaqueCounter + 69;
                        opaqueState = i2 % 128;
                        if (i2 % 2 != 0) {
                            httpsURLConnection.setRequestProperty(entry.getKey(), entry.getValue());
                        } else {
                            httpsURLConnection.setRequestProperty(entry.getKey(), entry.getValue());
                            int i3 = 71 / 0;
                        }
                    }
                    int i4 = opaqueState;
                    opaqueCounter = ((i4 ^ 55) + ((i4 & 55) << 1)) % 128;
                }
            }
            // With no method given, the connection keeps its default, GET.
            if (str != null) {
                int i = opaqueCounter;
                int i2 = (i & 77) + (i | 77);
                opaqueState = i2 % 128;
                if (i2 % 2 != 0) {
                    httpsURLConnection.setRequestMethod(str);
                } else {
                    httpsURLConnection.setRequestMethod(str);
                    throw null;
                }
            }
            httpsURLConnection.connect();
            String contentType = httpsURLConnection.getContentType();
            String str2 = null;
            String str3 = null;
            // Without a Content-Type header, both MIME type and encoding stay null.
            if (contentType != null) {
                opaqueCounter = (opaqueState + 117) % 128;
                String[] split = contentType.split(decodeString((byte) decodeSeed, (byte) (-ENCODED_STRINGS[8]), (byte) ENCODED_STRINGS[58]));
                // The first piece is always taken as the MIME type, untrimmed.
                str3 = split[0];
                int i = 1;
                while (i < split.length) {
                    int i2 = opaqueCounter;
                    int i3 = (i2 & 119) + (i2 | 119);
                    opaqueState = i3 % 128;
                    String trimmed = split[i].trim();
                    boolean matches;
                    if (i3 % 2 == 0) {
                        matches = trimmed.toLowerCase().startsWith(decodeString((byte) (-ENCODED_STRINGS[100]), (byte) (-ENCODED_STRINGS[36]), (byte) ENCODED_STRINGS[43]));
                    } else {
                        byte b = ENCODED_STRINGS[17];
                        matches = trimmed.toLowerCase().startsWith(decodeString((byte) (-ENCODED_STRINGS[30]), (byte) (-ENCODED_STRINGS[8]), (byte) (~b + (b << 1))));
                    }
                    // If several pieces match, the last one that has a value wins; a match without
                    // a second piece leaves the encoding as it was.
                    if (matches) {
                        String[] smallerSplit = trimmed.split(decodeString((byte) (decodeSeed - 2), (byte) (-ENCODED_STRINGS[8]), (byte) ENCODED_STRINGS[58]));
                        if (smallerSplit.length > 1) {
                            int i4 = opaqueState;
                            opaqueCounter = (((i4 | 53) << 1) - (i4 ^ 53)) % 128;
                            str2 = smallerSplit[1].trim();
                        }
                    }
                    i++;
                    opaqueState = (opaqueCounter + 119) % 128;
                }
            }
            // The stream passes to the response and is not closed here.
            WebResourceResponse webResourceResponse = new WebResourceResponse(str3, str2, httpsURLConnection.getInputStream());
            opaqueState = (opaqueCounter + 65) % 128;
            return webResourceResponse;
        } catch (MalformedURLException e) {
            return errorResponse(0);
        } catch (SSLHandshakeException e) {
            // Every Resettable is reset once before code 1 is returned; with an empty list the
            // same failure is reported as code 2.
            if (e.getCause() instanceof CertificateException && !list.isEmpty()) {
                opaqueState = (opaqueCounter + 17) % 128;
                for (Resettable resettable : list) {
                    resettable.reset();
                    int i = opaqueCounter;
                    opaqueState = ((i ^ 79) + ((i & 79) << 1)) % 128;
                }
                WebResourceResponse webResourceResponse = errorResponse(1);
                int i = opaqueState;
                int i2 = (i ^ 17) + ((17 & i) << 1);
                opaqueCounter = i2 % 128;
                if (i2 % 2 != 0) {
                    throw null;
                }
                return webResourceResponse;
            }
            return errorResponse(2);
        } catch (SSLException e) {
            return errorResponse(3);
        } catch (Exception e) {
            return null;
        }
    }

    /** Decodes a string from the encoded table, starting at an offset derived from the arguments. */
    private static String decodeString(byte b, int i, short s) {
        int i2 = 116 - b;
        byte[] table = ENCODED_STRINGS;
        int i3 = 79 - i;
        byte[] bArr = new byte[s + 1];
        int i4 = -1;
        if (table == null) {
            i2 -= s;
            i3++;
            opaqueCounter = (opaqueState + 69) % 128;
        }
        while (true) {
            i4++;
            bArr[i4] = (byte) i2;
            if (i4 == s) {
                return new String(bArr, 0);
            }
            byte b2 = table[i3];
            opaqueCounter = (opaqueState + 79) % 128;
            i2 -= b2;
            i3++;
            opaqueCounter = (opaqueState + 69) % 128;
        }
    }
}
