/*
 * Keeps an in-memory registry of card session profiles, keyed by session id, and turns card
 * operations on those sessions into JSON requests for scheme-specific service APIs. Most
 * operations first chain checks onto the failure result from ServiceLocator. If none records a
 * failure, the operation reads or updates the stored CardProfile, builds a request and passes it,
 * together with the caller's callback, to a service that answers through that callback. Otherwise
 * the recorded Failure goes to the callback or is posted on the EventBus. startSession is the only
 * method here that adds a profile, so the key checks in the other operations pass only for ids it
 * registered through addSession.
 */
package app.payment3;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.common.model.CardModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.payment2.CardScheme;

/**
 * Singleton registry of card sessions, keyed by session id, that forwards card
 * operations to the scheme services.
 */
public class SessionRegistry {

    private static final String TAG_A = null;
    private static final String TAG_B = null;
    private static final String TAG_C = null;
    private static final String TAG_D = null;

    private static long key = -7906089152161082743L;
    private static int guard;
    private static int state = 1;

    private static SessionRegistry instance;
    /**
     * Profiles are stored under their label. getSessions hands out this same map, so changes made
     * through it change the registry.
     */
    private Map<String, CardProfile> sessions = new HashMap<>();

    private SessionRegistry() {
    }

    /**
     * Decodes a string whose first char is the XOR key for the remaining chars.
     * @param input Encoded input string
     * @return Decoded string
     */
    private static String decryptString(String input) {
        // The first char is the key and is not part of the output, so the result is one char
        // shorter than the input.
        char[] buf = input.toCharArray();
        char encryptionKey = buf[0];
        char[] dst = new char[buf.length - 1];

        int i = 1;
        while (i < buf.length) {

                int index = i - 1;
                // Multiplication binds tighter than XOR, so each char is XORed with its position
                // times the key char and then with the static long key. The cast keeps only the
                // low 16 bits of that long result.
                dst[index]
                        = (char) (buf[i] ^ i * encryptionKey ^ key);
                i++;

        }
        return new String(dst);

    }

    /**
     * Returns the singleton instance of SessionRegistry, creating it on first use.
     */
    public static SessionRegistry getInstance() {
        if (instance == null) {
            instance = new SessionRegistry();
        }

        guard = (state + 43) % 128;
        return instance;

    }

    /**
     * Returns the live map, not a copy.
     */
    public Map<String, CardProfile> getSessions() {
        return sessions;
    }

    /**
     * Hands a session's token and scheme to the session store.
     * @param param1 Session id
     * @param responseData Session token
     * @param cardService Card scheme of the session
     */
    public void saveSession(String param1, String responseData, CardScheme cardService) {
            ServiceLocator.getSessionStore().save(param1, responseData, cardService);
            guard = (state + 81) % 128;
    }

    /**
     * A profile whose label matches an existing entry replaces it. Later lookups find it only when
     * the id they pass equals this label.
     */
    public void addSession(CardProfile session) {
        this.sessions.put(session.getLabel(), session);
    }

    /**
     * Returns null when no profile is stored under the id.
     */
    public CardProfile getSession(String sssnId) {

        guard = (state + 39) % 128;
        CardProfile session = sessions.get(sssnId);
        guard = (state + 111) % 128;
        return session;
    }

    /**
     * Checks a token response against the session's scheme; when it is valid, stores it
     * as the session token, reports the update and saves the session.
     */
    @LifecycleMarker
    public void fetchDetails(String param1, CardDetails param2, CardResponseHandler2 param3) {
        // Failures are collected here: each setNext adds a check, isEmpty means none reported a
        // failure, and get returns the one that did.
        Result2<Failure> f2Queue = ServiceLocator.getApplicationEventResult();

        CardProfile session;
        // Checks both that the id is a key and that its stored profile passes SessionCheck.
        // loadStatus runs only the first of these checks.
        f2Queue.setNext(EntryKey.of(sessions, param1)).setNext(SessionCheck.of(sessions.get(param1)));
        if (f2Queue.isEmpty()) {

            try {
                session = getSession(param1);
                // The request identifies the card by the details' reference and label, this
                // session id and the expiry stored on the profile by sendUpdate or activateCard.
                CardIdentity cardido = new CardIdentity(param2.getReference(), param2.getLabel(),  param1, session.getExpiry());
                org.json.JSONObject request = cardido.newJsonObject();

                // The service takes the stored scheme and answers through param3, so success is
                // reported only by that callback.
                PaymentService3.PaymentServiceCall.newDecryptor()
                        .getApi().execute(AppContextHolder.getContext(), param1,
                                session.getType(), param2, param3, request);

            } catch (ClassNameMessage2 cardError) {
                // Each failure path reports exactly once through the handler and returns. A
                // ClassNameMessage2 maps to MISSING_DB_ELEMENT and a JSONException maps to
                // UNKNOWN.
                param3.applyRecord(
                        Failure.MISSING_DB_ELEMENT, param1);
                return;
            } catch (JSONException callbackError) {
                param3.applyRecord(
                        Failure.UNKNOWN, param1);
                return;
            }

        } else {
            Failure error = f2Queue.get();

            param3.applyRecord(error, param1);
            return;

        }

    }

    /**
     * Sends the session's stored number and CVV, set by setupCard or updateCardData, to the
     * payment request API. Only the presence of the key is checked before the profile is read.
     */
    @LifecycleMarker
    public void loadStatus(String sessionId, CardDetails param2, JsonResponseCallback param3) {
        Result2<Failure> f2Queue = ServiceLocator.getApplicationEventResult();

        CardProfile session;
        f2Queue.setNext(EntryKey.of(sessions, sessionId));

        if (f2Queue.isEmpty()) {

            try {
                session = getSession(sessionId);
                org.json.JSONObject request;
                request = new PaymentCard(param2.getReference(),
                        param2.getLabel(), sessionId, session.getType(), session.getNumber(),
                                session.getCvv())
                        .newJsonObject();

                Certifier2.PaymentRequestCall.createResponseParser().getApi()
                        .execute(AppContextHolder.getContext(), sessionId, session.getType(),
                                param2, param3, request);

            } catch (ClassNameMessage2 cardError) {
                param3.onError(Failure.MISSING_DB_ELEMENT, sessionId);
                return;
            } catch (JSONException callbackError) {
                param3.onError(Failure.UNKNOWN, sessionId);
                return;
            }

        } else {
            Failure error = f2Queue.get();

            param3.onError(error, sessionId);
            return;

        }

    }

    /**
     * Stores a new expiry on the session and posts an enrollment request built from the device id,
     * session id, param3 and that expiry.
     */
    @LifecycleMarker
    public void sendUpdate(String param1, String param2, String param3,
                           CardResponseHandler2 containerComposer) {
        Result2<Failure> f2Queue = ServiceLocator.getApplicationEventResult();

        CardProfile session;
        f2Queue.setNext(EntryKey.of(sessions, param1)).setNext(SessionCheck.of(sessions.get(param1)));
        if (f2Queue.isEmpty()) {

            try {
                session = getSession(param1);
                // The expiry is written before the request is built, so it stays on the profile
                // even when a JSONException is later reported as UNKNOWN.
                session.setExpiry(param2);
                MdesEnrollmentParams paramss = new MdesEnrollmentParams(
                        ServiceLocator.getDeviceInfo().getDeviceId(), param1, param3, session.getExpiry());

                // The params are serialized by JsonConverter and reparsed into a JSONObject;
                // malformed output raises the JSONException caught below.
                org.json.JSONObject jsonn = new org.json.JSONObject(new JsonConverter().toJson(paramss));
                ServiceApi.JsonRequester requester = new ServiceApi.JsonRequester();
                requester.postRequest(AppContextHolder.getContext(), param1, jsonn, containerComposer);

            } catch (ClassNameMessage2 cardError) {
                containerComposer.applyRecord(
                        Failure.MISSING_DB_ELEMENT, param1);
                return;
            } catch (JSONException callbackError) {
                containerComposer.applyRecord(Failure.UNKNOWN, param1);
                return;
            }

        } else {
            Failure error = f2Queue.get();

            containerComposer.applyRecord(error, param1);
            return;
        }

    }

    /**
     * Builds the start request and registers a new profile for id param2 with scheme param1 before
     * calling the session service.
     */
    @LifecycleMarker
    public void startSession(CardScheme param1, String param2, CardDetails param3,
            JsonCallback3 callback) {
        org.json.JSONObject startSessionJ = null;
        try {
            CardComponent3 response = new CardComponent3(param3.getReference(),
                    param3.getLabel(), param2);

            startSessionJ = response.newJsonObject();

            // The profile is added only after the request JSON is built. If the service call then
            // throws, the profile stays registered while the callback receives the error.
            addSession(new CardProfile(param2, param1));

            SessionService.PaymentRequestCaller.newDecoder().getApi().execute(
                    AppContextHolder.getContext(), param2, param1, param3, callback, startSessionJ);

        } catch (ClassNameMessage2 cardError) {
            callback.onError(Failure.MISSING_DB_ELEMENT, param2);
            return;
        } catch (JSONException callbackError) {
            callback.onError(Failure.UNKNOWN, param2);
            return;
        }
        state = (guard + 97) % 128;
    }

    /**
     * An id that is not present is ignored.
     */
    public void removeSession(String s) {

        if (sessions.containsKey(s)) {
                sessions.remove(s);
        }
    }

    public void clearSessions() {
        sessions.clear();
    }

    /**
     * Saves the first session of the registry again with its current token and scheme.
     */
    public void processNext() {

        // Throws NoSuchElementException when the registry is empty. HashMap order is unspecified,
        // so the "first" session is whichever entry iteration yields.
        Map.Entry<String, CardProfile> entry = sessions.entrySet().iterator().next();

        String token;
        CardScheme cardService;
        CardProfile session = getSession(entry.getKey());
        // A missing profile falls back to an empty token and CardScheme.NONE, so saveSession
        // always gets non-null values.
        if (session != null) {
            token = session.getToken();

        } else {
            token = "";

        }

        if (session != null) {
            cardService = session.getType();

        } else {
            cardService = CardScheme.NONE;
        }

        saveSession(entry.getKey(), token, cardService);

    }

    /**
     * Checks a token response against the session's scheme; when it is valid, stores it
     * as the session token, reports the update and saves the session.
     */
    @ResponseHandler
    public void submitRequest(String regId, org.json.JSONObject response)  {

        Result2<Failure> f2Queue = ServiceLocator.getApplicationEventResult();
        String token = "";

        CardScheme scheme;
        CardProfile session = getSession(regId);
        // An unknown id is reported as MISSING_DB_ELEMENT on the EventBus, and nothing is checked
        // or stored.
        if (session == null) {
            EventBus.getOrCreateInstance()
                    .post(new ErrorEvent2(CardModel.TOKEN_UPDATE, Failure.MISSING_DB_ELEMENT));
            return;
        }
        scheme = session.getType();

        switch (scheme) {
            case MASTERCARD :

                token = decryptString("");
                token = token.intern();

                break;

            case VTS:

                token = decryptString("");
                token = token.intern();

                break;

            default:

                    // Invalid scheme: reported, then checked with an empty key
                    EventBus.getOrCreateInstance()
                            .post(new ErrorEvent2(CardModel.TOKEN_UPDATE, Failure.SCHEME_UNAVAILABLE));

                break;

        }

        // The response is stored only when this JsonClassMatcher check, built from the response,
        // the scheme token and JSONArray.class, records no failure.
        f2Queue.setNext(new JsonClassMatcher(response, token, JSONArray.class));

        if (f2Queue.isEmpty()) {

            // The token kept is the whole serialized response, and the same string is then passed
            // to saveSession.
            getSession(regId).setToken(response
                    .toString());

            // A TOKEN_UPDATE event carrying no Failure signals success to listeners.
            EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.TOKEN_UPDATE));

            saveSession(regId, response.toString(),
                    scheme);

        }

    }

    /**
     * Reports a failed wallet card action for a session.
     */
    private class ActivateCallback implements AbstractDispatcher {
        /**
         * Id reported with each failure so listeners can tell which session it belongs to.
         */
        private final String sessionId;

        @Override // AbstractDispatcher
        @RuntimeMethodMarker
        public void flush() {
            // Nothing to do when the action succeeds.
        }

        ActivateCallback(String str) {
            this.sessionId = str;
        }

        @Override // AbstractDispatcher
        @RuntimeMethodTag
        public void dispatch(Failure oz) {
            // Calls registerExtra before posting, in the same order as the failure branch of
            // activateCard, so both failure paths report the same way.
            EventBus.registerExtra(this.sessionId);
            EventBus.getOrCreateInstance().post(
                    new ErrorEvent2(CardModel.WALLET_CARD_UPDATE, oz, new Object[]{this.sessionId}));
        }
    }

    /**
     * Sets the session's expiry and dispatches the wallet card creation for it.
     */
    @LifecycleMarker
    public void activateCard(String sssnId, String param2) {

        Result2<Failure> f2Queue = ServiceLocator.getApplicationEventResult();
        f2Queue.setNext(EntryKey.of(sessions, sssnId))
                .setNext(SessionCheck.of(sessions.get(sssnId)));

        if (f2Queue.isEmpty()) {

            CardProfile session = getSession(sssnId);

            // The expiry is set before the wallet card is created, so createWalletCard sees the
            // new value.
            session.setExpiry(param2);

            // The ActionMessage carries the session id, the new wallet card and a callback that
            // reports a later failure as WALLET_CARD_UPDATE.
            EventBus.getOrCreateInstance().post(new ActionMessage(sssnId,
                            session.createWalletCard(), new ActivateCallback(sssnId)));

        } else {

            EventBus.registerExtra(sssnId);
            Failure error = f2Queue.get();
            EventBus.getOrCreateInstance()
                    .post(new ErrorEvent2(CardModel.WALLET_CARD_UPDATE, error, new Object[]{sssnId}));

        }

    }

    /**
     * Reports a failed card action for a session.
     */
    private class SetupCallback implements AbstractDispatcher {
        private final String sessionId;

        SetupCallback(String str) {
            this.sessionId = str;
        }

        @Override // AbstractDispatcher
        @RuntimeMethodTag
        public void dispatch(Failure oz) {
            // Reports under CARD_UPDATE and, unlike ActivateCallback, makes no registerExtra call
            // first.
            EventBus.getOrCreateInstance().post(
                    new ErrorEvent2(CardModel.CARD_UPDATE, oz, new Object[]{this.sessionId}));
        }

        @Override // AbstractDispatcher
        @RuntimeMethodMarker
        public void flush() {
            // Nothing to do when the action succeeds.
        }
    }

    /**
     * Sets the session's number and CVV and dispatches the card creation for it.
     */
    @LifecycleMarker
    public void setupCard(String sssnId, String param2,
            String param3) {

        Result2<Failure> f2Queue = ServiceLocator.getApplicationEventResult();

        CardProfile session;
        // The profile is read before the check and may be null. It is used only after the key
        // check passes.
        session = getSession(sssnId);
        f2Queue.setNext(EntryKey.of(sessions, sssnId));

        if (f2Queue.isEmpty()) {

            // Number and CVV are stored before the card is created, and loadStatus later sends
            // these values.
            session.setNumber(param2);

            session.setCvv(param3);

            EventBus.getOrCreateInstance().post(new ActionMessage(sssnId,
                            session.createCard(), new SetupCallback(sssnId)));

        } else {
            Failure error = f2Queue.get();
            EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.CARD_UPDATE, error, new Object[]{sssnId}));

        }

    }

    /**
     * Copies number and CVV from the card data into the session and sends the card data.
     */
    @LifecycleMarker
    public void updateCardData(String sessionId, CardData cardData, String param3,
            JsonResponseCallback callback) {
        Result2<Failure> f2Queue = ServiceLocator.getApplicationEventResult();
        f2Queue.setNext(EntryKey.of(sessions, sessionId));

        if (f2Queue.isEmpty()) {

            try {
                CardProfile session = getSession(sessionId);
                // Number and CVV are copied before the request is built, so they stay on the
                // profile even if building or sending the request fails.
                session.setNumber(cardData.getNumber());
                session.setCvv(cardData.getCvv());
                JSONObject request = new JSONObject(new JsonConverter().toJson(
                        new CardDataParams(cardData, sessionId, ServiceLocator.getDeviceInfo().getDeviceId(), param3)));
                new CardDataApi.JsonRequester().postRequest(
                        AppContextHolder.getContext(), sessionId, request, callback);

            } catch (ClassNameMessage2 cardError) {
                callback.onError(Failure.MISSING_DB_ELEMENT, sessionId);
                return;
            } catch (JSONException callbackError) {
                callback.onError(Failure.UNKNOWN, sessionId);
                return;
            }

        } else {
            // A failed key check goes to the callback rather than the EventBus, as in loadStatus.
            callback.onError(f2Queue.get(), sessionId);
        }
    }

}
