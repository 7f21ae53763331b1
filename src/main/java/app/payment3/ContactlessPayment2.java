package app.payment3;

import analytics.Analytics;
import analytics.EventCategory;
import analytics.Channel;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.broadcast.EventCause;
import com.cysafen.cbp.wallet.common.model.CvmType;
import com.cysafen.cbp.wallet.common.model.WalletFlags;
import com.snappydb.SnappydbException;

import java.io.IOException;
import a.ValueUtils;
import app.payment2.CardScheme;

/**
 * Contactless payment flow. getEmptyResponse runs a chain of card checks, maps the outcome to
 * status-word bytes and sends the matching payment or error events.
 */
public class ContactlessPayment2 extends PaymentFlow {
    private static int opIndex = 1;
    private static int lastOpIndex;
    private static int decodeBias = 80;
    private static short[] fallbackTable;
    private static byte[] payloadBytes = {82, -82, 25, -70, 68, -67, -65, 95, -30, 8, 70, -91, -86,
            -105, 70, 118, -76, 67, -77, -6, 25, -66, -3, 8, 79, -100, 105, 75, 69, -91, 74, 77, -77,
            -90, 74, -75, 86, 0, 0};
    private static int decodeOffsetA = 525639029;
    private static int decodeOffsetB = 69502524;

    // Decodes an obfuscated string from the lookup table.
    private static String decodeString(int offset, int length, short plainBias, int baseOffset, byte xorMask) {
        StringBuilder out = new StringBuilder();
        int bias = decodeBias;
        int count = length + bias;
        int index = 1;
        int fromTable;
        if (count == -1) {
            fromTable = 1;
        } else {
            fromTable = 0;
        }
        if (fromTable != 0) {
            int counter = lastOpIndex + 91;
            opIndex = counter % 128;
            if (counter % 2 == 0) {
                throw null;
            }
            byte[] table = payloadBytes;
            if (table != null) {
                count = (byte) (table[decodeOffsetA + offset] + bias);
            } else {
                count = (short) (fallbackTable[decodeOffsetA + offset] + bias);
            }
        }
        if (count > 0) {
            int dataPos = offset + count - 2 + decodeOffsetA + fromTable;
            char prev = (char) (baseOffset + decodeOffsetB);
            out.append(prev);
            for (; index < count; index++) {
                int state = opIndex;
                int counter = state + 93;
                lastOpIndex = counter % 128;
                if (counter % 2 != 0) {
                    throw null;
                }
                byte[] table = payloadBytes;
                if (table != null) {
                    state++;
                    lastOpIndex = state % 128;
                    int nextPos;
                    int decrypted;
                    if (state % 2 != 0) {
                        nextPos = dataPos + 117;
                        decrypted = prev / ((byte) (table[dataPos] + plainBias) | xorMask);
                    } else {
                        nextPos = dataPos - 1;
                        decrypted = prev + ((byte) (table[dataPos] + plainBias) ^ xorMask);
                    }
                    prev = (char) decrypted;
                    dataPos = nextPos;
                } else {
                    prev += (short) (fallbackTable[dataPos] + plainBias) ^ xorMask;
                    dataPos--;
                }
                out.append(prev);
            }
        }
        String result = out.toString();
        lastOpIndex = (opIndex + 45) % 128;
        return result;
    }

    /**
     * Picks the extended card check over the standard one when the account payload label contains
     * the decoded text. Both branches read the same label, and a null label makes contains throw.
     */
    private boolean isFlagged(PaymentRecord3 response) {
        int counter = lastOpIndex + 107;
        opIndex = counter % 128;
        String label;
        int length;
        int xorMask;
        if (counter % 2 == 0) {
            label = response.getCard().getProfile().getAccount().getPayload().getLabel();
            length = 55;
            xorMask = 72;
        } else {
            label = response.getCard().getProfile().getAccount().getPayload().getLabel();
            length = -76;
            xorMask = 91;
        }
        return label.contains(decodeString(-525638995, length, (short) 0, -69502467, (byte) xorMask).intern());
    }

    /**
     * Runs the card loader for the current card info, then returns the stored default response.
     */
    private byte[] loadRecord() throws IOException, SnappydbException {
        int counter = lastOpIndex + 23;
        opIndex = counter % 128;
        int parity = counter % 2;
        try {
            if (parity != 0) {
                Services.getCardLoader().prepare(SessionContext.getCardInfo()).run();
                return CardStore.getInstance().getDefaultResponse();
            }
            Services.getCardLoader().prepare(SessionContext.getCardInfo()).run();
            byte[] response = CardStore.getInstance().getDefaultResponse();
            int unused = 37 / 0;
            return response;
        } catch (CardException e) {
            // On CardException the session id is reported with the card description, or with the
            // session id again when the card has no description. The caller gets status word 27013
            // (0x6985) instead of an exception.
            String sessionId = SessionContext.getSessionId();
            String description;
            if (SessionContext.getCardInfo().hasDescription()) {
                description = SessionContext.getCardInfo().getDescription();
            } else {
                description = SessionContext.getSessionId();
                lastOpIndex = (opIndex + 27) % 128;
            }
            reportSessionPair(sessionId, description);
            return ValueUtils.fromStatusWord((short) 27013);
        }
    }

    @Override
    public byte[] getAltCommandBytes() {
        // An empty chain falls back to the inherited bytes. Otherwise the first result's status
        // word becomes the response.
        Result2<Payload> holder = Services.createChain();
        holder.setNext(TlvStatusHandler.getInstance(SessionContext.getAppId()));
        byte[] bytes;
        if (holder.isEmpty()) {
            lastOpIndex = (opIndex + 25) % 128;
            bytes = super.getAltCommandBytes();
        } else {
            bytes = ValueUtils.fromStatusWord(holder.get().getStatusWord());
            opIndex = (lastOpIndex + 9) % 128;
        }
        lastOpIndex = (opIndex + 25) % 128;
        return bytes;
    }

    @Routing(
            required = true,
            order = 7,
            scheme = CardScheme.VISA
    )
    public byte[] readPaymentBytes(ValueToken token) {
        lastOpIndex = (opIndex + 73) % 128;
        byte[] bytes = super.execute();
        lastOpIndex = (opIndex + 19) % 128;
        return bytes;
    }

    /**
     * Session state is set to ACTIVE before any check runs, so the checks and events below see an
     * active session.
     */
    @Override
    public byte[] getEmptyResponse() {
        String sid = SessionContext.getSessionId();
        PaymentRecord3 r = CardStore.getInstance().getRecord(SessionContext.getCardInfo());
        setSessionState(PaymentCore.SessionState.ACTIVE);

        Result2<Payload> h = Services.createChain();

        // Checks are chained in this order: component registry, card check (extended or standard
        // by isFlagged), record check. isFlagged reads the account label, so r and its nested card
        // data must be non-null.
        h.setNext(new ComponentRegistry2(Services.getFlags().getValue()))
                .setNext(isFlagged(r)
                        ? ExtendedCardCheck.getExtendedInstance(SessionContext.getAppId())
                        : StandardCardCheck.getInstance(SessionContext.getAppId()))
                .setNext(CardRecordCheck.create(SessionContext.getAppId(), r));

        byte[] responseBytes;
        try {
            if (!h.isEmpty()) {
                // Card data is loaded into PaymentContext before transaction data is read. The
                // transaction is rebuilt only for flagged labels. The CVM type follows the wallet
                // lock state.
                if (h.get() == Payload.TIMED_OUT) {
                    int counter = opIndex + 61;
                    lastOpIndex = counter % 128;
                    int parity = counter % 2;

                    byte[] underlying = CardStore.getInstance().getCardData(SessionContext.getAppId());
                    PaymentContext.load(underlying);
                    byte[] response = CardStore.getInstance().getTransactionData(SessionContext.getAppId());
                    boolean checked = isFlagged(r);
                    if (parity != 0) {
                        int unused = 90 / 0;
                    }

                    if (checked) {
                        lastOpIndex = (opIndex + 125) % 128;
                        PaymentContext.setTransaction(buildTransaction(SessionContext.getAppId()));
                    }

                    SessionContext.setCardInfo(SessionContext.getCardInfo());

                    Services.getEventDispatcher().dispatchPayment(
                            EventCause.PAYMENT_CONTACTLESS,
                            underlying,
                            response,
                            SessionContext.getCardInfo(),
                            TimeSource.now(),
                            WalletFlags.isUnlocked()
                                    ? CvmType.UNLOCK_DEVICE
                                    : CvmType.MOBILE_PIN
                    );

                    Analytics.create(EventCategory.PAYMENT_DONE, Channel.DEFAULT)
                            .withSessionId(sid)
                            .dispatch();
                } else if (h.get() == Payload.CANCELLED) {
                    // A cancelled result logs the invalidation and sends a keystore failure
                    // through the shared registry.
                    int counter = opIndex + 7;
                    lastOpIndex = counter % 128;
                    int parity = counter % 2;

                    Services.getEventDispatcher().logEvent(EventCause.INVALIDATED, SessionContext.getSessionId());
                    ComponentRegistry
                            .getOrCreateInstance()
                            .send(Envelope.create(
                                    parity != 0 ? 17 : 9,
                                    Failure.INVALID_KEYSTORE_EXCEPTION
                            ));
                } else if (h.get() == Payload.FAILED) {
                    // The error detail message is the decoded prefix followed by the account
                    // payload code.
                    Services.getEventDispatcher().logEvent(EventCause.TRANSACTION_DATA_ERROR, SessionContext.getSessionId());

                    Analytics.create(EventCategory.ERROR_DETAIL, Channel.DEFAULT)
                            .withSessionId(sid)
                            .withFailure(new Failure(
                                    Failure.Type.NULL_DATA,
                                    decodeString(-525639029, -45, (short) 0, -69502441, (byte) -76).intern()
                                            + r.getCard()
                                            .getProfile()
                                            .getAccount()
                                            .getPayload()
                                            .getCode()
                            ))
                            .dispatch();
                }

                // Every non-empty result maps to its own status word, including results not
                // handled by the branches above.
                responseBytes = ValueUtils.fromStatusWord(h.get().getStatusWord());
                lastOpIndex = (opIndex + 91) % 128;
            } else {
                // With no check result, the card data is loaded first. Available context returns
                // the default response, and an unconfirmed payment reports PAYMENT_STATE instead
                // of CARD_ACTION.
                PaymentContext.load(CardStore.getInstance().getCardData(SessionContext.getAppId()));
                if (PaymentContext.isAvailable()) {
                    responseBytes = CardStore.getInstance().getDefaultResponse();
                    EventCategory category;
                    if (!PaymentContext.isConfirmed()) {
                        category = EventCategory.PAYMENT_STATE;
                    } else {
                        opIndex = (lastOpIndex + 27) % 128;
                        category = EventCategory.CARD_ACTION;
                    }
                    Analytics.create(category, Channel.DEFAULT)
                            .withSessionId(sid)
                            .dispatch();
                } else {
                    opIndex = (lastOpIndex + 57) % 128;
                    // Unavailable context reads the record through the card loader, which can
                    // itself answer 0x6985.
                    responseBytes = loadRecord();
                    Analytics.create(EventCategory.CARD_ACTION, Channel.DEFAULT)
                            .withSessionId(sid)
                            .dispatch();
                }
            }
        } catch (SnappydbException | SecurityException | IOException y) {
            // Storage, security and IO failures become status word 27012 (0x6984) after an
            // internal error report.
            reportInternalError(sid);
            responseBytes = ValueUtils.fromStatusWord((short) 27012);
        }

        // ResponseCheck is appended only after the response is chosen, so it sees the final bytes,
        // including error status words.
        h.setNext(ResponseCheck.create(responseBytes));

        if (h.isEmpty()) {
            int counter = opIndex + 75;
            lastOpIndex = counter % 128;
            notifyStatus(sid, counter % 2 != 0 ? 14 : 8);
        } else {
            postMessage(sid);
        }

        return responseBytes;
    }
}
