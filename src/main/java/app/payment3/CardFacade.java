/*
 * Offers static entry points for card requests, card lists, tokens, metadata and status. Most
 * public methods first check isReady(); when it is false they report through ProtocolUtils and
 * return a default. When ready, work goes to EventBus in one of two ways: a task that carries the
 * caller's callback is posted, or a request is dispatched synchronously and its result is read
 * with valueAs and a fallback. Most ready paths also send an Analytics event keyed by the card or
 * transaction id. Fixed strings are rebuilt at run time by decrypt from the static tables, and
 * rethrow lets checked throwables leave without being declared.
 */
package app.payment3;

import analytics.Analytics;
import analytics.Channel;
import analytics.ConfigFields;
import analytics.EventCategory;

import android.text.TextUtils;

import android.os.RemoteException;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.application.IResultCallback;
import com.cysafen.cbp.application.ProtocolUtils;
import com.cysafen.cbp.application.ResultListener;
import com.cysafen.cbp.generic.common.model.CardEventListener;
import com.cysafen.cbp.usecase.lifecycle.provide.cardmetadata.callback.CardMetaDataCallback;
import com.cysafen.cbp.usecase.lifecycle.provide.metadata.model.Metadata;
import com.cysafen.cbp.usecase.lifecycle.provide.metadata.model.MetadataKey;
import com.cysafen.cbp.wallet.common.model.CardInfo;
import com.cysafen.cbp.wallet.common.model.CardStatus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static members; the private constructor throws, so no instance is ever made.
 */
public final class CardFacade extends ProtocolUtils {
    /**
     * Added to decrypt's length argument. Every call here passes -34, so the sum is -1, which
     * tells decrypt to read the length from the table.
     */
    private static int lengthOffset = 33;
    /**
     * Read by decrypt in place of encoded, only when encoded is null.
     */
    private static short[] encodedShorts;
    /**
     * Source table for decrypt; each run starts with a length entry followed by the character
     * deltas.
     */
    private static byte[] encoded = {-23, -6, -6, -6, -6, -6, -6, -6, -6, -6, -7, -89, -72, -81, -93, -79, -74, -103, -29,
            -49, 106, -96, -65, -52, -47, 105, -99, -69, -93, -65, -48, -49, 95, -49, -36, -108, -24, 114, -111, 126,
            -61, 84, -128, 119, -121, -25, -7, 11, -18, 34, -56, 8, -9, 17, 58, 44, 78, 51, 48, 65, 72, 40, 60, 64, 64,
            -124, -10, 62, 125, -25, 64, 60, 59, 72, 57, 126, -9, 49, 72, 124, -24, 59, 77, 48, 68, 126, -30, 64, 70,
            56, 62, 48, 58, -112, -6, 124, -24, 69, -124, -24, 69, 60, 79};
    /**
     * Turns decrypt's index argument into a table position, e.g. -722447816 + 722447816 = 0.
     */
    private static int indexOffset = 722447816;
    /**
     * Added to decrypt's start argument to form the first character of the result.
     */
    private static int charOffset = -556946307;

    private CardFacade() {
        throw new UnsupportedOperationException(decrypt(-722447763, -34, (short) -59, 556946391, (byte) 0).intern());
    }

    /**
     * A null callback returns silently and nothing is reported. When ready, the task is posted
     * before the analytics event; otherwise only failCallback runs, with no analytics.
     */
    public static void submitCardRequest(String cardId, IResultCallback callback) {
        if (callback == null) {
            return;
        }

        if (isReady()) {
            EventBus.getOrCreateInstance().post(new CardRequestTask(cardId, callback));
            Analytics.create(EventCategory.CARD_REQUEST, Channel.STANDARD).finalizeRequest().withCardId(cardId).dispatch();
        } else {
            ProtocolUtils.failCallback(EventCategory.CARD_REQUEST, callback);
        }
    }

    /**
     * The listener is not null-checked. When not ready it is not passed on; only a not-initialized
     * report is made.
     */
    public static void submitCardQuery(final String transactionId, final ResultListener listener) {
        if (!isReady()) {
            ProtocolUtils.reportNotInitialized(EventCategory.LIST_CARDS);
        } else {
            EventBus.getOrCreateInstance().post(new Account3(transactionId, listener));
        }
    }

    /**
     * Returns "" when not ready, or when no usable card info comes back; in that second case
     * analytics is still sent, with type code 0.
     */
    public static String getCardToken() {
        String cardNumber = "";

        if (!isReady()) {
            ProtocolUtils.reportNotInitialized(EventCategory.CARD_TOKEN);
            return "";
        }

        Analytics.RequestBuilder tracker = Analytics.create(EventCategory.CARD_TOKEN, Channel.STANDARD).finalizeRequest();
        int typeCode = 0;
        CardInfo2 cardInfo;

        try {
            cardInfo = EventBus.getOrCreateInstance().dispatchRequest(new ValueObject4())
                    .valueAs(CardInfo2.class, new CardInfo2[0]);
        } catch (ClassCastException e) {
            tracker.putString(ConfigFields.ERROR_TYPE,
                    Failure.NULL_DATA.name() + decrypt(-722447806, -34, (short) 82, 556946365, (byte) 0).intern());
            tracker.putString(ConfigFields.ERROR_MESSAGE, decrypt(-722447780, -34, (short) -128, 556946385, (byte) 0).intern());
            cardInfo = null;
        }

        if (cardInfo != null) {
            // A token number takes precedence over the card number when the card is tokenized (its
            // scheme is a token service, which falls back to another scheme).
            if (cardInfo.getCardType().getCategory() != cardInfo.getCardType()) {
                cardNumber = cardInfo.getToken();
            } else {
                cardNumber = cardInfo.getCardNumber();
            }
            typeCode = cardInfo.getCardType().getCode();
        }

        // Sent on every ready path, whether or not a card was found.
        tracker.withCardId(cardNumber).withCredential(new HexCodec().formatInt(typeCode)).dispatch();
        return cardNumber;
    }

    // Decodes an obfuscated string constant from the encoded table.
    private static String decrypt(int index, int length, short delta, int start, byte mask) {
        // Builds the result one char at a time: the first is start + charOffset, and each later
        // char adds (table entry + delta) XOR mask to the previous one.
        StringBuilder builder = new StringBuilder();
        int offsetOfLength = lengthOffset;
        int count = length + offsetOfLength;
        int shift = 0;
        int i = 1;
        // With length -34 and lengthOffset 33, count is -34 + 33 = -1, so the real length is taken
        // from the table entry at indexOffset + index.
        boolean lengthFromTable = count == -1;
        if (lengthFromTable) {
            byte[] data = encoded;
            if (data != null) {
                count = (byte) (data[indexOffset + index] + offsetOfLength);
            } else {
                count = (short) (encodedShorts[indexOffset + index] + offsetOfLength);
            }
        }
        // A count of zero or less gives an empty string.
        if (count > 0) {
            // With shift 1, the count - 1 entries are read from the last one back down to the
            // entry just after the length entry.
            int base = index + count - 2 + indexOffset;
            if (lengthFromTable) {
                shift = 1;
            }
            int position = base + shift;
            char c = (char) (start + charOffset);
            builder.append(c);
            for (; i < count; i++) {
                byte[] data = encoded;
                if (data != null) {
                    // The char compound assignment narrows the sum, so it wraps modulo 65536.
                    c += (byte) (data[position] + delta) ^ mask;
                } else {
                    c += (short) (encodedShorts[position] + delta) ^ mask;
                }
                position--;
                builder.append(c);
            }
        }
        return builder.toString();
    }

    public static void refreshCards(ResultListener listener) {
        // Same as submitCardQuery, with a fixed transaction id produced by decrypt.
        submitCardQuery(decrypt(-722447816, -34, (short) 6, 556946355, (byte) 0).intern(), listener);
    }

    /**
     * Returns a new empty list when not ready. Otherwise it returns the dispatched request's
     * value, with a new ArrayList passed as the fallback for valueAs.
     */
    public static List<CardInfo> getCards(String transactionId) {
        if (!isReady()) {
            ProtocolUtils.reportNotInitialized(EventCategory.LIST_CARDS);
            return new ArrayList<>();
        }

        List cards = EventBus.getOrCreateInstance().dispatchRequest(new Account3(transactionId))
                .valueAs(List.class, new List[]{new ArrayList()});
        return cards;
    }

    /**
     * Analytics is sent before the task is posted, the reverse of submitCardRequest. When not
     * ready, the listener goes to failCallback unchecked.
     */
    public static void submitCardOperation(String transactionId, IResultCallback listener) {
        if (!isReady()) {
            ProtocolUtils.failCallback(EventCategory.CARD_OPERATION, listener);
        } else {
            Analytics.create(EventCategory.CARD_OPERATION, Channel.STANDARD).finalizeRequest().withCardId(transactionId).dispatch();
            EventBus.getOrCreateInstance().post(new CardOperationTask(transactionId, listener));
        }
    }

    /**
     * Returns null with no analytics when not ready; otherwise analytics follows the synchronous
     * request.
     */
    public static Metadata getCardMetadata(String transactionId, MetadataKey key) {
        if (!isReady()) {
            ProtocolUtils.reportNotInitialized(EventCategory.GET_METADATA);
            return null;
        }

        Metadata metadata = EventBus.getOrCreateInstance().dispatchRequest(new MetadataEntry(transactionId, key))
                .valueAs(Metadata.class, new Metadata[0]);
        Analytics.create(EventCategory.GET_METADATA, Channel.STANDARD).finalizeRequest().withCardId(transactionId).dispatch();
        return metadata;
    }

    /**
     * A null callback returns before the readiness check. An empty id gives BAD_CARDID_FORMAT and
     * a failed card read gives GET_CARD_ERROR; each goes to both the callback and the tracker.
     */
    public static void refreshCardMetadata(String cardId, final CardMetaDataCallback callback) throws RemoteException {
        if (callback == null) {
            return;
        }

        if (!isReady()) {
            ProtocolUtils.reportNotInitialized(EventCategory.CARD_METADATA);
            return;
        }

        Analytics.RequestBuilder tracker = Analytics.create(EventCategory.CARD_METADATA, Channel.STANDARD)
                .finalizeRequest().withCardId(cardId);
        // TextUtils.isEmpty is true for both null and zero length, so either goes to
        // BAD_CARDID_FORMAT.
        if (!TextUtils.isEmpty(cardId) && !cardId.equals("")) {
            try {
                CardInfo2 card = ServiceLocator.getCardStore().readCard(cardId);
                // Posted to the bus named by cardId, not the shared instance. onCardEvent forwards
                // a failure to onCardMetaDataError and onError forwards its string to
                // onCardMetaDataDone.
                EventBus.getByName(cardId).post(new CardMetadataTask(card, new CardEventListener() {
                    @Override
                    public void onCardEvent(Failure failure) {
                        try {
                            callback.onCardMetaDataError(failure);
                        } catch (RemoteException e) {
                            // the remote callback is gone; nothing left to notify
                        }
                    }

                    @Override
                    public void onError(String result) {
                        try {
                            callback.onCardMetaDataDone(result);
                        } catch (RemoteException e) {
                            // the remote callback is gone; nothing left to notify
                        }
                    }
                }));
            } catch (CardException2 e) {
                Failure failure = Failure.GET_CARD_ERROR;
                // A RemoteException from this call is not caught, so it leaves before
                // tracker.dispatch().
                callback.onCardMetaDataError(failure);
                tracker.withFailure(failure);
            }
        } else {
            Failure failure = Failure.BAD_CARDID_FORMAT;
            callback.onCardMetaDataError(failure);
            tracker.withFailure(failure);
        }
        tracker.dispatch();
    }

    /**
     * Compares the result of a reflective no-argument Object method called on metadata.value with
     * key.metadataClass. On a match and when ready, it posts a MetadataEntry2 and sends analytics;
     * on a mismatch it throws ClassMismatchException. A null metadata or value ends in a
     * NullPointerException that is rethrown.
     */
    public static void checkMetadataType(String transactionId, MetadataKey key, Metadata metadata) throws ClassMismatchException {
        try {
            Serializable value = metadata.value;
            Object valueClass;
            // invoked reflectively through a method name decoded at run time
            try {
                valueClass = Object.class.getMethod(decrypt(-722447771, -34, (short) 7, 556946410, (byte) 0).intern(), null)
                        .invoke(value, null);
            } catch (Throwable e) {
                // Unwraps InvocationTargetException so the invoked method's own exception
                // propagates.
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // Reference comparison, not isAssignableFrom.
            if (valueClass == key.metadataClass) {
                if (!isReady()) {
                    ProtocolUtils.reportNotInitialized(EventCategory.SET_METADATA);
                } else {
                    try {
                        // A failed cast looks up the actual class again for the exception.
                        key.metadataClass.cast(metadata.value);
                    } catch (ClassCastException e) {
                        Class expected = key.metadataClass;
                        Serializable actualValue = metadata.value;
                        Class actual;
                        try {
                            actual = (Class) Object.class
                                    .getMethod(decrypt(-722447771, -34, (short) 7, 556946410, (byte) 0).intern(), null)
                                    .invoke(actualValue, null);
                        } catch (Throwable e1) {
                            Throwable cause = e1.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e1;
                        }
                        throw new ClassMismatchException(expected, actual);
                    }
                    // Posted before analytics. When not ready nothing is stored, yet the method
                    // still returns normally.
                    EventBus.getOrCreateInstance().post(new MetadataEntry2(transactionId, key, metadata));
                    Analytics.create(EventCategory.SET_METADATA, Channel.STANDARD).finalizeRequest().withCardId(transactionId).dispatch();
                }
                return;
            }
            Class expected = key.metadataClass;
            Serializable actualValue = metadata.value;
            Class actual;
            try {
                actual = (Class) Object.class.getMethod(decrypt(-722447771, -34, (short) 7, 556946410, (byte) 0).intern(), null)
                        .invoke(actualValue, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            throw new ClassMismatchException(expected, actual);
        } catch (Throwable undeclared) {
            // Every throwable, including causes unwrapped above, leaves unchanged; rethrow returns
            // a type only so this can be written as throw.
            throw rethrow(undeclared);
        }
    }

    public static List<CardInfo> loadCards() {
        // Synchronous counterpart of refreshCards, using the same decrypted transaction id.
        return getCards(decrypt(-722447816, -34, (short) 6, 556946355, (byte) 0).intern());
    }

    /**
     * STOPPED is both the not-ready answer and the valueAs fallback; analytics is sent only on the
     * ready path.
     */
    public static CardStatus getCardStatus() {
        if (!isReady()) {
            ProtocolUtils.reportNotInitialized(EventCategory.CARD_STATUS);
            CardStatus cardStatus = CardStatus.STOPPED;
            return cardStatus;
        }

        BaseRequest request = EventBus.getOrCreateInstance().dispatchRequest(new Identity());
        CardStatus[] fallback = {CardStatus.STOPPED};
        CardStatus cardStatus = request.valueAs(CardStatus.class, fallback);
        Analytics.create(EventCategory.CARD_STATUS, Channel.STANDARD).finalizeRequest().putCardStatus(cardStatus).dispatch();
        return cardStatus;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as it is and the method
        // never returns normally.
        throw (T) thrown;
    }
}
