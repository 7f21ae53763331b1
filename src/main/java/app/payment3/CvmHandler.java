package app.payment3;

import analytics.Analytics;
import analytics.EventCategory;
import analytics.ConfigFields;
import analytics.Channel;

import android.content.Context;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.broadcast.EventCause;
import com.cysafen.cbp.generic.common.model.CardModel;
import com.cysafen.cbp.infrastructure.fingerprint.BiometricInfo;
import com.cysafen.cbp.wallet.common.model.CvmType;
import com.cysafen.cbp.wallet.common.model.WalletFlags;
import app.payment2.CardScheme;

import java.security.InvalidKeyException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import a.ValueUtils;

@ApiMarker
public class CvmHandler extends CardManager {

    // Settings of the string decoder
    private static boolean decodeFromBytes = true;
    private static int decodeOffset = 83;
    private static boolean decodeFromChars = true;

    // Counters driving the parity-dependent branches
    private static int flowParity = 1;
    private static int flowIndex;

    private static char[] decodeTable = {};

    // Counters of the listeners and callbacks created below
    private static int registrationListenerState;
    private static int registrationListenerSeed = 1;
    private static int biometricListenerState;
    private static int biometricListenerSeed = 1;
    private static int cardCallbackState;
    private static int cardCallbackSeed = 1;

    public static List collectCards(CvmHandler handler) {
        int i = flowIndex + 81;
        flowParity = i % 128;
        if (i % 2 == 0) {
            handler.getAllUsers();
            throw null;
        }
        return handler.getAllUsers();
    }

    private void processCvm(BaseEntry baseEntry, boolean physical) {
        CardModel cardModel;
        if (physical) {
            cardModel = CardModel.PHYSICAL;
        } else {
            cardModel = CardModel.VIRTUAL;
        }
        decode(127, physical
                ? ""
                : "",
                null, null).intern();
        ServiceLocator.getVerificationSession().reset();
        if (hasActiveSession()) {
            flowIndex = (flowParity + 27) % 128;
            Context appContext = AppContextHolder.getAppContext();
            if (!ConnectivityHelper.isConnected(appContext) && !ContextChecker.isAvailable(appContext) && !DeviceSupportCheck.isDeviceSupported(appContext)) {
                try {
                    CardInfo2 resolveUser = resolveUser();
                    Result2 f2Queue = ServiceLocator.getApplicationEventResult();
                    f2Queue.setNext(NfcStateChecker.getInstance(AppContextHolder.getAppContext())).setNext(CardEmulationManager.getInstance()).setNext(SessionManager3.getInstance(resolveUser.getDisplayLabel()));
                    f2Queue.setNext(!physical ? CvmVerifier7.getInstance() : CvmOutcomeState.getInstance());
                    if (!f2Queue.isEmpty()) {
                        EventBus.getOrCreateInstance().post(new ErrorEvent2(cardModel, (Failure) f2Queue.get()));
                        baseEntry.setTitle(resolveUser.getName());
                        baseEntry.getAttributes().put(ConfigFields.SECURITY_MODE, resolveUser.getCardType().getValue());
                        baseEntry.bindListener((Failure) f2Queue.get());
                        return;
                    }
                    if (!physical) {
                        verifyFingerprint(physical, null);
                        baseEntry.submit();
                        return;
                    }
                    int i = flowParity + 19;
                    flowIndex = i % 128;
                    FingerprintRequest fingerprintRequest = (FingerprintRequest) baseEntry;
                    boolean hasBiometricInfo;
                    if (i % 2 == 0) {
                        hasBiometricInfo = fingerprintRequest.getBiometricInfo() != null;
                    } else {
                        BiometricInfo biometricInfo = fingerprintRequest.getBiometricInfo();
                        int trap = 33 / 0;
                        hasBiometricInfo = biometricInfo != null;
                    }
                    if (hasBiometricInfo && fingerprintRequest.getBiometricInfo().checkSanity()) {
                        verifyFingerprint(physical, fingerprintRequest.getBiometricInfo());
                        baseEntry.submit();
                        return;
                    }
                    EventBus.getOrCreateInstance().post(new ErrorEvent2(cardModel, Failure.WRONG_PARAMETERS));
                    Analytics.create(EventCategory.CVM, Channel.SECURE).withFailure(Failure.WRONG_PARAMETERS).putValue(ConfigFields.RETRY_ALLOWED, physical).dispatch();
                    return;
                } catch (RecordException e) {
                    // handled by the generic failure below
                }
                EventBus.getOrCreateInstance().post(new ErrorEvent2(cardModel, Failure.NO_CARD_AVAILABLE));
                baseEntry.bindListener(Failure.NO_CARD_AVAILABLE);
            } else {
                EventBus.getOrCreateInstance().post(new CardList3(cardModel));
                baseEntry.bindListener(Failure.MOBILE_COMPROMISED);
            }
        } else {
            EventBus.getOrCreateInstance().post(new ErrorEvent2(cardModel, Failure.NO_CARD_AVAILABLE));
            baseEntry.bindListener(Failure.NO_CARD_AVAILABLE);
        }
    }

    private void checkResponse(byte[] bArr) throws RecordException {
        int i = flowIndex + 37;
        flowParity = i % 128;
        if (i % 2 == 0) {
            resolveUser().hasDescription();
            throw null;
        }
        if (resolveUser().hasDescription() && ServiceLocator.getSessionStore().readStatus(bArr) == -92) {
            byte[] extract = ServiceLocator.getSessionStore().readData(bArr);
            if (!Arrays.equals(extract, Base64Codec.parseHexBytes(AppContextHolder.getAppContext().getString(com.cysafen.cbp.library.R.string.ppse)))) {
                ServiceLocator.getApplicationRegistry().select(extract);
            }
        }
        flowParity = (flowIndex + 5) % 128;
    }

    private static String decode(int offset, String bytesText, int[] codes, String charsText) {
        try {
            char[] charCodes = null;
            if (charsText != null) {
                flowIndex = (flowParity + 69) % 128;
                charCodes = charsText.toCharArray();
            }
            byte[] byteCodes = bytesText != null ? bytesText.getBytes("") : null;
            char[] table = decodeTable;
            int key = decodeOffset;
            boolean fromBytes = decodeFromBytes;
            int index = 0;
            if (fromBytes) {
                int length = byteCodes.length;
                char[] result = new char[length];
                while (index < length) {
                    int step = flowIndex + 7;
                    flowParity = step % 128;
                    if (step % 2 == 0) {
                        result[index] = (char) (table[byteCodes[length % 0 * index] * offset] % key);
                        index += 126;
                        continue;
                    }
                    result[index] = (char) (table[byteCodes[length - 1 - index] + offset] - key);
                    index++;
                }
                return new String(result);
            }
            if (!decodeFromChars) {
                int length = codes.length;
                char[] result = new char[length];
                for (; index < length; index++) {
                    result[index] = (char) (table[codes[length - 1 - index] - offset] - key);
                }
                return new String(result);
            }
            int length = charCodes.length;
            char[] result = new char[length];
            for (; index < length; index++) {
                result[index] = (char) (table[charCodes[length - 1 - index] - offset] - key);
            }
            return new String(result);
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    private void registerListener(final String str, final AuthCallback authCallback) throws StringDecodeException, InvalidKeyException {
        ServiceLocator.getFingerprintAuthenticator().startAuthentication(CardConfig.DEFAULT, new CvmCallback() {
            @Override
            public void onSuccess(CardConfig config) {
                int i = registrationListenerSeed + 31;
                registrationListenerState = i % 128;
                int parity = i % 2;
                authCallback.onComplete();
                if (parity != 0) {
                    int trap = 87 / 0;
                }
                int i2 = registrationListenerState + 119;
                registrationListenerSeed = i2 % 128;
                if (i2 % 2 == 0) {
                    int trap = 55 / 0;
                }
            }

            @Override
            public void onFailure(CardConfig config, Failure failure) {
                registrationListenerState = (registrationListenerSeed + 81) % 128;
                authCallback.onFailure(failure, str);
                int i = registrationListenerSeed + 59;
                registrationListenerState = i % 128;
                if (i % 2 != 0) {
                    throw null;
                }
            }
        }, true);
        flowParity = (flowIndex + 41) % 128;
    }

    private String tokenReference(byte[] bArr) {
        flowParity = (flowIndex + 63) % 128;
        String transformString;
        try {
            transformString = ValueUtils.transformString(bArr, resolveUser());
        } catch (RecordException | CardException e) {
            return decode(127, "", null, null).intern();
        }
        int i = flowIndex + 39;
        flowParity = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return transformString;
    }

    private void authenticateWithBiometrics(final String str, final AuthCallback authCallback, BiometricInfo biometricInfo) throws StringDecodeException, InvalidKeyException, RecordException, DetailedException {
        BiometricController authenticator = ServiceLocator.getBiometricController();
        CardConfig config = CardConfig.DEFAULT;
        CvmCallback listener = new CvmCallback() {
            @Override
            public void onSuccess(CardConfig cardConfig) {
                biometricListenerState = (biometricListenerSeed + 119) % 128;
                authCallback.onComplete();
                int i = biometricListenerSeed + 41;
                biometricListenerState = i % 128;
                if (i % 2 != 0) {
                    throw null;
                }
            }

            @Override
            public void onFailure(CardConfig cardConfig, Failure failure) {
                int i = biometricListenerState + 61;
                biometricListenerSeed = i % 128;
                if (i % 2 == 0) {
                    authCallback.onFailure(failure, str);
                    throw null;
                }
                authCallback.onFailure(failure, str);
            }
        };
        boolean isVts = CardScheme.VTS.equals(ServiceLocator.getCardStore().readCard(ServiceLocator.getApplicationAid().getCurrentAid()).getCardType());
        boolean allowFallback = true;
        if (!isVts) {
            flowIndex = (flowParity + 45) % 128;
        } else {
            allowFallback = false;
        }
        authenticator.authenticate(config, listener, allowFallback, biometricInfo);
    }

    private void verifyFingerprint(final boolean physical, BiometricInfo biometricInfo) {
        int i = flowIndex + 83;
        flowParity = i % 128;
        final CardModel cardModel;
        if (i % 2 == 0) {
            int trap = 28 / 0;
            if (!physical) {
                cardModel = CardModel.VIRTUAL;
            } else {
                cardModel = CardModel.PHYSICAL;
            }
        } else if (!physical) {
            cardModel = CardModel.VIRTUAL;
        } else {
            cardModel = CardModel.PHYSICAL;
        }
        AuthCallback callback = new AuthCallback() {
            @Override
            public void onComplete() {
                cardCallbackState = (cardCallbackSeed + 59) % 128;
                for (CardInfo2 card : (List<CardInfo2>) CvmHandler.collectCards(CvmHandler.this)) {
                    EventDispatcher3 service = EventBus.getByName(card.getName());
                    BaseEntry entry;
                    if (physical) {
                        entry = new FingerprintRequest(card);
                    } else {
                        entry = new FingerprintCvm(card);
                        cardCallbackState = (cardCallbackSeed + 89) % 128;
                    }
                    service.dispatchRequest(entry);
                }
                int i2 = cardCallbackSeed + 101;
                cardCallbackState = i2 % 128;
                if (i2 % 2 != 0) {
                    throw null;
                }
            }

            @Override
            public void onFailure(Failure failure, String message) {
                EventBus.getOrCreateInstance().post(new ErrorEvent2(cardModel, failure, new Object[]{message}));
                Analytics.create(EventCategory.CVM, Channel.SECURE).withFailure(failure).withMessage(message).putValue(ConfigFields.METHOD, CvmType.FINGERPRINT.name()).ensureBuilt().dispatch();
                cardCallbackState = (cardCallbackSeed + 77) % 128;
            }
        };
        String str = decode(127, "", null, null).intern();
        try {
            CardInfo2 resolveUser = resolveUser();
            if (!resolveUser.hasDescription()) {
                str = resolveUser.getName();
            } else {
                flowParity = (flowIndex + 31) % 128;
                CardInfo2 linkedCard = getUserById(resolveUser.getDescription());
                if (linkedCard != null) {
                    flowParity = (flowIndex + 117) % 128;
                    str = linkedCard.getName();
                    ServiceLocator.getCardStore().isCardActive(linkedCard);
                }
            }
            if (physical) {
                authenticateWithBiometrics(str, callback, biometricInfo);
            } else {
                registerListener(str, callback);
            }
        } catch (StringDecodeException e) {
            EventBus.getOrCreateInstance().post(new ErrorEvent2(cardModel, Failure.UNKNOWN, new Object[]{str}));
            Analytics.create(EventCategory.CVM, Channel.SECURE).withFailure(Failure.UNKNOWN).withMessage(str).putValue(ConfigFields.METHOD, CvmType.FINGERPRINT.name()).ensureBuilt().dispatch();
        } catch (InvalidKeyException e) {
            sendFingerprintEvent(cardModel, str);
            Analytics.create(EventCategory.CVM, Channel.SECURE).withFailure(Failure.CVM_NOT_AVAILABLE_FOR_THIS_CARD).withMessage(str).putValue(ConfigFields.METHOD, CvmType.FINGERPRINT.name()).ensureBuilt().dispatch();
        } catch (RecordException | DetailedException e) {
            Analytics.create(EventCategory.CVM, Channel.SECURE).withFailure(Failure.NO_CARD_AVAILABLE).putValue(ConfigFields.METHOD, CvmType.FINGERPRINT.name()).ensureBuilt().dispatch();
        }
    }

    @HandlerAnnotation(getIndexes = {8}, getFlags = {WalletFlags.CARD_PIN_EXTERNAL, WalletFlags.CARD_PIN_INTERNAL, WalletFlags.WALLET_PIN_INTERNAL})
    public void onCardPinEntry(PinCvmRequest pinCvmRequest) {
        ServiceLocator.getVerificationSession().reset();
        Result2<Failure> f2Queue = ServiceLocator.getApplicationEventResult();
        f2Queue.setNext(new NumericPin(pinCvmRequest.getData()));
        f2Queue.setNext(NfcStateChecker.getInstance(AppContextHolder.getAppContext()));
        f2Queue.setNext(CardEmulationManager.getInstance());
        if (!f2Queue.isEmpty()) {
            EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.PRIMARY, f2Queue.get()));
            pinCvmRequest.bindListener(f2Queue.get());
        } else {
            if (!ConnectivityHelper.isConnected(AppContextHolder.getAppContext())) {
                flowIndex = (flowParity + 111) % 128;
                if (!ContextChecker.isAvailable(AppContextHolder.getAppContext())) {
                    if (hasActiveSession()) {
                        int i = flowParity + 29;
                        flowIndex = i % 128;
                        if (i % 2 != 0) {
                            NetworkStatus.isConnected(AppContextHolder.getAppContext());
                            throw null;
                        }
                        if (NetworkStatus.isConnected(AppContextHolder.getAppContext())) {
                            EventBus.getOrCreateInstance().post(new CardList3(CardModel.PRIMARY));
                            pinCvmRequest.bindListener(Failure.MOBILE_COMPROMISED);
                            ValueUtils.wipe(pinCvmRequest.getData());
                            return;
                        }
                        Iterator<CardInfo2> iterator = getAllUsers().iterator();
                        flowIndex = (flowParity + 105) % 128;
                        while (iterator.hasNext()) {
                            CardInfo2 card = iterator.next();
                            EventBus.getByName(card.getName()).dispatchRequest(new PinCvmRequest(pinCvmRequest.getData(), card));
                        }
                        pinCvmRequest.submit();
                        ValueUtils.wipe(pinCvmRequest.getData());
                        return;
                    }
                    EventBus.getOrCreateInstance().post(new ErrorEvent2(CardModel.PRIMARY, Failure.NO_CARD_AVAILABLE));
                    pinCvmRequest.bindListener(Failure.NO_CARD_AVAILABLE);
                    ValueUtils.wipe(pinCvmRequest.getData());
                    return;
                }
            }
            EventBus.getOrCreateInstance().post(new CardList3(CardModel.PRIMARY));
            pinCvmRequest.bindListener(Failure.MOBILE_COMPROMISED);
        }
        ValueUtils.wipe(pinCvmRequest.getData());
    }

    @HandlerAnnotation(getIndexes = {8}, getFlags = {WalletFlags.CARD_PIN_EXTERNAL, WalletFlags.CARD_PIN_INTERNAL, WalletFlags.WALLET_PIN_INTERNAL})
    public void onWalletPinEntry(FingerprintCvm fingerprintCvm) {
        flowIndex = (flowParity + 69) % 128;
        processCvm(fingerprintCvm, false);
        int i = flowParity + 27;
        flowIndex = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
    }

    @HandlerAnnotation(getIndexes = {9, 10, 7, 11})
    public byte[] getCardStatus(ValueToken valueToken) {
        int i = flowParity + 39;
        flowIndex = i % 128;
        return ValueUtils.shortToBytes(i % 2 != 0 ? (short) 19775 : (short) 27013);
    }

    @HandlerAnnotation(isScoped = true, getIndexes = {8})
    public void onCardRemoved(SimpleValueNode cardRemovedRequest) {
        Object[] args = new Object[1];
        String cardName = cardRemovedRequest.getCardName();
        try {
            args[0] = cardName;
            CardInfo2 cardInfo = resolveUser();
            if (ValueUtils.containsNull(args)) {
                return;
            }
            int i = flowParity + 61;
            flowIndex = i % 128;
            if (ValueUtils.containsNull(cardInfo)) {
                return;
            }
            if (!cardName.equals(cardInfo.getName())) {
                return;
            }
            int i2 = flowIndex + 29;
            flowParity = i2 % 128;
            if (i2 % 2 == 0) {
                getAllUsers().iterator();
                throw null;
            }
            Iterator<CardInfo2> iterator = getAllUsers().iterator();
            flowParity = (flowIndex + 41) % 128;
            while (iterator.hasNext()) {
                CardInfo2 card = iterator.next();
                EventBus.getByName(card.getName()).dispatchRequest(new SimpleValueNode(card));
            }
            ServiceLocator.getStore().flushPending();
        } catch (RecordException e) {
            // no resolvable card, nothing to remove
        }
    }

    @HandlerAnnotation(getIndexes = {8})
    public void onCardUpdate(ValueTemplate valueTemplate) {
        if (hasActiveSession()) {
            int i = flowParity + 29;
            flowIndex = i % 128;
            if (i % 2 != 0) {
                getAllUsers().iterator();
                throw null;
            }
            Iterator<CardInfo2> iterator = getAllUsers().iterator();
            flowParity = (flowIndex + 125) % 128;
            while (iterator.hasNext()) {
                CardInfo2 card = iterator.next();
                EventBus.getByName(card.getName()).dispatchRequest(new ValueTemplate(card));
            }
            flowIndex = (flowParity + 99) % 128;
        } else if (isUserRegistered()) {
            String identifier = getCurrentUser().getIdentifier();
            EventBus.getByName(identifier).dispatchRequest(new ValueTemplate(identifier));
        } else {
            CardModel cardModel;
            EventBus.getOrCreateInstance().post(new ErrorEvent2(cardModel = CardModel.SECONDARY, Failure.NO_CARD_AVAILABLE));
            Analytics.create(EventCategory.UPDATE, Channel.SECURE).withFailure(Failure.NO_CARD_AVAILABLE).withCard(cardModel).putValue(ConfigFields.METHOD, CvmType.FINGERPRINT.name()).dispatch();
        }
    }

    @HandlerAnnotation(getIndexes = {8})
    public void onCardRefresh(ValueRecord2 valueRecord2) {
        if (hasActiveSession()) {
            for (CardInfo2 card : getAllUsers()) {
                EventBus.getByName(card.getName()).dispatchRequest(new ValueRecord2(card));
                try {
                    ServiceLocator.getCardStore().saveCard(card);
                } catch (KeyException e) {
                    Analytics.create(EventCategory.REFRESH, Channel.NFC).withFailure(Failure.INVALID_KEYSTORE_EXCEPTION).dispatch();
                }
                flowIndex = (flowParity + 7) % 128;
            }
        }
        try {
            CardInfo2 currentCard = AppContext.hasCurrentCard() ? getUserById(AppContext.getCurrentCardName()) : null;
            if (currentCard == null) {
                Analytics.create(EventCategory.REFRESH, Channel.NFC).withFailure(Failure.NO_CARD_AVAILABLE).dispatch();
            } else {
                EventBus.getByName(currentCard.getName()).dispatchRequest(new ValueRecord2(currentCard));
                android.util.Log.i(BaseRecord.LOG_TAG, decode(127,
                        "",
                        null, null).intern() + ServiceLocator.getCardStore().saveCard(currentCard));
            }
        } catch (Exception e) {
            Analytics.create(EventCategory.REFRESH, Channel.NFC).withFailure(new Failure(Failure.Type.UNKNOWN, e.getMessage())).dispatch();
        }
        int i = flowParity + 113;
        flowIndex = i % 128;
        if (i % 2 != 0) {
            int trap = 36 / 0;
        }
    }

    @HandlerAnnotation(isScoped = true, getIndexes = {8})
    public byte[] fetchActivationPayload(ValueToken valueToken) {
        int i = flowParity + 47;
        flowIndex = i % 128;
        boolean active = hasActiveSession();
        if (i % 2 != 0) {
            int trap = 12 / 0;
        }
        if (active) {
            try {
                ServiceLocator.getSessionStore().reset();
                checkResponse(CardRegistry.getPayload());
                CardInfo2 card = resolveUser();
                AppContext.setCurrentCardName(card.getName());
                TokenRequest tokenRequest = new ValueToken(card);
                byte[] bArr = EventBus.getByName(card.getName()).dispatchRequest(tokenRequest).valueAs(byte[].class, new byte[][]{new byte[0]});
                Analytics.create(EventCategory.ACTIVATION, Channel.ONLINE).withMessage(card.getName()).putValue(ConfigFields.CARD_ID, card.getName()).putValue(ConfigFields.TOKEN_REF, tokenReference(bArr)).dispatch();
                return bArr;
            } catch (RecordException e) {
                ServiceLocator.getStore().notifyPaymentKo(EventCause.NO_ACTIVATED_CARD_FOUND, "");
                return ValueUtils.shortToBytes((short) 27272);
            }
        }
        flowParity = (flowIndex + 95) % 128;
        ServiceLocator.getStore().notifyPaymentKo(EventCause.NO_ACTIVATED_CARD_FOUND, "");
        return ValueUtils.shortToBytes((short) 27272);
    }

    @HandlerAnnotation(getIndexes = {8}, getFlags = {WalletFlags.CARD_PIN_EXTERNAL, WalletFlags.CARD_PIN_INTERNAL, WalletFlags.WALLET_PIN_INTERNAL})
    public void onFingerprintRequest(FingerprintRequest fingerprintRequest) {
        flowParity = (flowIndex + 85) % 128;
        processCvm(fingerprintRequest, true);
        flowParity = (flowIndex + 41) % 128;
    }

    @HandlerAnnotation(getIndexes = {12})
    public byte[] getSecureStatus(ValueToken valueToken) {
        flowParity = (flowIndex + 21) % 128;
        ServiceLocator.getEventRecorder().setActive(true);
        byte[] shortToBytes = ValueUtils.shortToBytes((short) 27013);
        int i = flowIndex + 103;
        flowParity = i % 128;
        if (i % 2 == 0) {
            int trap = 15 / 0;
        }
        return shortToBytes;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public interface AuthCallback {
        void onComplete();

        void onFailure(Failure failure, String str);
    }
}
