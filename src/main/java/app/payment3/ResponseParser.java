/*
 * Turns an account type string and its JSON data into a verifier, through one shared parser from
 * getInstance. parse picks the record kind from the verifier's isEnabled and fills it through
 * finishRequest or finishAlternate. Both read detail fields with parseFields and store the product
 * config map. The ProfileRecord route continues into buildResponse, which opens a secure session
 * and runs device checks, then either attaches card details built from stored secrets and the
 * alias key material or reports the device compromised. Caught failures give a DefaultResponse,
 * and most methods step the static state and tick counters.
 */
package app.payment3;

import analytics.Analytics;
import analytics.Channel;
import analytics.EventCategory;
import analytics.ConfigFields;

import android.content.Context;
import android.util.Base64;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.broadcast.Event;
import com.cysafen.cbp.generic.common.model.IdentifierOrigin;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

import arithmetic.CounterMath;
import core.Card;

@Logged
public class ResponseParser {
    /**
     * Created by the first getInstance call and reused on every later one.
     */
    private static ResponseParser instance = null;
    /**
     * state and tick are counters stepped by most methods and held in 0..127 by % 128.
     */
    static private int state;
    static private int tick = 1;

    private ResponseParser() {
        // Exists only to defeat instantiation
    }

    /**
     * Reads the identifier for the origin named in the given JSON object, or null for an unknown origin.
     */
    private String resolveIdentifier(final JSONObject data) {
        final int entry = state + 59;
        tick = entry % 128;
        if (entry % 2 == 0) {
            data.optString(ConfigFields.ORIGIN.name()).equals(IdentifierOrigin.PROVIDED.getValue());
            throw null;
        }
        // optString yields an empty string for a missing key, so a missing origin matches neither
        // case below and gives null.
        final String origin = data.optString(ConfigFields.ORIGIN.name());
        if (origin.equals(IdentifierOrigin.PROVIDED.getValue())) {
            final String id = data.optString(ConfigFields.ID.name());
            tick = (state + 1) % 128;
            return id;
        }
        if (origin.equals(IdentifierOrigin.LOCAL.getValue())) {
            state = (tick + 35) % 128;
            // For a LOCAL origin, the identifier is read from secure preferences through
            // getOrCreateValue instead of from the JSON.
            final String id = ServiceLocator.getSecurePreferences().getOrCreateValue();
            tick = (state + 73) % 128;
            return id;
        }
        state = (tick + 121) % 128;
        return null;
    }

    /**
     * Returns the shared parser.
     */
    public static ResponseParser getInstance() {
        final int entry = state + 41;
        tick = entry % 128;
        if (entry % 2 == 0) {
            throw null;
        }
        if (instance == null) {
            instance = new ResponseParser();
            state = (tick + 115) % 128;
        }
        final ResponseParser current = instance;
        final int exit = tick + 71;
        state = exit % 128;
        if (exit % 2 != 0) {
            throw null;
        }
        return current;
    }

    /**
     * The event class that a push of this kind becomes. The table that gave each kind its class
     * exists nowhere in the tree (nor do the classes of most kinds), so no kind has one here and
     * parse answers every push with a DefaultResponse.
     */
    private static Class<?> implClassOf(final Card kind) throws InstantiationException {
        throw new InstantiationException(kind.getId());
    }

    /**
     * Builds the verifier of the given account type from the JSON data.
     */
    @Logged
    public AbstractVerifier parse(final String type, final JSONObject data) {
        final int entry = state + 43;
        tick = entry % 128;

        AbstractVerifier response = null;

        try {
            // Card.of maps the type string to an account card, and implClassOf supplies the class
            // instantiated reflectively. Any of the checked failures caught below turns into a
            // DefaultResponse.
            final Card account = Card.of(type);
            final AbstractVerifier pending = (AbstractVerifier) implClassOf(account).newInstance();
            // getString makes PROFILE_ID mandatory, because a missing key throws JSONException and
            // yields the default response; SUBJECT falls back to an empty string.
            final String nonce = data.getString(ConfigFields.PROFILE_ID.name());
            final String subject = data.optString(ConfigFields.SUBJECT.name());
            final boolean enabled = pending.isEnabled();
            if (entry % 2 == 0) {
                int fault = 26 / 0;
            }
            // isEnabled decides the route: true fills the verifier as a ProfileRecord and builds
            // key material, false fills it as a TitledRecord. A verifier of the other kind fails
            // the cast with a ClassCastException, which this catch does not handle.
            if (enabled) {
                // Arguments change role here: the subject becomes the label, and the PROFILE_ID
                // value is passed on as the alias that buildResponse Base64-decodes.
                response = finishRequest(pending, subject, account, nonce, data);
                state = (tick + 91) % 128;
            } else {
                // On this route the subject becomes the subtitle and the PROFILE_ID value becomes
                // the title.
                response = finishAlternate(pending, subject, account, nonce, data);
                tick = CounterMath.combine(state & 117, ~(state | 117), 1, 128);
            }
        } catch (final InstantiationException | IllegalAccessException | SecurityException | JSONException ignored) {
                return new DefaultResponse();
        }
        final int exit = state + 55;
        tick = exit % 128;
        if (exit % 2 == 0) {
            throw null;
        }
        return response;
    }

    /**
     * Fills a {@link ProfileRecord} from the JSON data and builds its response.
     */
    private AbstractVerifier finishRequest(final AbstractVerifier response, final String title, final Card account,
                                      final String alias, final JSONObject data) throws JSONException {
        tick = (state + 93) % 128;
        final ProfileRecord cardVerify = (ProfileRecord) response;
        cardVerify.setLabel2(title);
        cardVerify.setProfile(account);
        // The config JSON is read back from the parsed attributes, so it comes from a non-empty
        // PRODUCT_CONFIG string inside DETAILS. The resulting map is set on the record and also
        // saved under the record's ID.
        cardVerify.setAttributes2(parseFields(data));
        final Map<String, String> words = ConfigLoader.fromJson((String) cardVerify.getAttributes2().get(ConfigFields
                .PRODUCT_CONFIG));
        cardVerify.setKeyWords(words);
        ServiceLocator.getConfigLoader().saveMap((String) cardVerify.getAttributes2().get(ConfigFields.ID), words);
        // ALIAS is required here; its value becomes the type handed to buildResponse, which
        // returns either this filled record or a DefaultResponse.
        final AbstractVerifier ret = buildResponse(cardVerify, data.getString(ConfigFields.ALIAS.name()), alias);
        tick = (state + 1) % 128;
        return ret;
    }

    /**
     * Fills a {@link TitledRecord} from the JSON data.
     */
    private AbstractVerifier finishAlternate(final AbstractVerifier pend, final String pending, final Card account,
                                             final String title, final JSONObject data) throws JSONException {
        tick = (state + 115) % 128;
        final TitledRecord cardVerify = (TitledRecord) pend;
        cardVerify.setSubtitle(pending);
        cardVerify.setProfile(account);
        cardVerify.setTitle(title);
        // Field handling matches finishRequest, but the record is returned as it is, with no key
        // material or details built.
        cardVerify.setAttributes3(parseFields(data));
        final Map<String, String> words = ConfigLoader.fromJson((String) cardVerify.getAttributes3().get(ConfigFields
                .PRODUCT_CONFIG));
        cardVerify.setKeyWords(words);
        ServiceLocator.getConfigLoader().saveMap((String) cardVerify.getAttributes3().get(ConfigFields.ID), words);
        final int next = state + 103;
        tick = next % 128;
        if (next % 2 == 0) {
            int fault = 67 / 0;
        }
        final AbstractVerifier ret = pend;
        return ret;
    }

    /**
     * Builds a response object.
     */
    private AbstractVerifier buildResponse(final ProfileRecord response, final String type, final String alias) {
        AbstractVerifier ret = null;
        state = (tick + 105) % 128;
        // The alias is Base64 text whose decoded bytes become the key material; its head and body
        // are used separately below.
        final KeyMaterial params = KeyMaterial.fromBytes(Base64Codec.toBytes(alias));
        final Context context = AppContextHolder.getAppContext();
        final Result2<Failure> holder = ServiceLocator.getApplicationEventResult();
        // The session result goes into the shared event-result holder; when the holder is not
        // empty, no details are built and the default response is returned.
        holder.setNext(SecureSession.obtain(params, type));
        if (!holder.isEmpty()) {
            state = (tick + 7) % 128;
        } else if (!DeviceSupportCheck.isDeviceSupported(context)) {
            if (ConfigFlags.isEnabled()) {
                final int step = state + 75;
                tick = step % 128;
                if (step % 2 == 0) {
                    reportCompromised();
                    throw null;
                }
                reportCompromised();
                tick = (state + 57) % 128;
            } else if (ContextChecker.isAvailable(context)) {
                final int step = state + 9;
                tick = step % 128;
                if (step % 2 == 0) {
                    reportCompromised();
                    throw null;
                }
                reportCompromised();
            } else if (ContextCheck.isAvailable(context)) {
                final int step = tick + 121;
                state = step % 128;
                if (step % 2 != 0) {
                    reportCompromised();
                    throw null;
                }
                reportCompromised();
            } else if (ConnectivityHelper.isConnected(context)) {
                tick = (state + 47) % 128;
                reportCompromised();
                state = (tick + 87) % 128;
            } else if (!ContextChecker.isAvailable(context)) {
                try {
                    // Details need the stored text, the stored credentials, the stored secret and
                    // the alias key material; any of the three caught exceptions abandons the
                    // attempt.
                    final SecureStore decrypt = ServiceLocator.getSecureStore();
                    final DeviceCrypto crypto = ServiceLocator.getCryptoHelper();
                    final String text = decrypt.getStoredText();
                    final String data = Base64Codec.encodeBytes(params.getHead());
                    final KeyBundle2 creds = decrypt.getCredentials();
                    // The key is the key-material body encrypted with DES under the two credential
                    // byte arrays; it is sent Base64-encoded and also feeds the next encryption.
                    final byte[] key = ServiceLocator.getCryptoEngine().encryptDes(creds.getFirstBytes(), creds.getSecondBytes(),
                            params.getBody());
                    final byte[] secret = Base64.decode(ServiceLocator.getSecureStore().getSecretString(), Base64.DEFAULT);
                    // parseKey turns the stored text into key bytes, accepting either UUID text or
                    // Base64 text.
                    final byte[] k = crypto.encrypt(parseKey(text), key,
                            secret);

                    // CardDetails receives, in order, the Base64 key-material head, the Base64
                    // result of the second encryption, the Base64 DES key and the ALIAS value.
                    response.setDetails(new CardDetails(data, Base64Codec.encodeBytes(k),
                            Base64Codec.encodeBytes(key), type));

                    final int done = tick + 81;
                    state = done % 128;
                    if (done % 2 != 0) {
                        int fault = 65 / 0;
                    }
                    return response;
                } catch (StoredTextException | RecordException | SecurityException ignored) {
                    // the details could not be computed: answer with the default response below
                }
            } else {
                final int step = tick + 109;
                state = step % 128;
                if (step % 2 != 0) {
                    reportCompromised();
                    throw null;
                }
                reportCompromised();
                tick = (state + 37) % 128;
            }
        } else {
            // Supported devices take this branch, which reports the device compromised without
            // building details.
            final int step = tick + 59;
            state = step % 128;
            if (step % 2 != 0) {
                reportCompromised();
                int fault = 46 / 0;
            } else {
                reportCompromised();
            }
        }
        // Paths that do not return the filled record end here with a new DefaultResponse, so the
        // caller still receives a non-null verifier.
        ret = new DefaultResponse();
        state = (tick + 45) % 128;
        return ret;
    }

    /**
     * Reads the ID and the detail fields named by {@link ConfigFields} from the given JSON object.
     */
    private Map<ConfigFields, Object> parseFields(final JSONObject data) throws JSONException {
        // ID is always stored, as an empty string when the key is missing.
        final Map<ConfigFields, Object> info = new HashMap<>();
        info.put(ConfigFields.ID, data.optString(ConfigFields.ID.name()));
        // isNull is true for a missing key or a JSON null, so absent DETAILS leaves only the ID in
        // the map.
        if (!data.isNull(ConfigFields.DETAILS.name())) {
            final JSONObject card2 = data.optJSONObject(ConfigFields.DETAILS.name());
            // Each remaining ConfigFields constant is looked up in DETAILS by its name. TOKEN and
            // ITEMS are removed because they need JSON parsing below, and ID and DETAILS are not
            // detail fields.
            final ArrayList<ConfigFields> keys = new ArrayList<>(Arrays.asList(ConfigFields.values()));
            keys.remove(ConfigFields.TOKEN);
            keys.remove(ConfigFields.ITEMS);
            keys.remove(ConfigFields.ID);
            keys.remove(ConfigFields.DETAILS);
            final Iterator<ConfigFields> it = keys.iterator();
            state = (tick + 85) % 128;
            while (it.hasNext()) {
                final int step = state + 9;
                tick = step % 128;
                final ConfigFields key = it.next();
                final String value = card2.optString(key.name());
                if (step % 2 == 0) {
                    int fault = 61 / 0;
                }
                // Empty values are skipped, so a SUBJECT of "" leaves no entry while a SUBJECT of
                // "v" is stored as "v".
                if (!value.isEmpty()) {
                    final int putStep = state + 13;
                    tick = putStep % 128;
                    info.put(key, value);
                    if (putStep % 2 == 0) {
                        int fault = 0 / 0;
                    }
                    tick = (state + 9) % 128;
                }
                tick = (state + 7) % 128;
            }

            if (!card2.isNull(ConfigFields.TOKEN.name())) {
                // TOKEN holds JSON text that must parse to a string, so a value written as
                // "\"abc\"" is stored as abc. Malformed JSON throws a Gson runtime exception that
                // parse does not catch.
                final String json = card2.optString(ConfigFields.TOKEN.name());
                final JsonElement el = JsonParser.parseString(json);
                info.put(ConfigFields.TOKEN, new Gson().fromJson(el, String.class));
                tick = (state + 67) % 128;
            }

            if (!card2.isNull(ConfigFields.ITEMS.name())) {
                final String json = card2.optString(ConfigFields.ITEMS.name());
                final JsonElement el = JsonParser.parseString(json);
                // The anonymous TypeToken subclass keeps the generic type, so an ITEMS value of
                // {"a":2} becomes a HashMap from a to 2.
                final Type type = new TypeToken<HashMap<String, Integer>>() {

                }.getType();
                info.put(ConfigFields.ITEMS, (Map<?, ?>) new Gson().fromJson(el, type));
                state = (tick + 83) % 128;
            }
        }
        final int done = tick + 15;
        state = done % 128;
        if (done % 2 != 0) {
            int fault = 22 / 0;
        }
        return info;
    }

    /**
     * Processes the bytes of a UUID key, falling back to the bytes of the text itself.
     */
    private byte[] parseKey(final String data) {
        final int next = state + 91;
        tick = next % 128;
        try {
            // UUID text gives 16 bytes that the block cipher processes. Text that is not a UUID
            // makes UUID.fromString throw, and the catch falls back to the Base64 decoding of the
            // same text.
            final byte[] uuidBytes = uuidToBytes(UUID.fromString(data));
            if (next % 2 != 0) {
                return ServiceLocator.getBlockCipher().decrypt(uuidBytes, BlockCipher2.Channel.DEFAULT_MODE);
            }
            ServiceLocator.getBlockCipher().decrypt(uuidBytes, BlockCipher2.Channel.DEFAULT_MODE);
        } catch (Exception e) {
            return Base64Codec.toBytes(data);
        }
        return Base64Codec.toBytes(data);
    }

    private static byte[] uuidToBytes(final UUID uuid) {
        state = (tick + 109) % 128;
        // ByteBuffer writes big-endian, so the most significant 64 bits fill bytes 0 to 7 and the
        // least significant fill 8 to 15. For 00000000-0000-0001-0000-000000000002, byte 7 is 1
        // and byte 15 is 2.
        final ByteBuffer bb = ByteBuffer.wrap(new byte[16]);
        bb.putLong(uuid.getMostSignificantBits());
        bb.putLong(uuid.getLeastSignificantBits());
        final byte[] bytes = bb.array();
        final int next = tick + 107;
        state = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return bytes;
    }

    /**
     * Sends one SECURITY-category event on the default channel with the current token and the
     * MOBILE_COMPROMISED event name; apart from the counters it changes no parser state.
     */
    private void reportCompromised() {
        final int next = tick + 21;
        state = next % 128;
        if (next % 2 != 0) {
            Analytics.create(EventCategory.SECURITY, Channel.DEFAULT)
                    .putString(ConfigFields.TOKEN, TokenHolder.getValue())
                    .putString(ConfigFields.EVENT_NAME, Event.MOBILE_COMPROMISED.name())
                    .dispatch();
            throw null;
        }
        Analytics.create(EventCategory.SECURITY, Channel.DEFAULT)
                .putString(ConfigFields.TOKEN, TokenHolder.getValue())
                .putString(ConfigFields.EVENT_NAME, Event.MOBILE_COMPROMISED.name())
                .dispatch();
    }
}
