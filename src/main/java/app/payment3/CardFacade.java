package app.payment3;

import analytics.Analytics;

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

public final class CardFacade extends ProtocolUtils {
    private static int lengthOffset = 33;
    private static short[] encodedShorts;
    private static byte[] encoded = {-23, -6, -6, -6, -6, -6, -6, -6, -6, -6, -7, -89, -72, -81, -93, -79, -74, -103, -29,
            -49, 106, -96, -65, -52, -47, 105, -99, -69, -93, -65, -48, -49, 95, -49, -36, -108, -24, 114, -111, 126,
            -61, 84, -128, 119, -121, -25, -7, 11, -18, 34, -56, 8, -9, 17, 58, 44, 78, 51, 48, 65, 72, 40, 60, 64, 64,
            -124, -10, 62, 125, -25, 64, 60, 59, 72, 57, 126, -9, 49, 72, 124, -24, 59, 77, 48, 68, 126, -30, 64, 70,
            56, 62, 48, 58, -112, -6, 124, -24, 69, -124, -24, 69, 60, 79};
    private static int indexOffset = 722447816;
    private static int charOffset = -556946307;

    private CardFacade() {
        // Throwing here blocks instantiation, including reflective calls that make the private
        // constructor accessible.
        throw new UnsupportedOperationException(decrypt(-722447763, -34, (short) -59, 556946391, (byte) 0).intern());
    }

    public static void submitCardRequest(String cardId, IResultCallback callback) {
        // A null callback returns silently, with no analytics sent.
        if (callback == null) {
            return;
        }

        if (isReady()) {
            Dispatcher.getOrCreateInstance().enqueue(new CardRequestTask(cardId, callback));
            Analytics.builder(Method.CARD_REQUEST, AnalyticsCategory.BUSINESS).finalizeRequest().withReference(cardId).send();
        } else {
            failNotReady(Method.CARD_REQUEST, callback);
        }
    }

    public static void submitCardQuery(final String transactionId, final ResultListener listener) {
        // The listener is not told about the not-ready case; only reportNotReady records it.
        if (!isReady()) {
            reportNotReady(Method.LIST_CARDS);
        } else {
            Dispatcher.getOrCreateInstance().enqueue(new ListCardsTask(transactionId, listener));
        }
    }

    public static String getCardToken() {
        String cardNumber = "";

        // Callers get an empty string both here and when no card details are available.
        if (!isReady()) {
            reportNotReady(Method.CARD_TOKEN);
            return "";
        }

        Analytics.VisibleSDKBuilder tracker = Analytics.builder(Method.CARD_TOKEN, AnalyticsCategory.BUSINESS).finalizeRequest();
        int typeCode = 0;
        CardDetails cardInfo;

        try {
            cardInfo = Dispatcher.getOrCreateInstance().execute(new CardInfoEvent())
                    .valueAs(CardDetails.class, new CardDetails[0]);
        } catch (ClassCastException e) {
            tracker.putString(AnalyticsKey.ERROR_CODE,
                    Failure.NULL_DATA.name() + decrypt(-722447806, -34, (short) 82, 556946365, (byte) 0).intern());
            tracker.putString(AnalyticsKey.ERROR_DETAIL, decrypt(-722447780, -34, (short) -128, 556946385, (byte) 0).intern());
            cardInfo = null;
        }

        if (cardInfo != null) {
            // A token number takes precedence over the card number when the card is tokenized.
            if (cardInfo.isTokenized()) {
                cardNumber = cardInfo.getTokenNumber();
            } else {
                cardNumber = cardInfo.getCardNumber();
            }
            typeCode = cardInfo.getTypeCode();
        }

        // Analytics is sent on every ready path, even with an empty reference and typeCode 0.
        tracker.withReference(cardNumber).withCredential(ServiceLocator.getCodeFormatter().format(typeCode)).send();
        return cardNumber;
    }

    // Decodes an obfuscated string constant from the encoded table.
    private static String decrypt(int index, int length, short delta, int start, byte mask) {
        StringBuilder builder = new StringBuilder();
        int offsetOfLength = lengthOffset;
        int count = length + offsetOfLength;
        int shift = 0;
        int i = 1;
        // Every call in this class passes length -34, and -34 + 33 gives -1, so the real length is
        // read from the table entry at indexOffset + index.
        boolean lengthFromTable = count == -1;
        if (lengthFromTable) {
            byte[] data = encoded;
            if (data != null) {
                count = (byte) (data[indexOffset + index] + offsetOfLength);
            } else {
                count = (short) (encodedShorts[indexOffset + index] + offsetOfLength);
            }
        }
        // A count of zero or less produces an empty string.
        if (count > 0) {
            int base = index + count - 2 + indexOffset;
            if (lengthFromTable) {
                shift = 1;
            }
            // With shift 1, reading runs backwards from start + count - 1 down to start + 1, so
            // the length entry itself is never emitted as a character.
            int position = base + shift;
            // Each later character adds its table value to the previous one. Editing a single
            // table entry therefore changes every character after it.
            char c = (char) (start + charOffset);
            builder.append(c);
            for (; i < count; i++) {
                byte[] data = encoded;
                if (data != null) {
                    // The addition inside the cast is done before the XOR with mask. Char
                    // arithmetic wraps modulo 65536.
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
        // This uses the same arguments as loadCards, so both pass the same transaction id.
        submitCardQuery(decrypt(-722447816, -34, (short) 6, 556946355, (byte) 0).intern(), listener);
    }

    public static List<CardInfo> getCards(String transactionId) {
        if (!isReady()) {
            reportNotReady(Method.LIST_CARDS);
            return new ArrayList<>();
        }

        // A new list is passed as the fallback, so the non-ready path also returns an empty list
        // rather than null.
        List cards = Dispatcher.getOrCreateInstance().execute(new ListCardsTask(transactionId))
                .valueAs(List.class, new List[]{new ArrayList()});
        return cards;
    }

    public static void submitCardOperation(String transactionId, IResultCallback listener) {
        if (!isReady()) {
            failNotReady(Method.CARD_OPERATION, listener);
        } else {
            Analytics.builder(Method.CARD_OPERATION, AnalyticsCategory.BUSINESS).finalizeRequest().withReference(transactionId).send();
            Dispatcher.getOrCreateInstance().enqueue(new CardOperationTask(transactionId, listener));
        }
    }

    public static Metadata getCardMetadata(String transactionId, MetadataKey key) {
        if (!isReady()) {
            reportNotReady(Method.GET_METADATA);
            return null;
        }

        Metadata metadata = Dispatcher.getOrCreateInstance().execute(new MetadataEntry(transactionId, key))
                .valueAs(Metadata.class, new Metadata[0]);
        Analytics.builder(Method.GET_METADATA, AnalyticsCategory.BUSINESS).finalizeRequest().withReference(transactionId).send();
        return metadata;
    }

    public static void refreshCardMetadata(String cardId, final CardMetaDataCallback callback) throws RemoteException {
        if (callback == null) {
            return;
        }

        // When not ready, the callback is never invoked.
        if (!isReady()) {
            reportNotReady(Method.CARD_METADATA);
            return;
        }

        Analytics.VisibleSDKBuilder tracker = Analytics.builder(Method.CARD_METADATA, AnalyticsCategory.BUSINESS)
                .finalizeRequest().withReference(cardId);
        // The empty-id branch reports INVALID_CARD_ID through the callback.
        if (!StringChecks.isEmpty(cardId) && !cardId.equals("")) {
            try {
                CardDetails card = ServiceLocator.getCardStore().readCard(cardId);
                Dispatcher.forCard(cardId).submit(new CardMetadataTask(card, new CardEventListener() {
                    @Override
                    public void onError(Failure failure) {
                        // Asynchronous callback failures are swallowed. The synchronous calls
                        // below let RemoteException reach the caller, which is why the method
                        // declares it.
                        try {
                            callback.onCardMetaDataError(failure);
                        } catch (RemoteException e) {
                            // the remote callback is gone; nothing left to notify
                        }
                    }

                    @Override
                    public void onDone(String result) {
                        try {
                            callback.onCardMetaDataDone(result);
                        } catch (RemoteException e) {
                            // the remote callback is gone; nothing left to notify
                        }
                    }
                }));
            } catch (CardNotFoundException e) {
                Failure failure = Failure.CARD_NOT_FOUND;
                callback.onCardMetaDataError(failure);
                tracker.putFailure(failure);
            }
        } else {
            Failure failure = Failure.INVALID_CARD_ID;
            callback.onCardMetaDataError(failure);
            tracker.putFailure(failure);
        }
        // This sends in every ready outcome, but only the synchronous failures add a failure to
        // the tracker.
        tracker.send();
    }

    public static void checkMetadataType(String transactionId, MetadataKey key, Metadata metadata) throws ClassMismatchException {
        try {
            Serializable value = metadata.value;
            Object valueClass;
            // invoked reflectively through a method name decoded at run time
            try {
                // The Class is obtained reflectively. Unwrapping the cause rethrows the target's
                // own exception, such as a NullPointerException for a null value.
                valueClass = Object.class.getMethod(decrypt(-722447771, -34, (short) 7, 556946410, (byte) 0).intern(), null)
                        .invoke(value, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // Class identity is required, so a subclass of metadataClass fails here.
            if (valueClass == key.metadataClass) {
                // A matching type does more than pass the check: it also enqueues the metadata
                // write and logs SET_METADATA when ready.
                if (!isReady()) {
                    reportNotReady(Method.SET_METADATA);
                } else {
                    try {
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
                    Dispatcher.getOrCreateInstance().enqueue(new MetadataEntry2(transactionId, key, metadata));
                    Analytics.builder(Method.SET_METADATA, AnalyticsCategory.BUSINESS).finalizeRequest().withReference(transactionId).send();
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
            throw rethrow(undeclared);
        }
    }

    public static List<CardInfo> loadCards() {
        return getCards(decrypt(-722447816, -34, (short) 6, 556946355, (byte) 0).intern());
    }

    public static CardStatus getCardStatus() {
        if (!isReady()) {
            reportNotReady(Method.CARD_STATUS);
            // STOPPED is used both when not ready and as the fallback for the request value.
            CardStatus cardStatus = CardStatus.STOPPED;
            return cardStatus;
        }

        BaseRequest request = Dispatcher.getOrCreateInstance().execute(new Identity());
        CardStatus[] fallback = {CardStatus.STOPPED};
        CardStatus cardStatus = request.valueAs(CardStatus.class, fallback);
        Analytics.builder(Method.CARD_STATUS, AnalyticsCategory.BUSINESS).finalizeRequest().putCardStatus(cardStatus).send();
        return cardStatus;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so checked throwables escape
        // undeclared. The return type lets callers write throw rethrow(...) to end control flow.
        throw (T) thrown;
    }
}
