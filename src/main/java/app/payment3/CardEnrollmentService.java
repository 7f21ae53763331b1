/*
 * Handles card enrollment and replenishment traffic for one payment session, held in session.
 * processCard is the shared core of checkCardKey and verifyCardKey. It parses the server response,
 * stores the returned card list under the session key and dispatches enrollment, then republishes
 * state and change notifications, or it forwards a Failure through the sender. Most other methods
 * delegate to stores and managers reached through ProcessorHub and ServiceLocator. Most methods
 * also advance the static opSeed and mixState counters modulo 128, and several raise an exception
 * for one parity of the counter. decodeString turns ciphertext into the literal JSON keys and
 * messages.
 */
package app.payment3;

import analytics.Analytics;
import analytics.EventCategory;
import analytics.Channel;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.common.model.CardModel;
import com.cysafen.cbp.usecase.enrollment.add.card.model.EnrollmentCard;
import com.cysafen.cbp.wallet.common.model.CvmType;
import com.snappydb.SnappydbException;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.BitOps;
import a.ValueUtils;

public class CardEnrollmentService implements ReplenishmentClient {

    /**
     * Supplies the session key that indexes every store and event channel used below. The
     * no-argument constructor leaves it null.
     */
    protected PaymentRecord3 session;

    public CardEnrollmentService() {
        // Nothing to do
    }

    private static int opSeed = 1;
    /**
     * The four chars form the key passed to TeaCipher.decryptPairs in decodeString, in the order
     * C, B, D, A.
     */
    private static char keyCharA = 47945;
    private static char keyCharB = 48178;
    private static char keyCharC = 61655;
    private static char keyCharD = 64330;

    public CardEnrollmentService(PaymentRecord3 paymentRecord2) {
        this.session = paymentRecord2;
    }

    private static int mixState;

    /**
     * mode is true when called from checkCardKey, which adds the policy envelope step, and false
     * from verifyCardKey. It returns true when the response was handled, including when a Failure
     * was sent, and false when the status code caused the response to be skipped.
     */
    private boolean processCard(ResponseHolder buffer, ResponseSender sender, boolean mode) {
        int seed = opSeed;
        int low = seed & 0x4d;
        int high = -(-(seed ^ 0x4d | low));
        // low + high reduces to seed + 77. From the initial opSeed of 1 this gives 78, which is
        // even, so the code is compared against 202.
        int next = ((low | high) << 1) - (high ^ low);
        mixState = next % 128;
        // Processing goes ahead unless the code equals 204 or the parity-selected code, either
        // 19247 or 202.
        if ((next % 2 != 0 ? buffer.getCode() != 19247 : buffer.getCode() != 202)
                && buffer.getCode() != 204) {
            // Left null if parsing fails before the session is read, so the catch handlers may
            // send a Failure with a null key.
            String sessionKey = null;
            try {
                JSONObject payload = buffer.getJson();
                // A missing type key yields 0, so only an explicit 2 triggers the reset below.
                int payloadType = payload.optInt(decodeString("").intern(), 0);
                if (payload.has(decodeString("").intern())) {
                    payload = payload.getJSONObject(decodeString("").intern());

                    sessionKey = session.getSessionKey();

                    Result2<Failure> result = ServiceLocator.getApplicationEventResult();

                    // The query checks the nested payload's array field. A non-empty result holds
                    // a Failure to return instead of a card list.
                    result.setNext(new QueryRequest(
                            payload, decodeString("").intern(),
                            JSONArray.class));
                    if (result.isEmpty()) {
                        List<ItemGroup> list = Base64Codec.toObjectList(
                                payload.getJSONArray(decodeString("")
                                        .intern()), ItemGroup.class);
                        // Type 2 clears the session's raw-store entry before the new list is
                        // written.
                        if (payloadType == 2) {
                            opSeed = (mixState + 49) % 128;
                            ServiceLocator.getRawStore().resetKey(sessionKey);
                            mixState = BitOps.mixA(opSeed ^ 0x44, (opSeed & 0x44) << 1, 1, 128);
                        }
                        ProcessorHub.getCardStore().putList(sessionKey, list);

                        ProcessorHub.getEnrollmentManager().dispatch(sessionKey);

                        if (mode) {
                            int current = opSeed;
                            int both = current & 0x7d;
                            int doubled = (current ^ 0x7d | both) << 1;
                            int negated = -((current | 0x7d) & ~both);
                            int sum = (doubled ^ negated) + ((negated & doubled) << 1);
                            // sum reduces to current + 125. Both branches fetch the same channel
                            // and policy, so parity does not change the envelope.
                            mixState = sum % 128;
                            EventChannel channel;
                            CardPolicyBase policy;
                            if (sum % 2 != 0) {
                                channel = EventBus.getByName(sessionKey);
                                policy = ProcessorHub.getPolicyProvider().getPolicy(5);
                            } else {
                                channel = EventBus.getByName(sessionKey);
                                policy = ProcessorHub.getPolicyProvider().getPolicy(5);
                            }
                            channel.setEnvelope(Envelope.fromCard(policy));
                        }
                    } else {
                        int current = mixState;
                        int either = current | 0xb;
                        int doubled = either << 1;
                        int negated = -(~(current & 0xb) & either);
                        // doubled + negated equals current + 11.
                        opSeed = ((doubled & negated) + (negated | doubled)) % 128;
                        // Sends the Failure from the query. The cleanup and notifications below
                        // still run afterwards.
                        sender.sendResponse(result.get(), sessionKey);
                        current = mixState;
                        int both = current & 0x6f;
                        int rest = (current | 0x6f) & ~both;
                        int carry = both << 1;
                        opSeed = (((rest | carry) << 1) - (rest ^ carry)) % 128;
                    }
                    // Payload handled: publish the result and move the session state over
                    EventBus.getOrCreateInstance().post(
                            new ErrorEvent2(
                                    CardModel.ERROR_CODE));
                    ServiceLocator.getItemStore().removeItem(sessionKey);
                    // Copies the state-store entry into the card store before the state store
                    // records the session again.
                    ProcessorHub.getCardStore().storeState(
                            sessionKey,
                            ProcessorHub.getStateStore().getState(
                                    sessionKey));
                    ProcessorHub.getStateStore().store(sessionKey);
                    ServiceLocator.getNotifier().notify(
                            CardModel.PAN_CHANGED, sessionKey);
                    ServiceLocator.getNotifier().notify(
                            CardModel.STATUS_CHANGED,
                            sessionKey);
                    ServiceLocator.getNotifier().notify(
                            CardModel.AUTH_CHANGED, sessionKey);
                    int current = opSeed;
                    int both = current & 0x39;
                    // Equals current + 57 modulo 128.
                    mixState = (((current | 0x39) & ~both) + (both << 1)) % 128;
                }
                int current = opSeed;
                int both = current & 0x1d;
                mixState = BitOps.mixB(both, ~(current ^ 0x1d | both), 1, 128);
            } catch (JSONException e) {
                // Any malformed or missing JSON field reports JSON_EXPECTED. Storage and record
                // exceptions report CBP_SECURITY.
                sender.sendResponse(Failure.JSON_EXPECTED, sessionKey);
            } catch (SnappydbException | PaymentRecord e) {
                sender.sendResponse(Failure.CBP_SECURITY, sessionKey);
            }
            int current = mixState;
            // AND plus OR equals current + 33. An even sum throws before true is returned.
            int sum = (current & 0x21) + (current | 0x21);
            opSeed = sum % 128;
            if (sum % 2 == 0) {
                throw null;
            }
            return true;
        }
        // Skipped responses are marked done with a false flag, and no sender call is made.
        ServiceLocator.getCompletionTracker().markDone(buffer.getSessionId(), false);
        int current = mixState;
        int both = current & 0x79;
        opSeed = BitOps.mixB((current ^ 0x79 | both) << 1, ~-((current | 0x79) & ~both), 1, 128);
        return false;
    }

    @Override
    public boolean checkCardKey(ResponseHolder buffer, ResponseSender sender) {
        // Advances mixState to opSeed + 57 before the shared processing runs.
        mixState = (opSeed + 57) % 128;
        boolean result = processCard(buffer, sender, true);
        int seed = opSeed;
        int both = seed & 0x23;
        int rest = (seed | 0x23) & ~both;
        int carry = -(-(both << 1));
        // rest plus carry is seed + 35.
        mixState = (((rest | carry) << 1) - (rest ^ carry)) % 128;
        return result;
    }

    @Override
    public void clearSession() {
        // Only advances mixState, to opSeed + 55. No session data is touched.
        mixState = ((opSeed ^ 0x37) + ((opSeed & 0x37) << 1)) % 128;
    }

    @Override
    public boolean verifyCardKey(final ResponseHolder buffer, final ResponseSender sender) {
        int seed = mixState;
        int both = seed & 0x15;
        int either = -(-(seed ^ 0x15 | both));
        // Equals seed + 21.
        int next = ((both | either) << 1) - (either ^ both);
        opSeed = next % 128;
        boolean result = processCard(buffer, sender, false);
        int current = mixState;
        // AND plus OR minus one gives current + 59. An even result divides by zero after
        // processCard has already run.
        int after = (current & 0x3c) + (current | 0x3c) - 1;
        opSeed = after % 128;
        if (after % 2 == 0) {
            int trap = 13 / 0;
        }
        return result;
    }

    @Override
    public KeySet authorize(CardInfo2 paymentCredential,
            Map<String, Object> options) {
        int seed = mixState;
        int both = seed & 0x1d;
        int either = seed ^ 0x1d | both;
        // both + (seed | 0x1d) is seed + 29. The KeySet comes unchanged from the authorizer.
        opSeed = ((both ^ either) + ((either & both) << 1)) % 128;
        KeySet result = ProcessorHub.getAuthorizer().authorize(paymentCredential,
                options);
        int current = mixState;
        int low = current & 0x79;
        opSeed = BitOps.mixB((current ^ 0x79 | low) << 1, ~-((current | 0x79) & ~low), 1, 128);
        return result;
    }

    @Override
    public void setAlias(String alias) {
        int seed = mixState;
        int flipped = seed & ~0x55 | ~seed & 0x55;
        int carry = (seed & 0x55) << 1;
        // flipped plus carry equals seed + 85, and its parity picks one of the lookup branches.
        int next = ((flipped | carry) << 1) - (carry ^ flipped);
        opSeed = next % 128;
        boolean known;
        if (next % 2 == 0) {
            known = ProcessorHub.getEnrollmentManager().lookup(alias);
            int trap = 89 / 0;
        } else {
            known = ProcessorHub.getEnrollmentManager().lookup(alias);
        }
        // Only an alias the enrollment manager recognises is reported to analytics and posted as a
        // high-level event.
        if (known) {
            Analytics.create(EventCategory.ALIAS_SET, Channel.DEFAULT).builder()
                    .putValue(alias).dispatch();
            EventBus.getOrCreateInstance().post(new Event2(alias, false, Level2.HIGH));
            int current = opSeed;
            int both = current & 0x5f;
            int either = current ^ 0x5f | both;
            mixState = ((both & either) + (either | both)) % 128;
        }
        int current = mixState;
        int both = current & 0x3f;
        // Reduces to current + 63. An even value throws after the alias handling has finished.
        int after = ((current | 0x3f) & ~both) - ~-(-(both << 1)) - 1;
        opSeed = after % 128;
        if (after % 2 == 0) {
            throw null;
        }
    }

    @Override
    public JsonEnvelope getCardInfo() {
        String sessionKey = session.getSessionKey();
        // Builds the card list from the Base64-encoded strings in the raw store under the current
        // session key.
        CardList2 cardList = new CardList2(sessionKey,
                Base64Codec.toStringList(ServiceLocator.getRawStore()
                        .loadRaw(sessionKey)));
        int seed = opSeed;
        int both = seed & 0x1b;
        int rest = (seed | 0x1b) & ~both;
        int carry = both << 1;
        mixState = ((rest & carry) + (rest | carry)) % 128;
        return cardList;
    }

    @Override
    public void storeJson(JSONObject jsonObject, String sessionKey) {
        int seed = opSeed;
        int next = ((seed | 0x31) << 1) - (seed ^ 0x31);
        mixState = next % 128;
        // seed + 49. When odd, the JSON is still saved before the exception.
        if (next % 2 != 0) {
            ServiceLocator.getJsonStore().saveJson(jsonObject, sessionKey);
            throw null;
        }
        ServiceLocator.getJsonStore().saveJson(jsonObject, sessionKey);
        int current = mixState;
        // Equals current + 113.
        int after = (current & 0x72) + (current | 0x72) - 1;
        opSeed = after % 128;
        if (after % 2 == 0) {
            throw null;
        }
    }

    @Override
    public byte[] getCardBytes(final Callback callback) {
        int seed = mixState;
        // Equals seed + 11. Its parity chooses which of the two status values is encoded.
        int next = (seed ^ 0xc) + ((seed & 0xc) << 1) - 1;
        opSeed = next % 128;
        int sw;
        if (next % 2 == 0) {
            sw = 10047;
        } else {
            sw = 27904;
        }
        return ValueUtils.shortToBytes((short) sw);
    }

    @Override
    public byte[] getRawData() {
        int seed = opSeed;
        mixState = (((seed | 0x41) << 1) - (seed ^ 0x41)) % 128;
        // Always encodes the same short value, independent of the counters.
        byte[] bytes = ValueUtils.shortToBytes((short) 27904);
        int current = mixState;
        // current + 99. An even result divides by zero after the bytes are built.
        int next = ((current | 0x63) << 1) - (current ^ 0x63);
        opSeed = next % 128;
        if (next % 2 == 0) {
            int trap = 89 / 0;
        }
        return bytes;
    }

    @Override
    public void notifyResult(String uuid, BaseEventHandler callback) {
        mixState = BitOps.mixB(opSeed ^ 0x25, ~-(-((opSeed & 0x25) << 1)), 1, 128);
        ProcessorHub.getReplenishmentManager().sendEvent(uuid, callback);
        int seed = opSeed;
        int both = seed & 0x69;
        // both - ~x - 1 is both + x, that is seed + 105.
        int next = both - ~(seed ^ 0x69 | both) - 1;
        mixState = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    @Override
    public boolean isPaymentValid(CardInfo2 card) {
        int seed = mixState;
        int doubled = (seed | 0x4b) << 1;
        int negated = -(~seed & 0x4b | seed & ~0x4b);
        // Equals seed + 75. For example, mixState 0 gives 75, which is odd, so only state 5 leads
        // straight to the validity check.
        int next = (doubled ^ negated) + ((negated & doubled) << 1);
        opSeed = next % 128;
        int state;
        if (next % 2 == 0) {
            state = EventBus.getByName(card.getName()).getState();
            if (state == 3) {
                boolean result = ProcessorHub.getReplenishmentManager().isValid(card);
                mixState = (opSeed + 123) % 128;
                return result;
            }
        } else {
            state = EventBus.getByName(card.getName()).getState();
            if (state == 5) {
                boolean result = ProcessorHub.getReplenishmentManager().isValid(card);
                mixState = (opSeed + 123) % 128;
                return result;
            }
        }
        // States other than 6 that missed the check above are reported valid without consulting
        // the replenishment manager.
        if (state != 6) {
            int current = opSeed;
            int both = current & 0x4b;
            // Equals current + 75. An odd value throws instead of returning true.
            int after = ((current | 0x4b) & ~both) + (both << 1);
            mixState = after % 128;
            if (after % 2 != 0) {
                throw null;
            }
            return true;
        }
        boolean result = ProcessorHub.getReplenishmentManager().isValid(card);
        mixState = (opSeed + 123) % 128;
        return result;
    }

    @Override
    public void sendReplenishment(String replenishmentId,
            String otpValue, BaseEventHandler callback) {
        int seed = opSeed;
        // Equals seed + 65. The parity is kept so that replenish always runs before any exception.
        int next = (seed & ~0x41 | ~seed & 0x41) + ((seed & 0x41) << 1);
        mixState = next % 128;
        int parity = next % 2;
        ProcessorHub.getReplenishmentManager().replenish(replenishmentId, otpValue, callback);
        if (parity != 0) {
            throw null;
        }
        int current = opSeed;
        int both = current & 0x23;
        // Adds 35 to opSeed.
        mixState = (((current | 0x23) & ~both) + (both << 1)) % 128;
    }

    @Override
    @LifecycleMarker
    public void requestReplenishment(final CardDetails replenishmentRequest,
            final ResponseCallback callback) {
        throw new UnsupportedOperationException(decodeString("")
                .intern());
    }

    @Override
    public void finishSession() throws CardException {
        // Reads the book title and ISBN from the card holder's record into a new Device.
        BookRecord book = session.getCard().getHolder().getBookInfo().getBookRecord();

        Device c = new Device();

        c.setValue(book.getTitle());
        c.setLabel(book.getIsbn());

        // The new current session uses CvmType.NONE and becomes what handleReplenishment later
        // prepends to its item list.
        PaymentContext.setCurrentSession(ProcessorHub.getCardStore()
                .createSession(CvmType.NONE,
                        session.getSessionKey(), false));

        int seed = opSeed;
        int both = seed & 0x2b;
        mixState = BitOps.mixB(both, ~-(-(seed ^ 0x2b | both)), 1, 128);
    }

    @Override
    @LifecycleMarker
    public void submitEnrollment(byte[] smartcardModel,
            final EnrollmentCard enrollmentCard) {
        throw new UnsupportedOperationException(decodeString("")
            .intern());
    }

    @Override
    public void handleReplenishment(final CardDetails replenishmentRequest,
                                    final ResponseSender sender) {
        int seed = mixState;
        int sum = (seed & 0x18) + (seed | 0x18);
        // ~sum + 2 * sum is sum - 1, and sum is seed + 24, so next equals seed + 23.
        int next = ~sum + (sum << 1);
        opSeed = next % 128;
        String sessionKey;
        RequestData data;
        if (next % 2 == 0) {
            sessionKey = session.getSessionKey();
            try {
                ProcessorHub.getCardStore().loadData(sessionKey);
                throw null;
            } catch (SnappydbException | RequestException e) {
                data = RequestBuilder.create().getBuilder();
            }
        } else {
            sessionKey = session.getSessionKey();
            try {
                // A load failure falls back to an empty RequestData from a fresh builder, so the
                // state store always receives a value.
                data = ProcessorHub.getCardStore().loadData(sessionKey);
            } catch (SnappydbException | RequestException e) {
                data = RequestBuilder.create().getBuilder();
            }
        }
        ProcessorHub.getStateStore().store(sessionKey, data);
        List<String> items = Base64Codec.toStringList(ServiceLocator.getRawStore()
                .loadRaw(sessionKey));

        // The current session's value goes first, ahead of the stored Base64 strings.
        if (PaymentContext.hasCurrentSession()) {
            int current = mixState;
            int doubled = (current ^ 0x51 | current & 0x51) << 1;
            int negated = -(~current & 0x51 | current & ~0x51);
            // Equals current + 81.
            int after = (doubled ^ negated) + ((negated & doubled) << 1);
            opSeed = after % 128;
            items.add(0, PaymentContext.getCurrentSession().getValue());
        }

        CardComponent2.CardComponentBuilder builder = CardComponent2.builder()
                .setLabel(replenishmentRequest.getReference())
                .setTitle(replenishmentRequest.getLabel())
                .setDescription(sessionKey);

        try {
            builder.setDetails(ProcessorHub.getEnrollmentManager().lookup(session));
            builder.setItems(items);
            mixState = (opSeed + 95) % 128;
        } catch (RequestException | PaymentRecord e) {
            // Go on with whatever the builder already holds
        }

        // ForwardingHandler wraps the sender, so the manager's outcome reaches the same caller.
        ProcessorHub.getEnrollmentManager().dispatch(session,
                replenishmentRequest, items,
                builder.build(), new ForwardingHandler(sender));

        int current = mixState;
        int both = current & 9;
        int either = current ^ 9 | both;
        // both plus (current | 9) equals current + 9.
        opSeed = ((both ^ either) + ((either & both) << 1)) % 128;
    }

    private static String decodeString(String input) {
        char[] data = null;
        int next = opSeed + 3;
        int reduced = next % 128;
        mixState = reduced;
        // next is opSeed + 3. An odd value throws before any decoding.
        if (next % 2 != 0) {
            throw null;
        }
        if (input != null) {
            reduced += 23;
            opSeed = reduced % 128;
            data = input.toCharArray();
        }
        char[] chars = data;
        // The input must have an even length, because each pass reads chars[i + 1].
        char[] out = new char[chars.length];
        char[] pairBuf = new char[2];
        opSeed = (mixState + 37) % 128;
        for (int i = 0; i < chars.length; i += 2) {
            opSeed = (mixState + 7) % 128;
            pairBuf[0] = chars[i];
            pairBuf[1] = chars[i + 1];
            // Decrypts two chars at a time in place in pairBuf. The results are copied to the same
            // positions in out.
            TeaCipher.decryptPairs(pairBuf, keyCharC, keyCharB, keyCharD, keyCharA);
            out[i] = pairBuf[0];
            out[i + 1] = pairBuf[1];
        }
        // The first decoded char holds the length of the text that follows
        int size = out[0];
        // size must not exceed out.length - 1, or the String constructor throws
        // IndexOutOfBoundsException.
        return new String(out, 1, size);
    }
}
