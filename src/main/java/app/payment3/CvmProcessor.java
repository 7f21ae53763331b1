package app.payment3;

import analytics.Analytics;
import analytics.EventCategory;
import analytics.ConfigFields;
import analytics.Channel;

import arith.ModArith;
import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.broadcast.Event;
import com.cysafen.cbp.generic.common.model.CardModel;
import com.cysafen.cbp.infrastructure.fingerprint.BiometricInfo;
import com.cysafen.cbp.wallet.common.model.CvmType;
import com.cysafen.cbp.wallet.common.model.MpaStatus;
import com.cysafen.cbp.wallet.common.model.WalletFlags;
import com.snappydb.SnappydbException;

import java.security.InvalidKeyException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import a.ValueUtils;

/**
 * Holds no per-instance fields; every value it uses comes from ServiceLocator stores or the static
 * fields below, so sharing the single instance does not change any result.
 */
public class CvmProcessor {

    // Counters stepped on every call; several branches check their parity.
    private static int flowState;
    /**
     * Shared instance, assigned only by getInstance when it is still null.
     */
    private static CvmProcessor instance;
    /**
     * Added to the length argument of getString to get the character count.
     */
    private static int lengthOffset = 102;
    /**
     * Starts at 1 while flowState starts at 0; each method derives one counter from the other.
     */
    private static int flowSeed = 1;
    private static short[] shortTable;
    private static byte[] byteTable = {-92, 83, 83, 83, 83, 83, 83, 83, 83, 83, -68, -84, -94, -65, -89, -76, -79, -82, 92,
            -2, -87, 101, 11, -103, -81, -80, -65, -86, -89, 109, 1, -90, 101, -2, -77, -86, -71, -99, -82, 109, 1, -90,
            -83, -104, -94, -30, 12, 15, -71, 28, -24, 10};
    /**
     * Added to the index argument of getString to find the starting table position.
     */
    private static int indexOffset = -1350996450;
    /**
     * Added to charBase to form the first character of every getString result.
     */
    private static int charOffset = -1200648518;

    // Decodes an obfuscated string from the tables above.
    private static String getString(int index, int length, short shift, int charBase, byte mask) {
        StringBuilder sb = new StringBuilder();
        int bias = lengthOffset;
        int count = length + bias;
        int flag = 0;
        int pos = 1;
        // When the sum is -1 and the counter parity allows it, flag becomes 1 and the count is
        // read from the table at the index instead of coming from the caller; flag also moves the
        // start cursor by one.
        if (count == -1) {
            int next = flowSeed + 95;
            flowState = next % 128;
            if (next % 2 == 0) {
                flag = 1;
            }
        }
        if (flag != 0) {
            byte[] table = byteTable;
            if (table != null) {
                int next = flowSeed + 89;
                flowState = next % 128;
                count = (byte) (next % 2 != 0 ? table[index >> indexOffset] / bias : table[indexOffset + index] + bias);
            } else {
                count = (short) (shortTable[indexOffset + index] + bias);
            }
        }
        if (count > 0) {
            // The cursor starts at the far end of this string's bytes and, on the usual branch,
            // steps back by one per character.
            int cursor = index + count - 2 + indexOffset + flag;
            char c = (char) (charBase + charOffset);
            sb.append(c);
            // Runs count - 1 times, because the first char is appended before the loop.
            for (; pos < count; pos++) {
                int next = (flowState + 57) % 128;
                flowSeed = next;
                byte[] table = byteTable;
                if (table != null) {
                    next += 45;
                    flowState = next % 128;
                    int nextCursor;
                    if (next % 2 != 0) {
                        nextCursor = cursor + 125;
                        c <<= (byte) (table[cursor] >>> shift) | mask;
                    } else {
                        nextCursor = cursor - 1;
                        c += (byte) (table[cursor] + shift) ^ mask;
                    }
                    cursor = nextCursor;
                } else {
                    c += (short) (shortTable[cursor] + shift) ^ mask;
                    cursor--;
                }
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Posts CVM_ACTIVATION with no failure attached, the success signal for activation types that
     * need no authentication step.
     */
    private void notifyActivationSucceeded() {
        EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.CVM_ACTIVATION));
        int i = flowState;
        int i1 = i & 0x6f;
        flowSeed = ModArith.subtractMod((i | 0x6f) & ~i1, ~(i1 << 1), 1, 128);
    }

    /**
     * Every outcome is posted as a CVM_ACTIVATION event rather than returned. The callback is only
     * handed to the authenticator, which reports authentication through it later.
     */
    private void startCvmActivation(String cardId, CvmCallback callback, boolean useFingerprint, BiometricInfo info) {
        int i = flowSeed;
        // The bit expression adds 0x75 (117) to flowSeed modulo 128; from flowSeed 1 it gives 118.
        flowState = ((i ^ 0x75) + ((i & 0x75) << 1)) % 128;
        try {
            ApprovalState configuration = ServiceLocator.getSecureStore().getApprovalState();
            // The flag check comes before the approval check, so a card whose flag is set reports
            // CVM_ALREADY_ACTIVATED even when alternative CVM is not approved.
            if (ServiceLocator.getFlagStore().isFlagSet(cardId)) {
                EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.CVM_ACTIVATION, Failure.CVM_ALREADY_ACTIVATED));
                int i3 = flowState;
                int i4 = i3 & 0x39;
                int i5 = -(-(i3 | 0x39));
                flowSeed = ((i4 ^ i5) + ((i5 & i4) << 1)) % 128;
                flowState = (flowSeed + 65) % 128;
                flowState = (flowSeed + 123) % 128;
                return;
            }
            // Only a configuration that approves alternative CVM goes on to start authentication.
            if (!configuration.isAlternativeCvmApproved()) {
                EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.CVM_ACTIVATION, Failure.NOT_ALLOWED_OPERATION));
                int i3 = flowState;
                int i4 = i3 & 7;
                int i5 = (i3 ^ 7 | i4) << 1;
                int i6 = -((i3 | 7) & ~i4);
                flowSeed = ((i5 & i6) + (i6 | i5)) % 128;
                flowState = (flowSeed + 65) % 128;
                flowState = (flowSeed + 123) % 128;
                return;
            }
            // useFingerprint false goes to the fingerprint authenticator's startAuthentication.
            // True goes to the biometric controller, the only path that passes info.
            if (!useFingerprint) {
                ServiceLocator.getFingerprintAuthenticator().startAuthentication(CardConfig.DEFAULT, callback, false);
                int i3 = flowSeed;
                int i4 = (i3 ^ 0x39 | i3 & 0x39) << 1;
                int i5 = -(~i3 & 0x39 | i3 & ~0x39);
                flowState = (((i4 | i5) << 1) - (i5 ^ i4)) % 128;
                flowState = (flowSeed + 65) % 128;
                flowState = (flowSeed + 123) % 128;
                return;
            }
            int i3 = flowState;
            flowSeed = ((i3 & ~0x2b | ~i3 & 0x2b) + ((i3 & 0x2b) << 1)) % 128;
            ServiceLocator.getBiometricController().authenticate(CardConfig.DEFAULT, callback, false, info);
            int i4 = flowState;
            flowSeed = (((i4 | 0x55) << 1) - (i4 ^ 0x55)) % 128;
            flowState = (flowSeed + 65) % 128;
            flowState = (flowSeed + 123) % 128;
        } catch (StringDecodeException | StringDecoder3 e) {
            EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.CVM_ACTIVATION, Failure.MISSING_DB_ELEMENT));
            flowState = (flowSeed + 123) % 128;
        } catch (InvalidKeyException e) {
            // The failure carries an empty message, so only its type tells it apart.
            EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.CVM_ACTIVATION, new Failure(Failure.Type.INVALID_KEY_EXCEPTION, "")));
            flowState = (flowSeed + 123) % 128;
        }
    }

    /**
     * Sends the activation request for one card. The listener receives WRONG_PARAMETERS for a null
     * key set and MISSING_DB_ELEMENT or JSON_EXPECTED on the caught exceptions; otherwise whatever
     * the API call handler reports.
     */
    private void sendActivation(CardDetails params, String cardId, KeySet result, StatusListener listener) {
        int i = flowSeed;
        // i1 holds the bits of flowSeed and 9 that do not overlap and i2 the doubled overlap, so
        // i3 is flowSeed + 9. For example 1 ^ 9 = 8 and (1 & 9) << 1 = 2, giving 10.
        int i1 = i & ~9 | ~i & 9;
        int i2 = -(-((i & 9) << 1));
        int i3 = (i1 ^ i2) + ((i2 & i1) << 1);
        int i4 = i3 % 128;
        flowState = i4;
        if (i3 % 2 != 0) {
            throw null;
        }
        try {
            // A null key set stops the call before the current AID or any store is touched.
            if (result == null) {
                int i5 = i4 & 0x15;
                int i6 = ((i4 | 0x15) & ~i5) - ~(i5 << 1) - 1;
                flowSeed = i6 % 128;
                if (i6 % 2 == 0) {
                    listener.onStatus(Failure.WRONG_PARAMETERS);
                    throw null;
                }
                listener.onStatus(Failure.WRONG_PARAMETERS);
                int i7 = flowSeed;
                int i8 = i7 & 0x15;
                int i9 = -(-(i7 ^ 0x15 | i8));
                flowState = ((i8 ^ i9) + ((i9 & i8) << 1)) % 128;
                return;
            }
            // Makes cardId the current AID, which activateForActiveCard later reads back; it stays
            // set even if the steps below fail.
            ServiceLocator.getApplicationAid().setCurrentAid(cardId);
            // This stored string is used as the session id, both inside the message and as the
            // first argument of the API call.
            String sessionId = ServiceLocator.getSecureStore().getStringValue();
            ArrayList<WalletItem> items = new ArrayList<>();
            // Each non-null key adds one item, in the order D, C, B. With all three null the list
            // is empty and the request is still sent.
            if (result.getKeyD() != null) {
                items.add(new WalletItem(ProfileInfo.PROFILE_A, AccountInfo.ACCOUNT_A, result.getKeyD()));
                int i5 = flowSeed;
                flowState = (-2 - ~((i5 ^ 0x7e) + ((i5 & 0x7e) << 1))) % 128;
            }
            if (result.getKeyC() != null) {
                items.add(new WalletItem(ProfileInfo.PROFILE_B, AccountInfo.ACCOUNT_A, result.getKeyC()));
                int i5 = flowSeed;
                int i6 = i5 & 0x15;
                flowState = (i6 + (i5 ^ 0x15 | i6)) % 128;
            }
            if (result.getKeyB() != null) {
                items.add(new WalletItem(ProfileInfo.PROFILE_A, AccountInfo.ACCOUNT_B, result.getKeyB()));
                int i5 = flowState;
                int i6 = i5 & 0x73;
                flowSeed = ModArith.subtractMod(i6, ~(i5 ^ 0x73 | i6), 1, 128);
            }
            // The verification session is reset before the message is built, so it is reset even
            // when building the JSON fails.
            ServiceLocator.getVerificationSession().reset();
            // The message carries the reference and label from params, the session id and the key
            // items. A JSONException while building it is reported as JSON_EXPECTED.
            JSONObject message = new WalletComponent2(params.getReference(), params.getLabel(), sessionId, items).newJsonObject();
            // listener is passed on, so the result of the API call is reported by the handler
            // rather than here.
            WalletApi3.ApiCallHandler.newFactory().create().execute(sessionId, params, listener, message);
            // wipeKeys is called once execute returns, so callers should treat result as used up
            // after this method.
            result.wipeKeys();
            int i5 = flowSeed;
            flowState = (-2 - ~(((i5 | 0x78) << 1) - (i5 ^ 0x78))) % 128;
        } catch (ClassNamePrinter e) {
            listener.onStatus(Failure.MISSING_DB_ELEMENT);
        } catch (JSONException e) {
            listener.onStatus(Failure.JSON_EXPECTED);
        }
        int i5 = flowSeed;
        int i6 = -2 - ~(((i5 | 0x52) << 1) - (i5 ^ 0x52));
        flowState = i6 % 128;
        if (i6 % 2 != 0) {
            int i7 = 97 / 0;
        }
    }

    /**
     * Static way into the private sendActivation. The fingerprint callback in activate uses it to
     * send after a successful authentication; it adds no checks of its own.
     */
    public static void dispatchActivation(CvmProcessor processor, CardDetails params, String cardId, KeySet result, StatusListener listener) {
        flowState = (flowSeed + 71) % 128;
        processor.sendActivation(params, cardId, result, listener);
        int i = flowState;
        int i1 = (i ^ 0x66) + ((i & 0x66) << 1) - 1;
        flowSeed = i1 % 128;
        if (i1 % 2 == 0) {
            throw null;
        }
    }

    /**
     * Returns the shared instance, creating it on the first call; later calls get the same object.
     */
    public static CvmProcessor getInstance() {
        int i = flowState;
        // Adds 0x27 (39) to flowState; from 0 this gives 39.
        int i1 = (i & ~0x27 | ~i & 0x27) + ((i & 0x27) << 1);
        flowSeed = i1 % 128;
        if (i1 % 2 == 0) {
            throw null;
        }
        if (instance == null) {
            instance = new CvmProcessor();
            int i2 = flowSeed;
            int i3 = i2 & 0x37;
            int i4 = (i2 | 0x37) & ~i3;
            int i5 = -(-(i3 << 1));
            flowState = (((i4 | i5) << 1) - (i4 ^ i5)) % 128;
        }
        CvmProcessor processor = instance;
        int i2 = flowState + 87;
        flowSeed = i2 % 128;
        if (i2 % 2 == 0) {
            int i3 = 96 / 0;
        }
        return processor;
    }

    /**
     * Refreshes the pending-task data after a CVM change, and the wallet mode from WalletFlags
     * decides which cards are touched. It does not catch SnappydbException. That exception goes
     * back to completeActivation or deactivateFingerprint, and both report SNAPPYDB.
     */
    private void updatePendingCards(CardModel operation, String cardId) throws SnappydbException {
        // Starts as an empty list, so a CardIterationException leaves a usable empty list rather
        // than null.
        List<String> cardIds = new ArrayList<>();
        try {
            cardIds = ServiceLocator.getApplicationAid().getCardIds();
            flowState = (flowSeed + 33) % 128;
        } catch (CardIterationException e) {
            // the list stays empty when the card ids cannot be read
        }
        // Internal card PIN or remote wallets ask for the MPA status over the event bus.
        // Wallet-PIN wallets match stored cards by card id. Any other mode leaves the data
        // unchanged and posts nothing.
        if ((WalletFlags.current() == WalletFlags.CARD_PIN_INTERNAL || WalletFlags.isRemote())) {
            // A REGISTERED_WO_CVM status releases the task for operation and cardId instead of
            // updating its data.
            if (((MpaStatus) EventBus.getOrCreateInstance().dispatchRequest(new MpaStatusRequest()).valueAs(MpaStatus.class, new MpaStatus[0]))
                    .equals(MpaStatus.REGISTERED_WO_CVM)) {
                int i = flowState;
                int i1 = (i & 4) + (i | 4);
                int i2 = ~i1 + (i1 << 1);
                flowSeed = i2 % 128;
                if (i2 % 2 == 0) {
                    ServiceLocator.getTimeoutRegistry().releaseTaskWithData(operation, cardId);
                    throw null;
                }
                ServiceLocator.getTimeoutRegistry().releaseTaskWithData(operation, cardId);
            } else {
                boolean updatedAll = false;
                // An activation with a non-empty card list updates every card. Any other case,
                // including an empty list after a CardIterationException, updates only cardId.
                if (!cardIds.isEmpty()) {
                    int i = flowSeed;
                    flowState = ModArith.addMod(i & 0x7a, i | 0x7a, 1, 128);
                    if (operation == CardModel.CVM_ACTIVATION) {
                        Iterator<String> iterator = cardIds.iterator();
                        int i1 = flowState + 112;
                        flowSeed = (~i1 + (i1 << 1)) % 128;
                        while (iterator.hasNext()) {
                            int i2 = flowSeed;
                            int i3 = i2 & 0x33;
                            flowState = (i3 + (i2 ^ 0x33 | i3)) % 128;
                            String id = iterator.next();
                            // Each listed id gets its own updateData call with the same operation,
                            // so three stored cards give three updates.
                            ServiceLocator.getTimeoutRegistry().updateData(operation, id);
                            flowSeed = (flowState + 35) % 128;
                        }
                        updatedAll = true;
                    }
                }
                if (!updatedAll) {
                    ServiceLocator.getTimeoutRegistry().updateData(operation, cardId);
                    int i = flowState;
                    int i1 = i & 0x27;
                    flowSeed = (((i ^ 0x27 | i1) << 1) - ((i | 0x27) & ~i1)) % 128;
                }
            }
            // Both outcomes of the MPA check end with one CARDS_UPDATED event that carries no card
            // id.
            EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.CARDS_UPDATED));
            int i = flowState;
            flowSeed = (-2 - ~((i & 0x6a) + (i | 0x6a))) % 128;
        } else if (WalletFlags.usesWalletPin()) {
            int i = flowSeed;
            flowState = ModArith.addMod(i ^ 0x6e, (i & 0x6e) << 1, 1, 128);
            try {
                Iterator<String> iterator = cardIds.iterator();
                int i1 = flowSeed;
                int i2 = i1 & 0x51;
                int i3 = -(-(i1 | 0x51));
                flowState = (((i2 | i3) << 1) - (i3 ^ i2)) % 128;
                while (iterator.hasNext()) {
                    int i4 = flowState;
                    int i5 = i4 & 0x79;
                    int i6 = ((i4 | 0x79) & ~i5) + (i5 << 1);
                    flowSeed = i6 % 128;
                    if (i6 % 2 == 0) {
                        String id = iterator.next();
                        ServiceLocator.getCardStore().readCard(id).getCardId().equals(cardId);
                        throw null;
                    }
                    String id = iterator.next();
                    // Every card that matches is updated and announced, so two entries whose cards
                    // carry cardId give two updates and two CARDS_UPDATED events.
                    if (ServiceLocator.getCardStore().readCard(id).getCardId().equals(cardId)) {
                        ServiceLocator.getTimeoutRegistry().updateData(operation, id);
                        EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.CARDS_UPDATED, new Object[]{id}));
                        flowSeed = (flowState + 31) % 128;
                    }
                    flowState = (flowSeed + 49) % 128;
                }
                int i4 = flowSeed;
                flowState = ModArith.subtractMod((i4 | 0x4a) << 1, i4 ^ 0x4a, 1, 128);
            } catch (CardException2 e) {
                // stops at the first card that cannot be found
            }
        }
        int i = flowState;
        int i1 = ((i | 0x2d) << 1) - (i ^ 0x2d);
        flowSeed = i1 % 128;
        if (i1 % 2 == 0) {
            throw null;
        }
    }

    /**
     * Turns off fingerprint CVM for one card. Each outcome is reported twice: as DEACTIVATION
     * analytics tagged with the FINGERPRINT type, and as a CVM_DEACTIVATION event.
     */
    private void deactivateFingerprint(String cardId) {
        int i = flowSeed;
        flowState = ModArith.subtractMod(i & ~0x11 | ~i & 0x11, ~((i & 0x11) << 1), 1, 128);
        try {
            // A clear flag means the card has no active CVM, so no task is registered and
            // CVM_ALREADY_DEACTIVATED is reported.
            if (!ServiceLocator.getFlagStore().isFlagSet(cardId)) {
                Analytics.RequestBuilder builder = Analytics.create(EventCategory.DEACTIVATION, Channel.PRIMARY)
                        .withFailure(Failure.CVM_ALREADY_DEACTIVATED);
                CardModel operation = CardModel.CVM_DEACTIVATION;
                builder.withModel(operation).putString(ConfigFields.CVM_TYPE, CvmType.FINGERPRINT.name()).dispatch();
                EventBus.getOrCreateInstance().post(new ErrorEvent2(operation, Failure.CVM_ALREADY_DEACTIVATED));
                int i1 = flowState;
                int i2 = i1 & 0x41;
                int i3 = -(-(i1 ^ 0x41 | i2));
                flowSeed = ((i2 & i3) + (i3 | i2)) % 128;
            } else {
                int i1 = flowSeed;
                int i2 = i1 & 9;
                int i3 = i1 ^ 9 | i2;
                int i4 = (i2 & i3) + (i3 | i2);
                flowState = i4 % 128;
                int i5 = i4 % 2;
                if (i5 == 0) {
                    TimeoutRegistry pendingTasks = ServiceLocator.getTimeoutRegistry();
                    CardModel operation = CardModel.CVM_DEACTIVATION;
                    // registerTask decides the outcome. Only when it returns true is the flag
                    // cleared and the task later released; a false result leaves the flag set.
                    if (pendingTasks.registerTask(operation, Event.DEACTIVATE_CVM_TERMINATED, cardId)) {
                        // The flag is cleared before updatePendingCards. If that call throws
                        // SnappydbException, the flag stays cleared, the task stays registered,
                        // and the catch below reports SNAPPYDB.
                        ServiceLocator.getFlagStore().setFlag(cardId, false);
                        // The pending cards are updated with CVM_DEACTIVATION.
                        updatePendingCards(operation, cardId);
                        EventBus.getOrCreateInstance().post(new ErrorEvent2(operation));
                        // Released after the success event, so the task is held for the whole
                        // update.
                        ServiceLocator.getTimeoutRegistry().releaseTask(operation);
                        Analytics.create(EventCategory.DEACTIVATION, Channel.PRIMARY).withModel(operation)
                                .putString(ConfigFields.CVM_TYPE, CvmType.FINGERPRINT.name()).dispatch();
                        flowState = (flowSeed + 15) % 128;
                    } else {
                        // The failure message comes from getString and is interned;
                        // completeActivation builds the same failure with the same arguments.
                        Failure failure = new Failure(Failure.Type.UNAUTHORIZED_OPERATION,
                                getString(1350996460, -103, (short) 80, 1200648602, (byte) -4).intern());
                        Analytics.create(EventCategory.DEACTIVATION, Channel.PRIMARY).withFailure(failure).withModel(operation)
                                .putString(ConfigFields.CVM_TYPE, CvmType.FINGERPRINT.name()).dispatch();
                        EventBus.getOrCreateInstance().post(new ErrorEvent2(operation, failure));
                        int i6 = flowState;
                        int i7 = i6 ^ 0x35;
                        flowSeed = ModArith.subtractMod((i6 & 0x35 | i7) << 1, ~-i7, 1, 128);
                    }
                    flowState = (-2 - ~(flowSeed + 8)) % 128;
                } else {
                    ServiceLocator.getTimeoutRegistry().registerTask(CardModel.CVM_DEACTIVATION, Event.DEACTIVATE_CVM_TERMINATED, cardId);
                    throw null;
                }
            }
        } catch (SnappydbException e) {
            Analytics.RequestBuilder builder = Analytics.create(EventCategory.DEACTIVATION, Channel.PRIMARY)
                    .withFailure(Failure.SNAPPYDB);
            CardModel operation = CardModel.CVM_DEACTIVATION;
            builder.withModel(operation).putString(ConfigFields.CVM_TYPE, CvmType.FINGERPRINT.name()).dispatch();
            EventBus.getOrCreateInstance().post(new ErrorEvent2(operation, Failure.SNAPPYDB));
            int i1 = flowState;
            int i2 = i1 & 0x51;
            flowSeed = (((i1 | 0x51) & ~i2) + (i2 << 1)) % 128;
            return;
        }
        int i1 = flowSeed;
        int i2 = i1 ^ 0x23;
        int i3 = -(-((i1 & 0x23) << 1));
        flowState = ((i2 ^ i3) + ((i3 & i2) << 1)) % 128;
        int i4 = flowState;
        int i5 = i4 & 0x51;
        flowSeed = (((i4 | 0x51) & ~i5) + (i5 << 1)) % 128;
    }

    /**
     * Sends an activation with a token built from cardId and the whole cvmData map, then wipes the
     * PIN bytes in place. Without a MOBILE_PIN key nothing is sent and the listener is not called.
     */
    private void activateWithMobilePin(Map<String, Object> cvmData, CardDetails params, String cardId, StatusListener listener) {
        int i = flowState;
        // Adds 9 to flowState; from 0 this gives 9.
        int i1 = (i ^ 9) + ((i & 9) << 1);
        flowSeed = i1 % 128;
        if (i1 % 2 == 0) {
            cvmData.containsKey(CvmType.MOBILE_PIN.name());
            throw null;
        }
        CvmType type = CvmType.MOBILE_PIN;
        if (cvmData.containsKey(type.name())) {
            sendActivation(params, cardId, ServiceLocator.getWalletCrypto().buildToken(cardId, cvmData), listener);
            // The PIN is read after sendActivation, so buildToken has already used it by the time
            // it is wiped. A PIN stored as anything other than byte[] is left as it is.
            Object pin = cvmData.get(type.name());
            if (pin instanceof byte[]) {
                int i2 = flowSeed;
                int i3 = i2 & 0x57;
                int i4 = (i2 ^ 0x57 | i3) << 1;
                int i5 = -((i2 | 0x57) & ~i3);
                flowState = ((i4 & i5) + (i5 | i4)) % 128;
                ValueUtils.wipe((byte[]) pin);
                flowSeed = (flowState + 125) % 128;
            }
        }
        int i2 = flowState;
        // i3 plus the OR of flowState and 0x3b equals flowState + 59; for example 10 becomes 69.
        int i3 = i2 & 0x3b;
        int i4 = i3 + (i2 ^ 0x3b | i3);
        flowSeed = i4 % 128;
        if (i4 % 2 == 0) {
            int i5 = 39 / 0;
        }
    }

    /**
     * Picks the CVM from the keys of cvmData, checking FINGERPRINT first. A map holding both
     * FINGERPRINT and MOBILE_PIN takes the fingerprint path; with neither key the listener
     * receives CVM_NOT_AVAILABLE.
     */
    public void activate(CardDetails params, String cardId, Map<String, Object> cvmData, StatusListener listener) {
        int i = flowState;
        int i1 = i & 0x1b;
        // Adds 0x1b (27) to flowState; from 0 this gives 27.
        int i2 = ((i | 0x1b) & ~i1) + (i1 << 1);
        flowSeed = i2 % 128;
        if (i2 % 2 == 0) {
            cvmData.containsKey(CvmType.FINGERPRINT.name());
            throw null;
        }
        CvmType type = CvmType.FINGERPRINT;
        if (cvmData.containsKey(type.name())) {
            Object value = cvmData.get(type.name());
            int i3;
            int i4;
            // Only a BiometricInfo value starts a biometric prompt. Any other value, null
            // included, goes straight to sendActivation without authentication.
            if (value instanceof BiometricInfo) {
                BiometricInfo info = (BiometricInfo) value;
                try {
                    // The token is built inside onSuccess, after authentication, so it reads
                    // cvmData as it is at that time and not at the time of this call.
                    ServiceLocator.getBiometricController().authenticate(CardConfig.DEFAULT, new CvmCallback() {
                        // Counters that belong to the callback class, shared by all its instances
                        // and separate from flowState and flowSeed.
                        private static int callbackIndex = 1;
                        private static int callbackState;

                        @Override
                        public void onSuccess(CardConfig cardConfig) {
                            int i9 = callbackIndex;
                            int i10 = i9 & 0x41;
                            int i11 = i9 | 0x41;
                            callbackState = ((i10 ^ i11) + ((i11 & i10) << 1)) % 128;
                            // Goes through dispatchActivation, which calls sendActivation on the
                            // enclosing instance with the captured params, cardId and listener.
                            CvmProcessor.dispatchActivation(CvmProcessor.this, params, cardId,
                                    ServiceLocator.getWalletCrypto().buildToken(cardId, cvmData), listener);
                            int i12 = callbackIndex;
                            int i13 = ((i12 | 0x45) << 1) - (~i12 & 0x45 | i12 & ~0x45);
                            callbackState = i13 % 128;
                            if (i13 % 2 != 0) {
                                throw null;
                            }
                        }

                        @Override
                        public void onFailure(CardConfig cardConfig, Failure failure) {
                            int i9 = callbackIndex;
                            int i10 = ((i9 ^ 0x1f) + ((i9 & 0x1f) << 1)) % 128;
                            callbackState = i10;
                            StatusListener statusListener = listener;
                            // A null listener drops the failure without notice; the counter
                            // updates still run.
                            if (statusListener != null) {
                                int i11 = i10 & 9;
                                int i12 = i11 + (i10 ^ 9 | i11);
                                callbackIndex = i12 % 128;
                                int i13 = i12 % 2;
                                statusListener.onStatus(failure);
                                if (i13 == 0) {
                                    throw null;
                                }
                                int i14 = callbackIndex;
                                int i15 = i14 & 0x17;
                                int i16 = -(-(i14 | 0x17));
                                callbackState = ((i15 & i16) + (i16 | i15)) % 128;
                            }
                            int i11 = callbackState;
                            int i12 = i11 & ~0x31 | ~i11 & 0x31;
                            int i13 = (i11 & 0x31) << 1;
                            int i14 = ((i12 | i13) << 1) - (i13 ^ i12);
                            callbackIndex = i14 % 128;
                            if (i14 % 2 == 0) {
                                throw null;
                            }
                        }
                    }, false, info);
                    flowState = (flowSeed + 29) % 128;
                } catch (StringDecodeException | InvalidKeyException e) {
                    listener.onStatus(new Failure(Failure.Type.INVALID_KEY_EXCEPTION, ""));
                }
                int i5 = flowSeed;
                i3 = i5 & 0x39;
                i4 = -(-(i5 ^ 0x39 | i3));
            } else {
                // Example: activateForActiveCard passes FINGERPRINT mapped to null. Since null
                // instanceof BiometricInfo is false, this branch sends at once.
                sendActivation(params, cardId, ServiceLocator.getWalletCrypto().buildToken(cardId, cvmData), listener);
                int i5 = flowSeed;
                i3 = i5 & 7;
                i4 = i5 ^ 7 | i3;
            }
            flowState = ((i3 & i4) + (i4 | i3)) % 128;
            int i5 = flowState;
            int i6 = i5 & 0x19;
            int i7 = (i5 ^ 0x19 | i6) << 1;
            int i8 = -((i5 | 0x19) & ~i6);
            flowSeed = (((i7 | i8) << 1) - (i8 ^ i7)) % 128;
        } else if (cvmData.containsKey(CvmType.MOBILE_PIN.name())) {
            int i3 = flowState;
            flowSeed = (-2 - ~((i3 & 0x6a) + (i3 | 0x6a))) % 128;
            // At this point FINGERPRINT is absent and MOBILE_PIN is present, so
            // activateWithMobilePin finds its key and sends.
            activateWithMobilePin(cvmData, params, cardId, listener);
            int i4 = flowState;
            int i5 = (i4 & 0x2a) + (i4 | 0x2a);
            flowSeed = (~i5 + (i5 << 1)) % 128;
        } else {
            // Reported only to the listener; no event is posted when no CVM is available.
            listener.onStatus(Failure.CVM_NOT_AVAILABLE);
            int i3 = flowSeed;
            int i4 = i3 & ~0x3d | ~i3 & 0x3d;
            int i5 = (i3 & 0x3d) << 1;
            flowState = (((i4 | i5) << 1) - (i5 ^ i4)) % 128;
        }
        int i3 = flowState;
        int i4 = i3 & 0x65;
        int i5 = -(-(i3 ^ 0x65 | i4));
        int i6 = (i4 ^ i5) + ((i5 & i4) << 1);
        flowSeed = i6 % 128;
        if (i6 % 2 == 0) {
            throw null;
        }
    }

    /**
     * Starts an activation once the chain of checks passes. Types other than the fingerprint ones
     * succeed at once. Fingerprint types add a CVM check and then start authentication through
     * startCvmActivation.
     */
    public void requestActivation(CvmType type, String cardId, boolean useFingerprint, BiometricInfo info, CvmCallback callback) {
        int i = flowSeed;
        int i1 = (i & ~0xb | ~i & 0xb) - ~-(-((i & 0xb) << 1)) - 1;
        flowState = i1 % 128;
        Result2<Failure> chain;
        boolean fingerprintType;
        if (i1 % 2 != 0) {
            chain = ServiceLocator.getApplicationEventResult();
            chain.setNext(HceFeatureChecker.getInstance()).setNext(Registry.getInstance(cardId));
            switch (type) {
                case FINGERPRINT:
                case FINGERPRINT_FALLBACK_MOBILE_PIN:
                    fingerprintType = true;
                    break;
                default:
                    fingerprintType = false;
                    break;
            }
            int i3 = 36 / 0;
        } else {
            // The chain runs the application event result, then HceFeatureChecker, then the
            // Registry for cardId, in that order.
            chain = ServiceLocator.getApplicationEventResult();
            chain.setNext(HceFeatureChecker.getInstance()).setNext(Registry.getInstance(cardId));
            // FINGERPRINT and FINGERPRINT_FALLBACK_MOBILE_PIN count as fingerprint types; every
            // other type takes the plain path.
            switch (type) {
                case FINGERPRINT:
                case FINGERPRINT_FALLBACK_MOBILE_PIN:
                    fingerprintType = true;
                    break;
                default:
                    fingerprintType = false;
                    break;
            }
        }
        boolean passed;
        if (!fingerprintType) {
            // isEmpty on the chain is taken as the pass result; when it is false, chain.get()
            // supplies the failure posted at the end.
            passed = chain.isEmpty();
            if (passed) {
                int i2 = flowSeed;
                int i3 = i2 ^ 0x6f;
                int i4 = (i2 & 0x6f | i3) << 1;
                int i5 = -i3;
                int i6 = (i4 & i5) + (i4 | i5);
                flowState = i6 % 128;
                if (i6 % 2 != 0) {
                    Analytics.create(EventCategory.ACTIVATION, Channel.SECONDARY).putString(ConfigFields.CVM_TYPE, type.name()).dispatch();
                    notifyActivationSucceeded();
                    throw null;
                }
                Analytics.create(EventCategory.ACTIVATION, Channel.SECONDARY).putString(ConfigFields.CVM_TYPE, type.name()).dispatch();
                notifyActivationSucceeded();
            }
        } else {
            BaseRecord check;
            // useFingerprint false appends CvmVerifier7 and true appends CvmOutcomeState. The same
            // flag then picks the authenticator inside startCvmActivation.
            if (!useFingerprint) {
                check = CvmVerifier7.getInstance();
                int i2 = flowSeed;
                int i3 = i2 ^ 7;
                int i4 = (i2 & 7 | i3) << 1;
                int i5 = -i3;
                flowState = (((i4 | i5) << 1) - (i4 ^ i5)) % 128;
            } else {
                int i2 = flowState;
                int i3 = (i2 ^ 0xb | i2 & 0xb) << 1;
                int i4 = -(0xb & ~i2 | i2 & ~0xb);
                int i5 = (i3 ^ i4) + ((i4 & i3) << 1);
                flowSeed = i5 % 128;
                if (i5 % 2 == 0) {
                    CvmOutcomeState.getInstance();
                    throw null;
                }
                check = CvmOutcomeState.getInstance();
            }
            chain.setNext(check);
            passed = chain.isEmpty();
            if (passed) {
                int i2 = flowSeed;
                int i3 = ((i2 | 0x47) << 1) - (i2 ^ 0x47);
                flowState = i3 % 128;
                if (i3 % 2 != 0) {
                    Analytics.create(EventCategory.ACTIVATION, Channel.SECONDARY).putString(ConfigFields.CVM_TYPE, type.name()).dispatch();
                    startCvmActivation(cardId, callback, useFingerprint, info);
                    throw null;
                }
                // Analytics is sent before startCvmActivation, so the request is recorded even
                // when that method then reports CVM_ALREADY_ACTIVATED or NOT_ALLOWED_OPERATION.
                Analytics.create(EventCategory.ACTIVATION, Channel.SECONDARY).putString(ConfigFields.CVM_TYPE, type.name()).dispatch();
                startCvmActivation(cardId, callback, useFingerprint, info);
            }
        }
        // A failed chain, for either kind of type, is posted as a CVM_ACTIVATION event carrying
        // chain.get().
        if (!passed) {
            EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.CVM_ACTIVATION, chain.get()));
            int i2 = flowState;
            int i3 = i2 & 0x2b;
            int i4 = -(-(i2 ^ 0x2b | i3));
            flowSeed = ((i3 ^ i4) + ((i4 & i3) << 1)) % 128;
        }
        int i2 = flowSeed;
        int i3 = i2 & 0x5d;
        flowState = ModArith.subtractMod((i2 | 0x5d) & ~i3, ~(i3 << 1), 1, 128);
    }

    /**
     * Finishes activation after authentication. It registers the ACTIVATE_CVM_TERMINATED task,
     * checks the key when needed, sets the card's flag and refreshes pending cards. Failures go
     * only to the event bus.
     */
    public void completeActivation(String cardId) {
        int i = flowSeed;
        int i1 = ((i | 0x17) << 1) - (i ^ 0x17);
        flowState = i1 % 128;
        int i2 = i1 % 2;
        try {
            if (i2 == 0) {
                TimeoutRegistry pendingTasks = ServiceLocator.getTimeoutRegistry();
                CardModel operation = CardModel.CVM_ACTIVATION;
                // A refused registration reports UNAUTHORIZED_OPERATION and changes no flag.
                if (!pendingTasks.registerTask(operation, Event.ACTIVATE_CVM_TERMINATED, cardId)) {
                    Failure failure = new Failure(Failure.Type.UNAUTHORIZED_OPERATION,
                            getString(1350996460, -103, (short) 80, 1200648602, (byte) -4).intern());
                    Analytics.create(EventCategory.ACTIVATION, Channel.PRIMARY).withFailure(failure).withModel(operation)
                            .putString(ConfigFields.CVM_TYPE, CvmType.FINGERPRINT.name()).dispatch();
                    EventBus.getOrCreateInstance().post(new ErrorEvent2(operation, failure));
                    flowSeed = (-2 - ~(flowState + 98)) % 128;
                } else {
                    int i3 = flowState;
                    int i4 = i3 & 7;
                    int i5 = i4 + (i3 ^ 7 | i4);
                    flowSeed = i5 % 128;
                    int i6 = i5 % 2;
                    boolean keyVerified;
                    if (i6 != 0) {
                        // The key is verified only when the security check is not initialized;
                        // when it is initialized, verifyKey is skipped.
                        keyVerified = ServiceLocator.getSecurityCheck().isInitialized();
                    } else {
                        keyVerified = ServiceLocator.getSecurityCheck().isInitialized();
                        int i7 = 27 / 0;
                    }
                    if (!keyVerified) {
                        // verifyKey may throw KeyException. That skips the flag, the
                        // update and the task release, and posts INVALID_KEY instead.
                        verifyKey();
                        int i7 = flowSeed;
                        flowState = ((i7 ^ 0x25) + ((i7 & 0x25) << 1)) % 128;
                    }
                    // Setting the flag to true makes a later startCvmActivation for this card
                    // report CVM_ALREADY_ACTIVATED and lets deactivateFingerprint go ahead.
                    ServiceLocator.getFlagStore().setFlag(cardId, true);
                    updatePendingCards(operation, cardId);
                    EventBus.getOrCreateInstance().post(new ErrorEvent2(operation));
                    // Released only after the success event, so on the exception paths the task
                    // stays registered.
                    ServiceLocator.getTimeoutRegistry().releaseTask(operation);
                    int i7 = flowSeed;
                    int i8 = i7 & 0x47;
                    int i9 = -(-(i7 ^ 0x47 | i8));
                    flowState = ((i8 & i9) + (i9 | i8)) % 128;
                }
            } else {
                ServiceLocator.getTimeoutRegistry().registerTask(CardModel.CVM_ACTIVATION, Event.ACTIVATE_CVM_TERMINATED, cardId);
                throw null;
            }
            int i3 = flowState;
            int i4 = i3 & 0x53;
            int i5 = i3 ^ 0x53 | i4;
            flowSeed = ((i4 ^ i5) + ((i5 & i4) << 1)) % 128;
        } catch (SnappydbException e) {
            EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.CVM_ACTIVATION, Failure.SNAPPYDB));
        } catch (KeyException e) {
            EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.CVM_ACTIVATION, new Failure(Failure.Type.INVALID_KEY_EXCEPTION, "")));
        }
        int i3 = flowState;
        int i4 = ((i3 | 0x78) << 1) - (i3 ^ 0x78);
        int i5 = ~i4 + (i4 << 1);
        flowSeed = i5 % 128;
        if (i5 % 2 == 0) {
            int i6 = 10 / 0;
        }
    }

    /**
     * Throws KeyException when the stored key fails the crypto provider's signature check. The key
     * is read under a name produced by getString.
     */
    public void verifyKey() throws KeyException {
        int i = flowSeed;
        int i1 = i & 0x75;
        int i2 = (i ^ 0x75 | i1) << 1;
        int i3 = -((i | 0x75) & ~i1);
        int i4 = (i2 & i3) + (i3 | i2);
        flowState = i4 % 128;
        if (i4 % 2 != 0) {
            ServiceLocator.getSecurityCheck().hasKey();
            throw null;
        }
        // With no stored key the check passes without reading anything. Only a key that is present
        // and rejected by the wallet raises KeyException.
        if (ServiceLocator.getSecurityCheck().hasKey()) {
            byte[] key = ServiceLocator.getSecurityCheck().readKey(getString(1350996494, -103, (short) 15, 1200648625, (byte) -29).intern());
            if (!ServiceLocator.getCryptoProvider2().verifySignature(key)) {
                throw new KeyException();
            }
        }
        int i5 = flowSeed;
        int i6 = (i5 & ~0x5b | ~i5 & 0x5b) + ((i5 & 0x5b) << 1);
        flowState = i6 % 128;
        if (i6 % 2 != 0) {
            int i7 = 48 / 0;
        }
    }

    /**
     * Activates the card held as the current AID, which sendActivation sets. The CVM choice comes
     * from one flag in the flag store, not from the caller.
     */
    public void activateForActiveCard(CardDetails params, StatusListener listener) {
        try {
            String cardId = ServiceLocator.getApplicationAid().getCurrentAid();
            HashMap<String, Object> cvmData = new HashMap<>();
            // With this flag set, FINGERPRINT is mapped to null, so activate skips the biometric
            // prompt and sends at once. Without it the map stays empty and the listener gets
            // CVM_NOT_AVAILABLE.
            if (ServiceLocator.getFlagStore().isFlagSet(getString(1350996450, -103, (short) 55, 1200648566, (byte) -118).intern())) {
                int i = flowState;
                int i1 = i & 0x79;
                int i2 = i1 + (i ^ 0x79 | i1);
                flowSeed = i2 % 128;
                int i3 = i2 % 2;
                if (i3 == 0) {
                    cvmData.put(CvmType.FINGERPRINT.name(), null);
                    throw null;
                }
                cvmData.put(CvmType.FINGERPRINT.name(), null);
                int i4 = flowSeed;
                int i5 = i4 & 0x4d;
                int i6 = i4 ^ 0x4d | i5;
                flowState = (((i5 | i6) << 1) - (i6 ^ i5)) % 128;
            }
            activate(params, cardId, cvmData, listener);
            int i = flowState;
            int i1 = i & 0x29;
            int i2 = (i ^ 0x29 | i1) << 1;
            int i3 = -((i | 0x29) & ~i1);
            flowSeed = (((i2 | i3) << 1) - (i3 ^ i2)) % 128;
            int i4 = flowSeed;
            int i5 = i4 ^ 0xd;
            flowState = ModArith.subtractMod((i4 & 0xd | i5) << 1, ~-i5, 1, 128);
            return;
        } catch (RecordException e) {
            listener.onStatus(Failure.MISSING_DB_ELEMENT);
        }
        int i = flowSeed;
        int i1 = i ^ 0xd;
        flowState = ModArith.subtractMod((i & 0xd | i1) << 1, ~-i1, 1, 128);
    }

    /**
     * Deactivates fingerprint CVM after the same base chain used for activation; no CVM check is
     * appended here.
     */
    public void requestDeactivation(CvmType type, String cardId) {
        int i = flowSeed;
        int i1 = (i ^ 0x5f | i & 0x5f) << 1;
        int i2 = -(~i & 0x5f | i & ~0x5f);
        int i3 = ((i1 | i2) << 1) - (i2 ^ i1);
        flowState = i3 % 128;
        Result2<Failure> chain = ServiceLocator.getApplicationEventResult();
        chain.setNext(HceFeatureChecker.getInstance()).setNext(Registry.getInstance(cardId));
        boolean passed;
        // Only the two fingerprint types reach deactivateFingerprint. Other types get
        // NOT_ALLOWED_OPERATION without the chain's isEmpty check being run.
        switch (type) {
            case FINGERPRINT:
            case FINGERPRINT_FALLBACK_MOBILE_PIN: {
                passed = chain.isEmpty();
                if (passed) {
                    int i4 = flowSeed;
                    int i5 = i4 ^ 0x1f;
                    int i6 = (i4 & 0x1f) << 1;
                    flowState = ((i5 & i6) + (i6 | i5)) % 128;
                    // A passing chain hands over to deactivateFingerprint, which does its own
                    // event and analytics reporting.
                    deactivateFingerprint(cardId);
                    int i7 = flowState;
                    int i8 = (i7 & 0x6e) + (i7 | 0x6e);
                    flowSeed = (~i8 + (i8 << 1)) % 128;
                }
                break;
            }
            default: {
                passed = i3 % 2 == 0;
                EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.CVM_DEACTIVATION, Failure.NOT_ALLOWED_OPERATION));
                int i4 = flowState;
                int i5 = i4 & 0x4f;
                int i6 = (i4 ^ 0x4f | i5) << 1;
                int i7 = -((i4 | 0x4f) & ~i5);
                flowSeed = ((i6 ^ i7) + ((i7 & i6) << 1)) % 128;
                break;
            }
        }
        if (!passed) {
            // Posted under CVM_DEACTIVATION, so event listeners can tell it apart from activation
            // failures built from the same chain.
            EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.CVM_DEACTIVATION, chain.get()));
            int i4 = flowState;
            int i5 = i4 & 0x41;
            int i6 = -(-(i4 ^ 0x41 | i5));
            flowSeed = (((i5 | i6) << 1) - (i6 ^ i5)) % 128;
        }
        int i4 = flowSeed;
        flowState = ((i4 & 0x3b) + (i4 | 0x3b)) % 128;
    }
}
