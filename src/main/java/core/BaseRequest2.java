/*
 * Turns Retrofit responses into Failure values or JSONObjects, decrypting Base64 bodies with a
 * session credential when the instance is configured. It also builds header maps, encrypts
 * outgoing JSON and records per-URL status codes in SharedPreferences so failed calls can be held
 * back. The instance fields set by configureSession and the init and setter methods decide which
 * path runs: isConfigured switches on decryption and the session header, and session must be set
 * before any method that loads a credential or reads its reference. Error bodies flow from send or
 * sendRaw through performCall, parseResponse and parseFailure, while success bodies flow from
 * execute through requestJson and toJsonBody. Most methods also rewrite the static ints stateIndex
 * and stateSeed, mostly by adding a constant, and the parity of the new value picks a branch, some
 * of which throw.
 */
package core;

import app.payment3.ParameterHolder;
import app.payment3.ParameterStore;

import app.payment3.ApiMarker;

import analytics.Analytics;
import analytics.Channel;
import analytics.EventCategory;
import android.preference.PreferenceManager;
import app.payment3.AppContextHolder;

import android.content.SharedPreferences;
import android.os.Parcelable;
import android.util.Base64;

import arith.BitOps;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.common.model.CardModel;
import com.cysafen.cbp.generic.common.model.ComponentIdentifier;
import com.snappydb.SnappydbException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;
import org.json.JSONObject;
import app.payment3.ServiceLocator;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Response;
import a.ValueUtils;
import app.payment3.Base64Codec;
import app.payment2.CardScheme;
import app.payment3.ByteArrayPair;
import app.payment3.CardDetails;
import app.payment3.CardException2;
import app.payment3.CvmException;
import app.payment3.DataPair;
import app.payment3.ParsedJsonRecord;
import app.payment3.RandomHelper;
import app.payment3.StringHelper;

@ApiMarker
public class BaseRequest2 {
    // Request types whose failed calls are held back by isThrottled
    private static final List<Card> cacheableTypes;
    /**
     * Size of the trailing block that decryptBytes splits off; hasContent requires a body longer
     * than this, so 9 bytes pass and 8 do not.
     */
    protected static final int BLOCK_SIZE = 8;
    protected static final String nullText = null;
    protected static final String emptyText = null;
    /**
     * Static counters shared by every instance and rewritten without synchronization by most
     * methods; each update adds a constant to one of them and reduces modulo 128, and whether the
     * result is even or odd chooses the branch that follows.
     */
    private static int stateIndex;
    /**
     * Starts at 1, but the static block below overwrites it when the class loads.
     */
    private static int stateSeed = 1;
    /**
     * Character data and multiplier read by unpackString; both are assigned in initKeys, which the
     * static block calls first.
     */
    private static char[] secret;
    private static long serial;
    /**
     * Set by configureSession and, depending on counter parity, by initWithSession and
     * initWithRequest; cleared by setEndpoint and setEndpointAndRequest. When true, response
     * bodies may be decrypted and the header builders add a session header.
     */
    protected boolean isConfigured;
    /**
     * Prefix of the session header value built by the three header methods; configureSession
     * writes its URL here rather than into endpoint.
     */
    protected String baseUrl;
    protected String endpoint;
    protected CardScheme request;
    protected CardDetails session;
    /**
     * Filled by applyRequest or applyDefaultRequest and copied into the result of buildHeaders.
     */
    protected Map<String, String> extraHeaders;

    static {
        // Runs first so secret and serial hold their values before any static state is derived.
        initKeys();
        // The list holds a null entry besides five Card constants; buildCacheKey has its own
        // branch for a null card type.
        Card[] values = new Card[]{
                null,
                Card.MACRON,
                Card.CARON,
                Card.CIRCUMFLEX,
                Card.BOTTOM_HALF_O,
                Card.TRIANGULAR_COLON
        };
        cacheableTypes = ValueUtils.asList(values);
        int state = stateIndex;
        // These three steps compute stateIndex + 0x47, because the XOR part plus the doubled AND
        // part is ordinary addition. At class load stateIndex is 0, so sum is 71, stateSeed
        // becomes 71 and the odd result skips the throw.
        int flipped = state & ~0x47 | ~state & 0x47;
        int carry = -(-((state & 0x47) << 1));
        int sum = (flipped & carry) + (carry | flipped);
        stateSeed = sum % 128;
        if (sum % 2 == 0) {
            throw null;
        }
    }

    /**
     * Public and static, so one call resets secret and serial for every instance of the class.
     */
    public static void initKeys() {
        secret = new char[]{};
        serial = -5053056623260802654L;
    }

    /**
     * Parses an error response with raw set to true, so parseFailure passes the whole body to
     * Failure.fromStringWithMessage when the JSON carries a value. The counter steps set
     * stateIndex to stateSeed + 0x65 and later to stateSeed + 0x49, and this method never throws
     * on their parity.
     */
    public Failure sendRaw(Response requestResponse) {
        int state = stateSeed;
        int low = state & 0x65;
        int sum = low + (state ^ 0x65 | low);
        stateIndex = sum % 128;
        int parity = sum % 2;
        Failure failure = BaseRequest2.this.performCall(requestResponse, true);
        int current = stateSeed;
        int xor = current ^ 0x49;
        int carry = (current & 0x49) << 1;
        stateIndex = ((xor & carry) + (carry | xor)) % 128;
        return failure;
    }

    /**
     * Same as sendRaw but with raw false, so Failure.fromString gets only the JSON value.
     * stateSeed becomes stateIndex + 15, since the outer -2 - ~x subtracts one from stateIndex +
     * 0x10. Afterwards stateSeed + 73 is stored, and an odd total throws a NullPointerException
     * after the failure has already been built.
     */
    public Failure send(Response requestResponse) {
        int state = stateIndex;
        stateSeed = (-2 - ~(((state | 0x10) << 1) - (state ^ 0x10))) % 128;
        Failure failure = BaseRequest2.this.performCall(requestResponse, false);
        int step = stateSeed + 73;
        stateIndex = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
        return failure;
    }

    /**
     * Reads the whole error body and hands the status and bytes to parseResponse. When stateIndex
     * + 0x65 is odd the result is returned; when it is even, parseResponse still runs and then a
     * NullPointerException is thrown. An IOException while reading the body becomes
     * Failure.INVALID_RESPONSE.
     */
    private Failure performCall(Response requestResponse, boolean raw) {
        int state = stateIndex;
        int sum = (state ^ 0x65) + ((state & 0x65) << 1);
        stateSeed = sum % 128;
        int parity = sum % 2;
        try {
            if (parity != 0) {
                return BaseRequest2.this.parseResponse(requestResponse.code(), requestResponse.errorBody().bytes(), raw);
            }
            BaseRequest2.this.parseResponse(requestResponse.code(), requestResponse.errorBody().bytes(), raw);
        } catch (IOException e) {
            return Failure.INVALID_RESPONSE;
        }
        throw null;
    }

    /**
     * Maps an error status to a Failure. Status 408 gives TIMEOUT, and a null body gives an
     * INVALID_RESPONSE failure whose text wraps the status code. Any other body is parsed by
     * parseFailure, after being decrypted first when the instance is configured and the body can
     * be decrypted.
     */
    private Failure parseResponse(int code, byte[] body, boolean raw) {
        int state = stateSeed;
        int xor = state ^ 0x15;
        // Sets stateIndex to stateSeed + 0x15; the OR of the AND and XOR parts is simply state |
        // 0x15.
        stateIndex = (((state & 0x15 | xor) << 1) - xor) % 128;
        if (code != 408) {
            // sum is stateSeed + 0x51. When it is even, status 504 joins 408 on the TIMEOUT path;
            // when it is odd, 27118 takes that role and 504 is parsed like any other code.
            int low = state & 0x51;
            int high = -(-(state ^ 0x51 | low));
            int sum = (low ^ high) + ((high & low) << 1);
            int next = sum % 128;
            stateIndex = next;
            if (sum % 2 != 0 ? code != 27118 : code != 504) {
                if (body != null) {
                    int seed = ((next & 0x75) + (next | 0x75)) % 128;
                    stateSeed = seed;
                    // Decryption is tried only for configured instances with more than BLOCK_SIZE
                    // bytes. Any step that fails, such as a body that does not match the pattern
                    // or an empty decryption result, falls through to parsing the body as plain
                    // text below.
                    if (BaseRequest2.this.isConfigured) {
                        seed += 59;
                        stateIndex = seed % 128;
                        if (BaseRequest2.this.hasContent(body)) {
                            int current = stateSeed;
                            // step is stateSeed + 0x47; an odd value runs the pattern check and
                            // then throws a NullPointerException.
                            int step = ((current | 0x47) << 1) - (current ^ 0x47);
                            stateIndex = step % 128;
                            if (step % 2 != 0) {
                                BaseRequest2.this.isEncodedPayload(body);
                                throw null;
                            }
                            if (BaseRequest2.this.isEncodedPayload(body)) {
                                byte[] decryptedBytes = BaseRequest2.this.decryptBytes(Base64.decode(body, 0));
                                if (BaseRequest2.this.hasBytes(decryptedBytes)) {
                                    Failure failure = BaseRequest2.this.parseFailure(code, new String(decryptedBytes), raw);
                                    int after = stateIndex;
                                    // total is stateIndex + 0x35, since the doubled OR plus the
                                    // negated XOR is plain addition. An even total divides by zero
                                    // and throws ArithmeticException before the parsed failure is
                                    // returned.
                                    int doubled = (after | 0x35) << 1;
                                    int negated = -(after ^ 0x35);
                                    int total = (doubled ^ negated) + ((negated & doubled) << 1);
                                    stateSeed = total % 128;
                                    if (total % 2 == 0) {
                                        int trap = 54 / 0;
                                    }
                                    return failure;
                                }
                            }
                        }
                    }
                    // Reached for unconfigured instances and whenever decryption was skipped or
                    // yielded nothing; the bytes are decoded with the platform default charset.
                    Failure failure = BaseRequest2.this.parseFailure(code, new String(body), raw);
                    int current = stateSeed;
                    // total is stateSeed + 0x31; an odd value throws a NullPointerException.
                    int masked = current & 0x31;
                    int ored = -(-(current | 0x31));
                    int total = ((masked | ored) << 1) - (ored ^ masked);
                    stateIndex = total % 128;
                    if (total % 2 != 0) {
                        throw null;
                    }
                    return failure;
                }
                Object creator = Failure.CREATOR;
                Failure.Type type = Failure.Type.INVALID_RESPONSE;
                // The message is an unpacked prefix, then the numeric status, then an unpacked
                // suffix, so a null body with status 500 carries 500 between the two pieces.
                StringBuilder builder = new StringBuilder().append(unpackString(44, 13, (char) 0x0).intern()).append(code);
                String text = builder.append(unpackString(57, 33, (char) 0x0)).toString();
                Failure failure = new Failure(type, text);
                int current = stateIndex;
                stateSeed = BitOps.combine((current | 0x3e) << 1, current ^ 0x3e, 1, 128);
                return failure;
            }
        }
        // Reached for 408 and for the timeout code selected by parity. step is stateIndex + 95,
        // and an even value throws a NullPointerException.
        Failure failure = Failure.TIMEOUT;
        int step = stateIndex + 95;
        stateSeed = step % 128;
        if (step % 2 == 0) {
            throw null;
        }
        return failure;
    }

    /**
     * Compiles the unpacked pattern on every call and requires the whole body, decoded with the
     * default charset, to match rather than just a part of it. It then stores stateIndex + 0x77
     * into stateSeed.
     */
    private boolean isEncodedPayload(byte[] body) {
        Pattern pattern = Pattern.compile(unpackString(124, 74, (char) 0x0).intern());
        Matcher matcher = pattern.matcher(new String(body));
        boolean result = matcher.matches();
        int state = stateIndex;
        int low = state & 0x77;
        int high = (state | 0x77) & ~low;
        int carry = -(-(low << 1));
        stateSeed = (((high | carry) << 1) - (high ^ carry)) % 128;
        return result;
    }

    /**
     * Codes other than 400 and 409 never read the body: with no network they give
     * UNAVAILABLE_NETWORK, otherwise SERVER_INTERNAL_ERROR. For 400 and 409 the body must be JSON
     * with a value that ParsedJsonRecord extracts, and that value is turned into a Failure. Each
     * outcome is reported through logFailure.
     */
    private Failure parseFailure(int code, String errorBody, boolean raw) {
        int state = stateIndex;
        int low = state & 0x13;
        stateSeed = BitOps.combine(low, ~(state ^ 0x13 | low), 1, 128);
        boolean hasInternet = NetworkCheck.isNetworkAvailable();
        if (code != 400 && code != 409) {
            Failure failure;
            if (!hasInternet) {
                failure = Failure.UNAVAILABLE_NETWORK;
                stateSeed = (stateIndex + 19) % 128;
            } else {
                int current = stateIndex;
                // sum is stateIndex + 0x39: ~-x equals x - 1, so the two minus-one terms cancel.
                // An even sum throws a NullPointerException outside the try block, so it reaches
                // the caller.
                int sum = ((current | 0x39) << 1) - ~-(~current & 0x39 | current & ~0x39) - 1;
                stateSeed = sum % 128;
                if (sum % 2 == 0) {
                    Parcelable.Creator<Failure> creator = Failure.CREATOR;
                    throw null;
                }
                failure = Failure.SERVER_INTERNAL_ERROR;
            }
            // This call sits outside the try block, so a parity throw inside logFailure propagates
            // to the caller.
            BaseRequest2.this.logFailure(failure.type, errorBody, code);
            int current = stateIndex;
            int masked = current & 0x55;
            int ored = current ^ 0x55 | masked;
            stateSeed = ((masked ^ ored) + ((ored & masked) << 1)) % 128;
            return failure;
        }
        Object[] holder = new Object[1];
        ParsedJsonRecord record = new ParsedJsonRecord();
        holder[0] = record;
        try {
            // A body that is not JSON throws JSONException here; the handler below turns it into
            // INVALID_RESPONSE carrying the parser's message.
            record.setJson(new JSONObject(errorBody));
            if (!ValueUtils.containsNull(holder)) {
                int current = stateSeed;
                // sum is stateSeed + 1. When it is odd, writing index 1 of an empty array throws
                // ArrayIndexOutOfBoundsException, which the RuntimeException handler turns into
                // INVALID_RESPONSE with that exception's message.
                int sum = (current ^ 1) + ((current & 1) << 1);
                stateIndex = sum % 128;
                boolean valueMissing;
                if (sum % 2 != 0) {
                    Object[] values = new Object[0];
                    values[1] = record.getValue();
                    valueMissing = ValueUtils.containsNull(values);
                } else {
                    valueMissing = ValueUtils.containsNull(record.getValue());
                }
                if (!valueMissing) {
                    int seed = stateSeed;
                    // total is stateSeed + 0x27. The divide by zero on an odd total throws
                    // ArithmeticException, a RuntimeException, so it ends in the INVALID_RESPONSE
                    // handler rather than leaving the method; the same holds for each later parity
                    // throw inside this try block.
                    int xor = seed ^ 0x27;
                    int carry = -(-((seed & 0x27) << 1));
                    int total = (xor & carry) + (carry | xor);
                    stateIndex = total % 128;
                    if (total % 2 != 0) {
                        int trap = 53 / 0;
                    }
                    // raw is true only when the call came through sendRaw, which passes the whole
                    // body along with the value; send passes only the value.
                    if (raw) {
                        Failure failure = Failure.fromStringWithMessage(record.getValue(), errorBody);
                        BaseRequest2.this.logFailure(failure.type, errorBody, code);
                        int next = stateSeed;
                        // step is stateSeed + 0x47: the addition of 0x48 minus the trailing one.
                        int step = ((next | 0x48) << 1) - (next ^ 0x48) - 1;
                        stateIndex = step % 128;
                        if (step % 2 != 0) {
                            int trap = 46 / 0;
                        }
                        return failure;
                    }
                    Failure failure = Failure.fromString(record.getValue());
                    BaseRequest2.this.logFailure(failure.type, errorBody, code);
                    int next = stateSeed;
                    int step = ((next | 0x6d) << 1) - (next ^ 0x6d);
                    stateIndex = step % 128;
                    if (step % 2 != 0) {
                        throw null;
                    }
                    return failure;
                }
            }
            // Reached when the record or its value is missing; the failure carries a fixed
            // unpacked message instead of the body.
            Failure.Type type = Failure.Type.INVALID_RESPONSE;
            BaseRequest2.this.logFailure(type, errorBody, code);
            Failure failure = new Failure(type, unpackString(90, 31, (char) 0x0).intern());
            int current = stateIndex;
            int masked = current & 3;
            // sum is stateIndex + 3: ~-(-y) is ~y, so masked - ~y - 1 equals masked + y.
            int sum = masked - ~-(-(current ^ 3 | masked)) - 1;
            stateSeed = sum % 128;
            if (sum % 2 == 0) {
                throw null;
            }
            return failure;
        } catch (JSONException ex) {
            Failure.Type type = Failure.Type.INVALID_RESPONSE;
            BaseRequest2.this.logFailure(type, errorBody, code);
            String message = ex.getMessage();
            return new Failure(type, message);
        } catch (RuntimeException ex) {
            Failure.Type type = Failure.Type.INVALID_RESPONSE;
            BaseRequest2.this.logFailure(type, errorBody, code);
            String message = ex.getMessage();
            return new Failure(type, message);
        }
    }

    /**
     * Turns a success body into JSON. A configured instance with a body longer than BLOCK_SIZE
     * must decrypt to non-empty bytes, or the call fails with INVALID_RESPONSE. Otherwise a null
     * or empty body yields an empty JSONObject, and any other body is parsed as plain JSON.
     */
    private JSONObject toJsonBody(int code, byte[] body) throws BaseRequest2.ResponseException {
        int state = stateIndex;
        int low = state & 0x11;
        // sum is stateIndex + 0x11; an even value throws a NullPointerException before the try
        // block.
        int sum = (~low & (state | 0x11)) + (low << 1);
        stateSeed = sum % 128;
        if (sum % 2 == 0) {
            throw null;
        }
        JSONObject json;
        try {
            if (BaseRequest2.this.isConfigured) {
                stateSeed = BitOps.combine(state ^ 0x6d, ~((state & 0x6d) << 1), 1, 128);
                if (BaseRequest2.this.hasContent(body)) {
                    int current = stateIndex;
                    stateSeed = (((current ^ 0x39 | current & 0x39) << 1) - (~current & 0x39 | current & ~0x39)) % 128;
                    if (BaseRequest2.this.isEncodedPayload(body)) {
                        int seed = stateSeed;
                        int masked = seed & 0x63;
                        int ored = seed ^ 0x63 | masked;
                        stateIndex = ((masked ^ ored) + ((ored & masked) << 1)) % 128;
                        byte[] decryptedBytes = BaseRequest2.this.decryptBytes(Base64.decode(body, 0));
                        if (BaseRequest2.this.hasBytes(decryptedBytes)) {
                            json = new JSONObject(new String(decryptedBytes));
                            stateSeed = (stateIndex + 117) % 128;
                            return json;
                        }
                    }
                    // Thrown for a configured, longer-than-one-block body that fails the pattern
                    // or decrypts to nothing; unlike a JSON syntax error, it is not converted to
                    // JSON_EXCEPTION.
                    throw new BaseRequest2.ResponseException(Failure.INVALID_RESPONSE);
                }
            }
            // Also reached by configured instances whose body is null or no longer than
            // BLOCK_SIZE, so those short bodies are parsed without decryption.
            if (!ValueUtils.containsNull(new Object[]{body})) {
                int seed = stateSeed;
                int step = ((seed | 0x2c) << 1) - (seed ^ 0x2c);
                // ~step + 2 * step is step - 1, so stateIndex becomes stateSeed + 0x2b.
                stateIndex = (~step + (step << 1)) % 128;
                if (body.length != 0) {
                    json = new JSONObject(new String(body));
                    int current = stateIndex;
                    int xor = current ^ 0x6b;
                    int doubled = (current & 0x6b) << 1;
                    stateSeed = ((xor & doubled) + (doubled | xor)) % 128;
                    return json;
                }
            }
            // step is stateIndex + 115; an even value throws a NullPointerException, which the
            // JSONException handler does not catch.
            json = new JSONObject();
            int step = stateIndex + 115;
            stateSeed = step % 128;
            if (step % 2 == 0) {
                throw null;
            }
            return json;
        } catch (JSONException ex) {
            // Covers syntax errors in both decrypted and plain bodies.
            throw new BaseRequest2.ResponseException(Failure.JSON_EXCEPTION);
        }
    }

    /**
     * Sends an analytics event in the RESPONSE category on the ERROR channel, whose Failure
     * message is the given text, an unpacked separator and the status code. The parity check runs
     * after execute(), so a NullPointerException on an odd stateSeed + 39 comes only after the
     * event has been sent.
     */
    private void logFailure(Failure.Type type, String message, int code) {
        Analytics.create(EventCategory.RESPONSE, Channel.ERROR)
                .withFailure(new Failure(type,
                        StringHelper.newBuilder(message).append(unpackString(121, 3, (char) 0x0).intern()).append(code).toString())).execute();
        int step = stateSeed + 39;
        stateIndex = step % 128;
        if (step % 2 != 0) {
            throw null;
        }
    }

    /**
     * Returns whether the type is in cacheableTypes. stateSeed is first set to stateIndex + 0x75
     * and then overwritten with stateIndex + 0x47, both computed from the same unchanged
     * stateIndex; an even second value throws a NullPointerException.
     */
    private boolean isCacheable(Card cardType) {
        int state = stateIndex;
        stateSeed = (((state | 0x75) << 1) - (state ^ 0x75)) % 128;
        boolean contains = BaseRequest2.cacheableTypes.contains(cardType);
        int current = stateIndex;
        int low = current & 0x47;
        int high = current ^ 0x47 | low;
        int sum = ((low | high) << 1) - (high ^ low);
        stateSeed = sum % 128;
        if (sum % 2 == 0) {
            throw null;
        }
        return contains;
    }

    /**
     * Builds a SharedPreferences key in two steps. First, dataURL, the card type text and the key
     * suffix are formatted into an unpacked template; then the String.hashCode of that text is
     * formatted with a second template. The stored key therefore depends only on that 32-bit hash,
     * and inputs with equal hash codes map to the same key.
     */
    private String buildCacheKey(String dataURL, Card cardType, String key) {
        int state = stateSeed;
        int xor = state ^ 5;
        stateIndex = (((state & 5 | xor) << 1) - xor) % 128;
        String cardTypeText;
        // A null type is replaced by one of two unpacked placeholders. sum is stateIndex + 0x35:
        // an even sum picks the two-character one at offset 1, and an odd sum picks the
        // four-character one at offset 0.
        if (ValueUtils.containsNull(cardType)) {
            int current = stateIndex;
            int flipped = current ^ 0x35;
            int sum = ((current & 0x35 | flipped) << 1) - ~-flipped - 1;
            stateSeed = sum % 128;
            cardTypeText = sum % 2 == 0 ? unpackString(1, 2, '\ucc85').intern() : unpackString(0, 4, '\ucc85').intern();
            int next = stateSeed;
            stateIndex = (((next | 0x73) << 1) - (next ^ 0x73)) % 128;
        } else {
            cardTypeText = cardType.toString();
            int current = stateSeed;
            stateIndex = BitOps.combine((current ^ 0x67 | current & 0x67) << 1, ~-(~current & 0x67 | current & ~0x67), 1, 128);
        }
        Object[] args = new Object[1];
        String base = unpackString(4, 8, (char) 0x0).intern();
        String formatted = String.format(base, dataURL, cardTypeText, key);
        String intFormat = unpackString(12, 2, '\uaafe').intern();
        // args holds the boxed int hash, the only argument to the second template.
        args[0] = formatted.hashCode();
        String result = String.format(intFormat, args);
        int current = stateSeed;
        // -2 - ~x is x - 1, so stateIndex becomes stateSeed + 0x59.
        stateIndex = (-2 - ~((current & 0x5a) + (current | 0x5a))) % 128;
        return result;
    }

    // True only when the response is longer than one trailing block
    private boolean hasContent(byte[] responseBytes) {
        // Each branch ends with step = stateSeed + 55, and an odd step divides by zero. Worked
        // case with stateIndex 0: a null body sets stateSeed to 33, step is 88, which is even, so
        // false is returned. A 20-byte body sets stateSeed to 27, step is 82, so true is returned.
        int state = stateIndex;
        int flipped = state & ~0x29 | ~state & 0x29;
        int carry = -(-((state & 0x29) << 1));
        stateSeed = (((flipped | carry) << 1) - (flipped ^ carry)) % 128;
        boolean result;
        if (responseBytes != null) {
            int masked = state & 0x11;
            int ored = state ^ 0x11 | masked;
            stateSeed = (((masked | ored) << 1) - (masked ^ ored)) % 128;
            if (responseBytes.length - BLOCK_SIZE > 0) {
                int low = state & 0x1b;
                int high = (state | 0x1b) & ~low;
                int shifted = low << 1;
                int next = ((high ^ shifted) + ((high & shifted) << 1)) % 128;
                stateSeed = next;
                int lowNext = next & 0x1f;
                int highNext = -(-(next ^ 0x1f | lowNext));
                stateIndex = (((lowNext | highNext) << 1) - (lowNext ^ highNext)) % 128;
                result = true;
            } else {
                int xor = state ^ 0x21;
                int doubled = -(-((state & 0x21) << 1));
                stateSeed = ((xor ^ doubled) + ((doubled & xor) << 1)) % 128;
                result = false;
            }
        } else {
            int xor = state ^ 0x21;
            int doubled = -(-((state & 0x21) << 1));
            stateSeed = ((xor ^ doubled) + ((doubled & xor) << 1)) % 128;
            result = false;
        }
        int step = stateSeed + 55;
        stateIndex = step % 128;
        if (step % 2 != 0) {
            int trap = 39 / 0;
        }
        return result;
    }

    /**
     * Builds a string of length chars from secret[offset] through secret[offset + length - 1].
     * Each char is XORed with the low 16 bits of counter * serial and with key; at counter 0 the
     * product is 0, so the first char is secret[offset] ^ key. Each iteration sets stateIndex to
     * stateSeed + 0x7b, and at the end stateSeed becomes stateIndex + 0x4f.
     */
    private static String unpackString(int offset, int length, char key) {
        char[] name;
        String result;
        name = new char[length];
        int counter = 0;
        while (true) {
            if (counter < name.length) {
                stateIndex = (stateSeed + 0x7b) % 0x80;
                char encrypted = BaseRequest2.secret[offset + counter];
                char decrypted = (char) (encrypted ^ (char) (counter * BaseRequest2.serial) ^ key);
                name[counter] = decrypted;
                counter += 1;
            } else break;
        }

        result = new String(name);
        stateSeed = (stateIndex + 0x4f) % 0x80;
        return result;
    }

    // The trailing block is handed over separately from the rest of the data
    public byte[] decryptBytes(byte[] encryptedChunk) {
        // Splits the chunk so the last BLOCK_SIZE bytes form the second part: a 40-byte chunk
        // gives a 32-byte prefix and the 8 bytes from index 32. The credential is looked up by the
        // session's label, so session must be set, and whatever verify returns is used as the
        // decrypted body.
        byte[] body;

        try {
            int split = encryptedChunk.length - BaseRequest2.BLOCK_SIZE;
            byte[] prefix = ValueUtils.copyPrefix(encryptedChunk, split);
            byte[] suffix = ValueUtils.copyRange(encryptedChunk, split, BaseRequest2.BLOCK_SIZE);
            DataPair dataPair = new DataPair(prefix, suffix);
            ByteArrayPair keyPair = ServiceLocator.getSecureStore().loadCredential(BaseRequest2.this.session.getLabel());
            body = ServiceLocator.getCryptoOperations().verify(keyPair, dataPair, "");
        } catch (CvmException e) {
            byte[] fallback = new byte[0];
            return fallback;
        } catch (SecurityException e) {
            byte[] fallback = new byte[0];
            return fallback;
        } catch (SnappydbException e) {
            byte[] fallback = new byte[0];
            return fallback;
        }
        // sum is stateIndex + 0x3b; an even value throws a NullPointerException after a successful
        // verify, and the decrypted bytes are not returned.
        int state = stateIndex;
        int xor = state ^ 0x3b;
        int carry = -(-((state & 0x3b) << 1));
        int sum = ((xor | carry) << 1) - (carry ^ xor);
        stateSeed = sum % 128;
        if (sum % 2 == 0) {
            throw null;
        }
        return body;
    }

    /**
     * Returns true only for a non-null array with at least one byte; the BitOps results feed only
     * the counters. At the end stateIndex is always stateSeed + 17.
     */
    private boolean hasBytes(byte[] data) {
        int state = stateIndex;
        boolean result;
        int mixed = BitOps.scale(state ^ 0x72, (state & 0x72) << 1, -1, 128);
        stateSeed = mixed;
        if (data != null) {
            stateIndex = (mixed + 27) % 128;
            if (data.length > 0) {
                stateSeed = ((stateIndex = BitOps.combine(mixed & 0x13, ~(mixed | 0x13), 1, 128)) + 25) % 128;
                result = true;
            } else {
                stateIndex = ((mixed ^ 0x79) + ((mixed & 0x79) << 1)) % 128;
                result = false;
            }
        } else {
            stateIndex = ((mixed ^ 0x79) + ((mixed & 0x79) << 1)) % 128;
            result = false;
        }
        stateIndex = (stateSeed + 17) % 128;
        return result;
    }

    /**
     * Converts a successful response into JSON. sum is stateSeed + 0x59: when it is even, status
     * 204 means no content and yields an empty object; when it is odd, 26914 plays that role. A
     * body that is a JSONObject is serialized to bytes, and any other body is cast to ResponseBody
     * and read in full; both reach toJsonBody, which handles decryption.
     */
    public JSONObject requestJson(Response requestResponse) throws BaseRequest2.ResponseException {
        int state = stateSeed;
        int sum = (state & 0x59) + (state | 0x59);
        stateIndex = sum % 128;
        try {
            Object body;
            boolean noContent;
            if (sum % 2 != 0) {
                body = requestResponse.body();
                noContent = requestResponse.code() == 26914;
            } else {
                body = requestResponse.body();
                noContent = requestResponse.code() == 204;
            }
            if (!noContent) {
                int current = stateIndex;
                int xor = current ^ 5;
                int doubled = (current & 5 | xor) << 1;
                int negated = -xor;
                stateSeed = ((doubled ^ negated) + ((doubled & negated) << 1)) % 128;
                if (!ValueUtils.containsNull(body)) {
                    int code = requestResponse.code();
                    byte[] bytes;
                    if (body instanceof JSONObject) {
                        int seed = stateSeed;
                        stateIndex = BitOps.combine(seed & ~0x5d | ~seed & 0x5d, ~-(-((seed & 0x5d) << 1)), 1, 128);
                        bytes = body.toString().getBytes();
                        stateSeed = (stateIndex + 113) % 128;
                    } else {
                        // ResponseBody.bytes() reads the whole stream and closes it, so the body
                        // cannot be read again; an IOException here becomes INVALID_RESPONSE.
                        bytes = ((ResponseBody) body).bytes();
                        stateSeed = (stateIndex + 89) % 128;
                    }
                    JSONObject object = BaseRequest2.this.toJsonBody(code, bytes);
                    int seed = stateSeed;
                    int masked = seed & 0x43;
                    int ored = seed ^ 0x43 | masked;
                    stateIndex = (((masked | ored) << 1) - (ored ^ masked)) % 128;
                    return object;
                }
            }
            JSONObject object = new JSONObject();
            int seed = stateSeed;
            // step is stateSeed + 0x61; an odd step throws a NullPointerException instead of
            // returning the empty object.
            int step = -2 - ~(((seed | 0x62) << 1) - (seed ^ 0x62));
            stateIndex = step % 128;
            if (step % 2 != 0) {
                throw null;
            }
            return object;
        } catch (IOException e) {
            throw new BaseRequest2.ResponseException(Failure.INVALID_RESPONSE);
        }
    }

    /**
     * Merges the session header, present only when configured, with the caller's headers. putAll
     * runs second, so a caller header with the same name replaces the session value.
     */
    public Map<String, String> mergeHeaders(JSONObject requestBody, Map<String, String> sdkHeaders) {
        Map<String, String> result = new HashMap<>();
        if (BaseRequest2.this.isConfigured) {
            // The header name comes from unpackString, and the value is baseUrl, an unpacked
            // one-character separator and session.getReference(), so session must be non-null once
            // the instance is configured.
            String headerName = unpackString(35, 8, (char) 0x0).intern();
            String value = BaseRequest2.this.baseUrl + unpackString(43, 1, '\ub5f4').intern() + BaseRequest2.this.session.getReference();
            result.put(headerName, value);
            stateIndex = (stateSeed + 83) % 128;
        }

        if (!ValueUtils.containsNull(sdkHeaders)) {
            int state = stateIndex;
            int masked = state & 0x6f;
            int ored = state ^ 0x6f | masked;
            // sum is stateIndex + 0x6f; an even sum copies the headers and then divides by zero.
            int sum = ((masked | ored) << 1) - (ored ^ masked);
            stateSeed = sum % 128;
            if (sum % 2 == 0) {
                result.putAll(sdkHeaders);
                int trap = 89 / 0;
            } else {
                result.putAll(sdkHeaders);
            }
            int current = stateSeed;
            stateIndex = (-2 - ~((current ^ 0x70) + ((current & 0x70) << 1))) % 128;
        }

        int state = stateSeed;
        stateIndex = ((state & 0x4f) + (state | 0x4f)) % 128;
        return result;
    }

    /**
     * Adds the same session header as mergeHeaders, followed by extraHeaders as loaded by
     * applyRequest or applyDefaultRequest; those entries win on a name clash.
     */
    public Map<String, String> buildHeaders(JSONObject requestBody) {
        Map<String, String> result = new HashMap<>();
        if (BaseRequest2.this.isConfigured) {
            String headerName = unpackString(35, 8, (char) 0x0).intern();
            String value = BaseRequest2.this.baseUrl + unpackString(43, 1, '\ub5f4').intern() + BaseRequest2.this.session.getReference();
            result.put(headerName, value);
            int state = stateIndex;
            stateSeed = ((state ^ 0x17) + ((state & 0x17) << 1)) % 128;
        }

        if (!ValueUtils.containsNull(BaseRequest2.this.extraHeaders)) {
            int state = stateSeed;
            int low = state & 0x1b;
            int high = -(-(state | 0x1b));
            stateIndex = ((low & high) + (high | low)) % 128;
            result.putAll(BaseRequest2.this.extraHeaders);
            int current = stateSeed;
            int sum = ((current | 0x50) << 1) - (current ^ 0x50);
            // ~sum + 2 * sum is sum - 1, so stateIndex becomes stateSeed + 0x4f.
            stateIndex = (~sum + (sum << 1)) % 128;
        }

        int state = stateIndex;
        stateSeed = BitOps.shift(state ^ 0x26, (state & 0x26) << 1, 1, 128);
        return result;
    }

    /**
     * Picks one configuration key from the component identifiers found in requestBody and loads
     * its map through the config loader. With no components it uses the loader's default string,
     * and with one component it uses that component's value. With several, it uses the
     * CO_BRANDING_GROUP value if present, else the CARD value, else an empty key; for example,
     * entries for CARD and CO_BRANDING_GROUP select the co-branding value.
     */
    public Map<String, String> buildHeadersFromComponents(JSONObject requestBody) {
        Map<String, String> componentsMap = ComponentIdentifier.findComponentIdentifiers(requestBody);
        Map<String, String> result = new HashMap<>();
        if (BaseRequest2.this.isConfigured) {
            String headerName = unpackString(35, 8, (char) 0x0).intern();
            String value = BaseRequest2.this.baseUrl + unpackString(43, 1, '\ub5f4').intern() + BaseRequest2.this.session.getReference();
            result.put(headerName, value);
            stateIndex = (stateSeed + 61) % 128;
        }

        boolean hasComponents = false;
        // A null map and an empty map both count as no components.
        if (componentsMap != null) {
            int state = stateSeed;
            int flipped = state & ~0x59 | ~state & 0x59;
            int carry = -(-((state & 0x59) << 1));
            stateIndex = (((flipped | carry) << 1) - (carry ^ flipped)) % 128;
            hasComponents = !componentsMap.isEmpty();
        }

        String defaultConfig;
        if (!hasComponents) {
            defaultConfig = ServiceLocator.getConfigLoader().getString();
            int state = stateIndex;
            int doubled = (state ^ 0x27 | state & 0x27) << 1;
            int negated = -(~state & 0x27 | state & ~0x27);
            stateSeed = (((doubled | negated) << 1) - (negated ^ doubled)) % 128;
        } else {
            int state = stateIndex;
            int masked = state & 0x31;
            int ored = -(-(state ^ 0x31 | masked));
            stateSeed = ((masked ^ ored) + ((ored & masked) << 1)) % 128;
            if (componentsMap.size() == 1) {
                int current = stateIndex;
                int low = current & 0x41;
                int high = current | 0x41;
                stateSeed = (((low | high) << 1) - (high ^ low)) % 128;
                // With a single entry, the first key of the key set is its only key.
                defaultConfig = componentsMap.get(componentsMap.keySet().toArray()[0]);
                stateIndex = (stateSeed + 109) % 128;
            } else if (componentsMap.keySet().contains(ComponentIdentifier.CO_BRANDING_GROUP.getValue())) {
                int current = stateIndex;
                stateSeed = (((current | 0x1b) << 1) - (current ^ 0x1b)) % 128;
                defaultConfig = componentsMap.get(ComponentIdentifier.CO_BRANDING_GROUP.getValue());
                int next = stateSeed;
                int low = next & 0x6b;
                int high = -(-(next | 0x6b));
                stateIndex = ((low ^ high) + ((high & low) << 1)) % 128;
            } else if (componentsMap.keySet().contains(ComponentIdentifier.CARD.getValue())) {
                int current = stateSeed;
                int low = current & 0x7b;
                int high = -(-(current ^ 0x7b | low));
                // sum is stateSeed + 0x7b; an odd value throws a NullPointerException after the
                // lookup.
                int sum = (low ^ high) + ((high & low) << 1);
                stateIndex = sum % 128;
                if (sum % 2 != 0) {
                    componentsMap.get(ComponentIdentifier.CARD.getValue());
                    throw null;
                }
                defaultConfig = componentsMap.get(ComponentIdentifier.CARD.getValue());
            } else {
                defaultConfig = "";
            }
        }

        // Loaded entries are put after the session header, so a loaded header with the same name
        // replaces it.
        result.putAll(ServiceLocator.getConfigLoader().loadMap(defaultConfig));
        int state = stateSeed;
        stateIndex = (((state ^ 0x41 | state & 0x41) << 1) - (~state & 0x41 | state & ~0x41)) % 128;
        return result;
    }

    /**
     * Stores the URL in baseUrl, not in endpoint, sets session and switches isConfigured on;
     * endpoint and request keep their values. The closing check computes stateSeed + 0x3b and
     * divides by zero when the result is odd, after all three fields are already set.
     */
    public void configureSession(String endpointUrl, CardDetails requestSession) {
        int state = stateSeed;
        int low = state & 0x73;
        int high = ~low & (state | 0x73);
        int carry = low << 1;
        int sum = (high & carry) + (carry | high);
        stateIndex = sum % 128;
        int parity = sum % 2;
        baseUrl = endpointUrl;
        session = requestSession;
        isConfigured = true;
        int next = (state ^ 0x3b) - ~-(-((state & 0x3b) << 1)) - 1;
        stateIndex = next % 128;
        if (next % 2 != 0) {
            int trap = 66 / 0;
        }
    }

    /**
     * Sets baseUrl, endpoint and session, and sets isConfigured from the parity of stateIndex +
     * 0x11. For example, stateIndex 0 gives 17, which is odd, so the instance is configured;
     * stateIndex 1 gives 18, which is even, so it is not.
     */
    public void initWithSession(String baseUrl, String endpoint, CardDetails session) {
        int state = stateIndex;
        int ored = state | 0x11;
        int doubled = ored << 1;
        int negated = -(~(state & 0x11) & ored);
        int sum = (doubled ^ negated) + ((negated & doubled) << 1);
        int next = sum % 128;
        stateSeed = next;
        if (sum % 2 == 0) {
            this.baseUrl = baseUrl;
            this.endpoint = endpoint;
            this.session = session;
            this.isConfigured = false;
        } else {
            this.baseUrl = baseUrl;
            this.endpoint = endpoint;
            this.session = session;
            this.isConfigured = true;
        }
        int low = next & 0x47;
        int high = -(-(next ^ 0x47 | low));
        stateIndex = (((low | high) << 1) - (low ^ high)) % 128;
    }

    /**
     * Loads a header map from the customHeaders string through the config loader, keeps it as
     * extraHeaders and hands the same map to the handler. sum is stateIndex + 0x49; when it is
     * even, both assignments happen and then a NullPointerException is thrown.
     */
    public void applyRequest(ParameterHolder handler, String customHeaders) {
        int state = stateIndex;
        int low = state & 0x49;
        int doubled = (state ^ 0x49 | low) << 1;
        int negated = -((state | 0x49) & ~low);
        int sum = (doubled & negated) + (negated | doubled);
        stateSeed = sum % 128;
        if (sum % 2 == 0) {
            handler.setParameters(BaseRequest2.this.extraHeaders = ServiceLocator.getConfigLoader().loadMap(customHeaders));
            throw null;
        }
        handler.setParameters(BaseRequest2.this.extraHeaders = ServiceLocator.getConfigLoader().loadMap(customHeaders));
    }

    /**
     * Like applyRequest, but uses every entry from loadAll(). The check afterwards uses stateSeed
     * + 0x3d and throws a NullPointerException when it is odd, after extraHeaders has already been
     * replaced.
     */
    public void applyDefaultRequest(ParameterHolder handler) {
        int state = stateSeed;
        stateIndex = (((state | 5) << 1) - (~state & 5 | state & ~5)) % 128;
        handler.setParameters(BaseRequest2.this.extraHeaders = ServiceLocator.getConfigLoader().loadAll());
        int current = stateSeed;
        int xor = current ^ 0x3d;
        int doubled = (current & 0x3d | xor) << 1;
        int negated = -xor;
        int sum = (doubled & negated) + (doubled | negated);
        stateIndex = sum % 128;
        if (sum % 2 != 0) {
            throw null;
        }
    }

    /**
     * Replaces endpoint and switches isConfigured off, so later responses are parsed without
     * decryption and the header builders omit the session header until configureSession runs;
     * baseUrl and session are kept.
     */
    public void setEndpoint(String value) {
        int state = stateIndex;
        int doubled = (state ^ 0x1f | state & 0x1f) << 1;
        int negated = -(~state & 0x1f | state & ~0x1f);
        int sum = (doubled & negated) + (negated | doubled);
        stateSeed = sum % 128;
        int parity = sum % 2;
        BaseRequest2.this.endpoint = value;
        BaseRequest2.this.isConfigured = false;
    }

    /**
     * Same as setEndpoint, and also replaces request; the counter steps add 0x13 and then 0x2f.
     */
    public void setEndpointAndRequest(String val, CardScheme scheme) {
        int state = stateSeed;
        int low = state & 0x13;
        int high = (state | 0x13) & ~low;
        int carry = low << 1;
        int next = ((high & carry) + (high | carry)) % 128;
        stateIndex = next;
        BaseRequest2.this.endpoint = val;
        request = scheme;
        BaseRequest2.this.isConfigured = false;
        int ored = next | 0x2f;
        stateSeed = ((ored << 1) - (ored & ~(next & 0x2f))) % 128;
    }

    /**
     * Like initWithSession, plus request. Here the parity of stateIndex + 0x15 decides: stateIndex
     * 0 gives 21 and a configured instance, while stateIndex 1 gives 22 and an unconfigured one.
     */
    public void initWithRequest(String baseUrl, String endpoint, CardScheme request, CardDetails session) {
        int state = stateIndex;
        int sum = (state & 0x15) - ~(state | 0x15) - 1;
        stateSeed = sum % 128;
        if (sum % 2 == 0) {
            this.baseUrl = baseUrl;
            this.endpoint = endpoint;
            this.request = request;
            this.session = session;
            this.isConfigured = false;
        } else {
            this.baseUrl = baseUrl;
            this.endpoint = endpoint;
            this.request = request;
            this.session = session;
            this.isConfigured = true;
        }
    }

    /**
     * Records the current time and the status code in the app's default SharedPreferences under
     * two keys, built by buildCacheKey with different unpacked suffixes; isThrottled reads the
     * same pair. A single apply() updates the in-memory values at once and writes them to disk in
     * the background. The NullPointerException on an even stateIndex + 0x29 comes after apply, so
     * the entry is still saved.
     */
    public void saveCacheEntry(String dataURL, int statusCode, Card cardType) {
        int state = stateSeed;
        int doubled = (state | 0x1d) << 1;
        int negated = -(~state & 0x1d | state & ~0x1d);
        stateIndex = (((doubled | negated) << 1) - (negated ^ doubled)) % 128;
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getContext());
        SharedPreferences.Editor editor = sharedPreferences.edit();

        String timestampKey = BaseRequest2.this.buildCacheKey(dataURL, cardType, unpackString(14, 9, (char) 0x0).intern());
        editor.putLong(timestampKey, System.currentTimeMillis());

        String statusCodeKey = BaseRequest2.this.buildCacheKey(dataURL, cardType, unpackString(23, 12, '\ub696').intern());
        editor.putInt(statusCodeKey, statusCode).apply();
        int current = stateIndex;
        int flipped = current & ~0x29 | ~current & 0x29;
        int shifted = (current & 0x29) << 1;
        int sum = (flipped & shifted) + (shifted | flipped);
        stateSeed = sum % 128;
        if (sum % 2 == 0) {
            throw null;
        }
    }

    // A listed type is held back for a random two to four hours after a response outside 200-299
    public boolean isThrottled(String dataURL, Card cardType) {
        // sum is stateIndex + 0x4f; an even sum runs the lookup and then throws a
        // NullPointerException.
        int state = stateIndex;
        int low = state & 0x4f;
        int high = (state | 0x4f) & ~low;
        int carry = -(-(low << 1));
        int sum = ((high | carry) << 1) - (high ^ carry);
        stateSeed = sum % 128;
        if (sum % 2 == 0) {
            BaseRequest2.this.isCacheable(cardType);
            throw null;
        }
        if (BaseRequest2.this.isCacheable(cardType)) {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(AppContextHolder.getContext());
            String timestampKey = BaseRequest2.this.buildCacheKey(dataURL, cardType, unpackString(14, 9, (char) 0x0).intern());
            // Missing entries default to timestamp 0 and status 200, so a type that was never
            // saved counts as a success and is not held back.
            long lastTimestamp = sharedPreferences.getLong(timestampKey, 0L);
            String statusCodeKey = BaseRequest2.this.buildCacheKey(dataURL, cardType, unpackString(23, 12, '\ub696').intern());
            int statusCode = sharedPreferences.getInt(statusCodeKey, 200);
            // step is stateSeed + 0x19. When it is even, any status from 200 to 299 ends the check
            // with false; when it is odd, any status from 200 up to 18964 does. Statuses below 200
            // skip this test and go straight to the time window.
            if (statusCode >= 200) {
                int current = stateSeed;
                int masked = current & 0x19;
                int step = masked - ~-(-(current ^ 0x19 | masked)) - 1;
                int next = step % 128;
                stateIndex = next;
                if (step % 2 != 0 ? statusCode < 18965 : statusCode < 300) {
                    stateSeed = ((next & ~0x69 | ~next & 0x69) + ((next & 0x69) << 1)) % 128;
                    return false;
                }
            }
            boolean throttled = false;
            long now = System.currentTimeMillis();
            TimeUnit unit = TimeUnit.HOURS;
            // The window is drawn anew on each call, so near its edges repeated calls can give
            // different answers. For example, a 503 saved one hour ago is inside the two-hour
            // minimum and returns true, while one saved five hours ago returns false.
            if (now <= RandomHelper.randomInRange(unit.toMillis(2L), unit.toMillis(4L)) + lastTimestamp) {
                int current = stateIndex;
                int xor = current ^ 0x21;
                int doubled = (current & 0x21 | xor) << 1;
                int negated = -xor;
                stateSeed = ((doubled ^ negated) + ((doubled & negated) << 1)) % 128;
                throttled = true;
            } else {
                int current = stateSeed;
                int flipped = current & ~0x3d | ~current & 0x3d;
                int shifted = (current & 0x3d) << 1;
                stateIndex = ((flipped ^ shifted) + ((shifted & flipped) << 1)) % 128;
            }
            // The final update adds 0x41 to stateSeed and does not affect the result.
            int current = stateSeed;
            int doubled = (current | 0x41) << 1;
            int negated = -(~current & 0x41 | current & ~0x41);
            stateIndex = ((doubled ^ negated) + ((negated & doubled) << 1)) % 128;
            return throttled;
        }
        int current = stateSeed;
        int masked = current & 0x63;
        int ored = -(-(current | 0x63));
        stateIndex = ((masked & ored) + (ored | masked)) % 128;
        return false;
    }

    /**
     * Stores the given headers with the config loader under its default key, then parses the
     * response through requestJson. sum is stateSeed + 0x27; when it is odd, both steps run and
     * then a NullPointerException is thrown, so the headers are saved but the parsed JSON is not
     * returned.
     */
    @ApiMarker
    public JSONObject execute(Response requestResponse, Map<String, String> headers) throws BaseRequest2.ResponseException {
        int state = stateSeed;
        int xor = state ^ 0x27;
        int sum = ((state & 0x27 | xor) << 1) - ~-xor - 1;
        stateIndex = sum % 128;
        if (sum % 2 != 0) {
            ServiceLocator.getConfigLoader().saveMap(ServiceLocator.getConfigLoader().getString(), headers);
            BaseRequest2.this.requestJson(requestResponse);
            throw null;
        }
        ServiceLocator.getConfigLoader().saveMap(ServiceLocator.getConfigLoader().getString(), headers);
        JSONObject json = BaseRequest2.this.requestJson(requestResponse);
        int current = stateIndex;
        stateSeed = BitOps.combine(current & ~0x3d | ~current & 0x3d, ~((current & 0x3d) << 1), 1, 128);
        return json;
    }

    /**
     * Returns request. stateIndex becomes stateSeed + 0x6b, and an odd value throws a
     * NullPointerException before the field is read.
     */
    public CardScheme getRequest() {
        int state = stateSeed;
        int flipped = state & ~0x6b | ~state & 0x6b;
        int carry = -(-((state & 0x6b) << 1));
        int sum = (flipped ^ carry) + ((carry & flipped) << 1);
        int next = sum % 128;
        stateIndex = next;
        if (sum % 2 != 0) {
            throw null;
        }
        CardScheme temp = BaseRequest2.this.request;
        int doubled = (next ^ 0x31 | next & 0x31) << 1;
        int negated = -(~next & 0x31 | next & ~0x31);
        stateSeed = (((doubled | negated) << 1) - (negated ^ doubled)) % 128;
        return temp;
    }

    /**
     * Returns session with no parity check; the two steps add 0x51 and then 0x7b.
     */
    public CardDetails getSession() {
        int state = stateSeed;
        int low = state & 0x51;
        int next = (low + (state ^ 0x51 | low)) % 128;
        stateIndex = next;
        CardDetails temp = BaseRequest2.this.session;
        stateSeed = ((next ^ 0x7b) + ((next & 0x7b) << 1)) % 128;
        return temp;
    }

    /**
     * Returns extraHeaders, which this class assigns only in applyRequest and applyDefaultRequest;
     * an even stateIndex + 0x3d throws a NullPointerException.
     */
    public Map<String, String> getExtraHeaders() {
        int state = stateIndex;
        Map<String, String> temp = BaseRequest2.this.extraHeaders;
        int low = state & 0x3d;
        int high = -(-(state | 0x3d));
        int sum = (low & high) + (high | low);
        stateSeed = sum % 128;
        if (sum % 2 == 0) {
            throw null;
        }
        return temp;
    }

    /**
     * next is stateIndex + 0x75 and sum is next + 0x21; an odd sum throws a NullPointerException.
     */
    public String getEndpoint() {
        int state = stateIndex;
        int next = (((state | 0x75) << 1) - (state ^ 0x75)) % 128;
        stateSeed = next;
        String temp = BaseRequest2.this.endpoint;
        int sum = ((next | 0x21) << 1) - (next ^ 0x21);
        stateIndex = sum % 128;
        if (sum % 2 != 0) {
            throw null;
        }
        return temp;
    }

    /**
     * Reads baseUrl and then divides by zero when stateIndex + 7 is even.
     */
    public String getBaseUrl() {
        int state = stateIndex;
        int low = state & 7;
        int high = state ^ 7 | low;
        int sum = (low ^ high) + ((high & low) << 1);
        stateSeed = sum % 128;
        int parity = sum % 2;
        String temp = BaseRequest2.this.baseUrl;
        if (parity == 0) {
            int trap = 16 / 0;
        }
        return temp;
    }

    /**
     * Both checks start from the same stateIndex and add the odd constants 0x69 and 0x17, which
     * differ by 82, so the two sums always share parity. An odd stateIndex therefore throws at the
     * first check, and an even one passes both.
     */
    public boolean isConfigured() {
        int state = stateIndex;
        int sum = (state ^ 0x69) - ~((state & 0x69) << 1) - 1;
        stateSeed = sum % 128;
        if (sum % 2 == 0) {
            throw null;
        }
        boolean configured = BaseRequest2.this.isConfigured;
        int next = (state & 0x17) - ~(state | 0x17) - 1;
        stateSeed = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
        return configured;
    }

    /**
     * Encrypts the JSON as UTF-8, with an empty second part, using the session's stored
     * credential, and wraps the result with Base64Codec.createRequestBody. If loading or
     * encryption raises SnappydbException or CvmException, a body built from an empty array is
     * returned instead. sum is stateIndex + 0x57: an odd sum returns the body, while an even sum
     * encrypts and then divides by zero.
     */
    public RequestBody readCache(JSONObject json) throws CardException2 {
        int state = stateIndex;
        int sum = ((state ^ 0x57 | state & 0x57) << 1) - ~-(~state & 0x57 | state & ~0x57) - 1;
        stateSeed = sum % 128;
        int parity = sum % 2;
        RequestBody writer;
        try {
            if (parity != 0) {
                return Base64Codec.createRequestBody(ServiceLocator.getCryptoOperations().encrypt(ServiceLocator.getSecureStore().loadCredential(BaseRequest2.this.session.getLabel()), new DataPair(json.toString().getBytes(StandardCharsets.UTF_8), new byte[0])));
            }
            writer = Base64Codec.createRequestBody(ServiceLocator.getCryptoOperations().encrypt(ServiceLocator.getSecureStore().loadCredential(BaseRequest2.this.session.getLabel()), new DataPair(json.toString().getBytes(StandardCharsets.UTF_8), new byte[0])));
        } catch (SnappydbException e) {
            return Base64Codec.createRequestBody(new byte[0]);
        } catch (CvmException e) {
            return Base64Codec.createRequestBody(new byte[0]);
        }
        int trap = 66 / 0;
        return writer;
    }

    /**
     * Classifies a transport exception. Network availability is checked first, so an offline
     * device gets UNAVAILABLE_NETWORK even for a null throwable; when online, a null throwable
     * keeps type NONE with an empty message.
     */
    public Failure toFailure(Throwable throwable) {
        Failure failure = new Failure(Failure.Type.NONE, throwable == null ? "" : throwable.getMessage());
        boolean hasInternet = NetworkCheck.isNetworkAvailable();
        if (!hasInternet) {
            failure.setType(Failure.Type.UNAVAILABLE_NETWORK);
            return failure;
        }
        if (ValueUtils.containsNull(throwable))
            return failure;
        // Anything not matched below, including other IOExceptions, becomes UNKNOWN; the message
        // comes from getMessage() and can be null.
        if (throwable instanceof SocketTimeoutException) {
            failure.setType(Failure.Type.HTTP_TIMEOUT);
        } else if (throwable instanceof SSLHandshakeException) {
            failure.setType(Failure.Type.SSL_ERROR);
        } else if (throwable instanceof UnknownHostException ||
                throwable instanceof ConnectException) {
            failure.setType(Failure.Type.UNREACHABLE_SERVER);
        } else {
            failure.setType(Failure.Type.UNKNOWN);
        }
        return failure;
    }

    /**
     * Looks up text for the model in the parameter store. stateIndex becomes stateSeed + 0x39, and
     * an odd value runs the lookup and then throws a NullPointerException.
     */
    public String describeException(CardModel model) {
        int state = stateSeed;
        int low = state & 0x39;
        int high = -(-(state ^ 0x39 | low));
        int sum = (low & high) + (high | low);
        stateIndex = sum % 128;
        int parity = sum % 2;
        ParameterStore formatter = ServiceLocator.getParameterStore();
        if (parity != 0) {
            formatter.getValue(model);
            throw null;
        }
        String text = formatter.getValue(model);
        int current = stateIndex;
        int masked = current & 0x7d;
        int doubled = (current ^ 0x7d | masked) << 1;
        int negated = -((current | 0x7d) & ~masked);
        stateSeed = ((doubled ^ negated) + ((negated & doubled) << 1)) % 128;
        return text;
    }

    /**
     * Asks the parameter store for the value keyed by both model and scheme, with no parity check.
     * The last step leaves stateIndex at stateSeed + 105, since ~next + 2 * next is next - 1.
     */
    public String formatException(CardModel model, CardScheme scheme) {
        int state = stateSeed;
        int doubled = (state | 0x6d) << 1;
        int negated = -(~state & 0x6d | state & ~0x6d);
        stateIndex = ((doubled & negated) + (negated | doubled)) % 128;
        String text = ServiceLocator.getParameterStore().lookupValue(model, scheme);
        int next = stateSeed + 106;
        stateIndex = (~next + (next << 1)) % 128;
        return text;
    }

    /**
     * Checked exception carrying a Failure. As an inner class it is created from a BaseRequest2
     * instance, as toJsonBody and requestJson do.
     */
    public class ResponseException extends Exception {
        private Failure failure;
        /**
         * These counters are separate from the outer ones; stateIndex here is never written, so it
         * stays 0.
         */
        private static int stateIndex;
        private static int stateSeed = 1;

        public ResponseException(Failure failure) {
            this.failure = failure;
        }

        /**
         * sum is always 0 + 7 = 7, which is odd, so the divide by zero never runs and the stored
         * failure is returned; each call also sets stateSeed to 7.
         */
        public Failure getFailure() {
            int state = BaseRequest2.ResponseException.stateIndex;
            int low = state & 7;
            int high = -(-(state ^ 7 | low));
            int sum = (low & high) + (high | low);
            BaseRequest2.ResponseException.stateSeed = sum % 128;
            int parity = sum % 2;
            Failure result = this.failure;
            if (parity == 0) {
                int trap = 67 / 0;
            }
            return result;
        }
    }
}
