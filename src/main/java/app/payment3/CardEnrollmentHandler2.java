package app.payment3;

import analytics.Analytics;
import analytics.EventCategory;
import analytics.Channel;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.common.model.CardModel;
import com.cysafen.cbp.usecase.enrollment.add.card.model.EnrollmentCard;
import com.snappydb.SnappydbException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import a.ValueUtils;

/**
 * Replenishment client backed by the card provisioner and the provider registry.
 */
public class CardEnrollmentHandler2 implements ReplenishmentClient {
    private static int charShift = 152;

    protected CardProvisioner2 cardManager;

    protected CvmVerifier9 transactionService;

    protected PaymentCard2 session;

    /**
     * Creates a handler with initialized services.
     */
    public CardEnrollmentHandler2() {
        initServices();
    }

    /**
     * Creates a handler bound to a specific card session.
     *
     * @param cardSession session wrapper
     */
    public CardEnrollmentHandler2(PaymentCard2 cardSession) {
        initServices();
        this.session = cardSession;
    }

    /**
     * Decodes an obfuscated string: shifts each char, rotates the result and optionally reverses it.
     */
    private static String decode(String source, int add, int length, boolean reverse, int rotate) {
        char[] chars = (char[]) (source != null ? source.toCharArray() : source);
        char[] result = new char[length];
        for (int i = 0; i < length; i++) {
            result[i] = (char) ((result[i] = (char) (chars[i] + add)) - charShift);
        }
        if (rotate > 0) {
            char[] copy = new char[length];
            System.arraycopy(result, 0, copy, 0, length);
            int split = length - rotate;
            System.arraycopy(copy, 0, result, split, rotate);
            System.arraycopy(copy, rotate, result, 0, split);
        }
        if (reverse) {
            char[] reversed = new char[length];
            for (int i = 0; i < length; i++) {
                reversed[i] = result[length - i - 1];
            }
            result = reversed;
        }
        return new String(result);
    }

    /**
     * Initializes internal services used by the handler.
     */
    public void initServices() {
        cardManager = CardProvisioner2.getInstance11();
        transactionService = CvmVerifier9.getInstance();
    }

    /**
     * Unsupported enrollment submission.
     *
     * @param encrypted encrypted payload
     * @param form      enrollment card
     * @throws UnsupportedOperationException always
     */
    @Override
    @LifecycleMarker
    public void submitEnrollment(byte[] encrypted, EnrollmentCard form) {
        throw new UnsupportedOperationException(decode("",
                242, 30, true, 22).intern());
    }

    /**
     * Unsupported replenishment request.
     *
     * @param reference card params
     * @param caller    caller wrapper
     * @throws UnsupportedOperationException always
     */
    @Override
    @LifecycleMarker
    public void requestReplenishment(CardDetails reference, JsonRequestSender caller) {
        throw new UnsupportedOperationException(decode("",
                238, 22, true, 5).intern());
    }

    /**
     * Handles an incoming replenishment request.
     *
     * @param details card params
     * @param sender  response sender
     */
    @Override
    public void handleReplenishment(CardDetails details, ResponseSender sender) {

        try {
            String sessionId = session.getId();
            List<String> hashList = Base64Codec.toStringList(ServiceLocator.getSegmentQueue().read(sessionId));
            if (CardRegistry.hasVerifier()) {
                hashList.add(0, CardRegistry.getVerifier().getHash());
            }
            CardComponentPayload payload = new CardComponentPayload(details.getReference(), details.getLabel(), sessionId,
                   hashList);
            ProviderRegistry.getFifth().replenish(session, details, hashList, payload, sender);
        } catch (SecurityException e) {
            sender.sendResponse(Failure.UNKNOWN, session.getId());
        }
    }

    /**
     * Builds a record of the current card with its keys and aliases.
     *
     * @return card record
     */
    @Override
    public JsonEnvelope getCardInfo() {
        String cardKey = session.getId();
        List<CardKey> ks = null;
        try {
            ks = ProviderRegistry.getThird().load(cardKey).getKeys();
        } catch (SnappydbException | DecodedException e) {
            // keys stay null when they cannot be read
        }
        List<TextPayload> aliasList = new ArrayList<>();
        for (String alias : Base64Codec.toStringList(ProviderRegistry.getThird().getAliases(cardKey))) {
            aliasList.add(new TextPayload(alias));
        }
        return new MastercardCardRecord(cardKey, aliasList, ks);
    }

    /**
     * Returns the bytes of 0x6D00.
     *
     * @return byte array
     */
    @Override
    public byte[] getRawData() {
        return ValueUtils.shortToBytes((short) 27904);
    }

    /**
     * Checks whether the provided card info is valid; only cards in state 5 or 6 are checked with the provisioner.
     *
     * @param ci card info
     * @return true if valid
     */
    @Override
    public boolean isPaymentValid(CardInfo2 ci) {
        int status = EventBus.getByName(ci.getName()).getStatus();
        if (status == 5 || status == 6) {
            return CardProvisioner2.getInstance11().isRegistered(ci);
        }
        return true;
    }

    /**
     * Passes the two values and the callback to the card manager.
     *
     * @param encrypted first value
     * @param qrValue   second value
     * @param transactionCallback callback
     */
    @Override
    public void sendReplenishment(String encrypted, String qrValue, BaseEventHandler transactionCallback) {
        cardManager.loadFromJson(encrypted, qrValue, transactionCallback);
    }

    /**
     * Handles a replenishment response without updating the component state.
     *
     * @param response response
     * @param sender   response sender
     * @return true if the response was handled
     */
    @Override
    public boolean verifyCardKey(ResponseHolder response, ResponseSender sender) {
        return handleResponse(response,sender, false);
    }

    /**
     * Passes the id and the callback to the card manager.
     *
     * @param id                  payment id
     * @param transactionCallback callback
     */
    @Override
    public void notifyResult(String id, BaseEventHandler transactionCallback) {
        cardManager.provision(id, transactionCallback);
    }

    /**
     * Verifies the card data with the transaction service.
     *
     * @param ci     card info
     * @param params key/value parameters
     * @return result of the verification
     */
    @Override
    public KeySet authorize(CardInfo2 ci, Map<String, Object> params) {
        return transactionService.verify(ci, params);
    }


    /**
     * Stores JSON content under the given key.
     *
     * @param json   JSON object
     * @param alias  key name
     */
    @Override
    public void storeJson(JSONObject json, String alias) {
        ServiceLocator.getJsonStore().put(json, alias);
    }

    /**
     * Clears the current card session.
     */
    @Override
    public void clearSession() {
        String sessionId = session.getId();
        ProviderRegistry.getThird().clearCard(session);
        EventBus.registerExtra(sessionId);
    }

    /**
     * Returns the bytes of 0x6D00.
     *
     * @param callback ignored
     * @return byte array
     */
    @Override
    public byte[] getCardBytes(Callback callback) {
        return ValueUtils.shortToBytes((short) 27904);
    }
    @Override
    public boolean checkCardKey(ResponseHolder payload, ResponseSender sender) {
        return handleResponse(payload, sender, true);
    }

    /**
     * Stores the key sets of a response; responses with code 202 or 204 are not handled.
     */
    private boolean handleResponse(ResponseHolder payload, ResponseSender sender, boolean b) {
        if (!x86(payload)) {
            ServiceLocator.getSessionMonitor().setState(payload.getSessionId(), false);
            return false;
        }
        String key = null;
        try {
            JSONObject json = payload.getJson();
            int what = json.optInt(decode("",
                    257, 21, false, 17).intern(), 0);

            if (!json.has(decode("",
                    257, 24, true, 20).intern()))
                return true;
            json = json.getJSONObject(decode("",
                    257, 24, true, 20).intern());
            key = session.getId();
            Result2<Failure> error = ServiceLocator.getApplicationEventResult();
            error.add(new JsonClassMatcher(json, decode("", 259, 7, false, 2).intern(), JSONArray.class));
            if (error.isValid()) {
                List<RecordGroup> keySets = Base64Codec.toObjectList(json.getJSONArray(decode("", 259,
                        7, false, 2).intern()), RecordGroup.class);
                if (what == 2) {
                    ProviderRegistry.getThird().clearKeys(key);
                }
                ProviderRegistry.getThird().storeKeys(key, keySets);
                if (b) {
                    EventBus.getByName(key).update(StateConverter.convert(ProviderRegistry.getStateSource().get(5)));
                }
            } else {
                sender.sendResponse(error.getFailure(), key);
            }
            EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.REPLENISHED));
            ServiceLocator.getKeyObserver().onKeysChanged(key);
            ServiceLocator.getModelNotifier().notifyChanged(CardModel.CARD_LIST, key);
            ServiceLocator.getModelNotifier().notifyChanged(CardModel.CARD_KEYS, key);
            ServiceLocator.getModelNotifier().notifyChanged(CardModel.CARD_STATE, key);
        } catch (JSONException e) {
            sender.sendResponse(Failure.JSON_EXPECTED, key);
        } catch (SnappydbException e) {
            sender.sendResponse(Failure.SNAPPYDB, key);
        }
        return true;
    }
    private boolean x86(ResponseHolder payload) {
        if (payload.getCode() != 202 && payload.getCode() != 204) {
            return true;
        }
        return false;
    }

    /**
     * Raises an alias event and posts a token record if the alias is known.
     *
     * @param alias alias name
     */
    @Override
    public void setAlias(String alias) {
        if (ProviderRegistry.getFifth().isKnown(alias)) {
            GenericEvent ee = Analytics.create(EventCategory.ALIAS, Channel.PRIMARY);
            ee.edit().put(alias).commit();
            EventBus.getOrCreateInstance().post(new TokenRecord(alias, false,CvmCode.DEFAULT));
        }
    }

    /**
     * Completes the session (no-op).
     */
    @Override
    public void finishSession() throws DiagnosticMessage {

    }
}
