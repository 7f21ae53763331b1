/*
 * Answers card commands for a payment session. Each public method adds checks to the payload queue
 * from ServiceLocator with chained setNext calls, then tests isEmpty. An empty queue lets the flow
 * reach a key-store operation. Otherwise the payload from holder.get() becomes a two-byte response
 * through ValueUtils.shortToBytes. Card details, raw command bytes and the label all come from
 * SessionContext. resetAndGetStatus and syncCardStatus store an auth session context, which
 * verifyCardholder's cryptogram check reads and then clears. Storage, IO and security exceptions
 * are reported under the card alias, or the label when there is no alias, and replaced by a fixed
 * status.
 */
package app.payment3;

import analytics.Analytics;
import analytics.EventCategory;
import analytics.Channel;

import android.util.Pair;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.broadcast.EventCause;
import com.cysafen.cbp.wallet.common.model.CvmType;
import com.cysafen.cbp.wallet.common.model.WalletFlags;
import com.snappydb.SnappydbException;

import java.io.IOException;
import java.util.Arrays;
import java.util.Objects;
import a.ValueUtils;
import app.payment2.CardScheme;

/**
 * Overrides the command callbacks of PaymentProcessor2 and adds the cardholder-verification and
 * status-sync flows that resetAndGetBytes selects between.
 */
public class CardOperationHandler extends PaymentProcessor2 {

    /**
     * Counter paired with opIndex: each is reassigned as (the other + a constant) % 128, so
     * starting from 0 and 1 both stay within 0..127; for example opIndex = 1 gives stateCounter =
     * (1 + 105) % 128 = 106.
     */
    private static int stateCounter;
    private static short[] shortTable;
    private static final String placeholderA = null;
    /**
     * Added to the requested length in decodeString, and to a table entry when the length is read
     * from the table.
     */
    private static int keyOffset = 72;
    private static final String placeholderB = null;
    private static int opIndex = 1;
    private static final String placeholderC = null;
    /**
     * Table read by decodeString, from the end of each run toward its start.
     */
    private static byte[] encodedBytes = {-60, 78, 91, 109, 56, 77, 111, 75, 105, 83, 101, 90, -61, -84, -86, -122, -101, -67, -103, -73, -95, -77, -88, -58, 40, 26, 47, 50, 33, 49, 34, 37, 44, 77, -2, 46, 42};
    /**
     * Added to the caller's first argument to form the table index used by decodeString.
     */
    private static int xorKeyA = -627214531;
    /**
     * Added to decodeString's fourth argument to form the first character.
     */
    private static int xorKeyB = 976459113;

    // Rebuilds a string from the encoded table, walking it backwards from the computed offset.
    private static String decodeString(int i, int i2, short s, int i3, byte b) {
        // The length is i2 + keyOffset; only the value -1 sends it to the table, and then i6 = 1
        // shifts the start index by one. A length of zero or less returns an empty string.
        StringBuilder sb = new StringBuilder();
        int i4 = keyOffset;
        int i5 = i2 + i4;
        int i6 = i5 == -1 ? 1 : 0;
        if (i6 != 0) {
            byte[] bArr = encodedBytes;
            if (bArr != null) {
                i5 = (byte) (bArr[xorKeyA + i] + i4);
                stateCounter = (opIndex + 105) % 128;
            } else {
                i5 = (short) (shortTable[xorKeyA + i] + i4);
            }
        }
        if (i5 > 0) {
            stateCounter = (opIndex + 67) % 128;
            // Start index for the per-character deltas: table index plus length minus 2 (plus i6);
            // i7 then decreases once per character after the first.
            int i7 = (((xorKeyA + i) + i5) - 2) + i6;
            char c = (char) (xorKeyB + i3);
            sb.append(c);
            for (int i8 = 1; i8 < i5; i8++) {
                int i9 = stateCounter + 47;
                opIndex = i9 % 128;
                byte[] bArr2 = encodedBytes;
                if (i9 % 2 == 0) {
                    int i10 = 69 / 0;
                }
                // With no byte table the short table supplies the deltas; each step adds (entry +
                // s) XOR b to the running char, so characters are cumulative, not independent.
                if (bArr2 == null) {
                    c += (short) (shortTable[i7] + s) ^ b;
                } else {
                    c += (byte) (bArr2[i7] + s) ^ b;
                    opIndex = (stateCounter + 33) % 128;
                }
                i7--;
                sb.append(c);
            }
        }
        return sb.toString();
    }

    @Override
    public byte[] getCommandBytes() {
        String label = SessionContext.getLabel();
        Result2<Payload> holder = ServiceLocator.getPayloadQueue();
        holder.setNext(CommandFactory.createCommand(SessionContext.getRawBytes()));
        byte[] bArr;
        if (holder.isEmpty()) {
            int i = stateCounter + 37;
            opIndex = i % 128;
            try {
                if (i % 2 == 0) {
                    Arrays.equals(ServiceLocator.getApduResponseParser().readData(SessionContext.getRawBytes()), Constants.getDefaultKey());
                    throw null;
                }
                byte[] readData = ServiceLocator.getApduResponseParser().readData(SessionContext.getRawBytes());
                // Arrays.equals compares contents, so any byte array matching the default key
                // takes this branch.
                if (Arrays.equals(readData, Constants.getDefaultKey())) {
                    bArr = PaymentSession.getKeyStore().getKeyData();
                    select(label, 6);
                } else {
                    SessionState sessionState = SessionState.obtain(readData, (CardDetails4) SessionContext.getCardDetails());
                    holder.setNext(sessionState);
                    if (!holder.isEmpty()) {
                        bArr = ValueUtils.shortToBytes((short) 27266);
                        select(label, 6);
                    } else {
                        int i2 = stateCounter + 21;
                        opIndex = i2 % 128;
                        if (i2 % 2 == 0) {
                            CardSessionHolder.setSession(sessionState.getCredentials());
                            holder.setNext(ApduResponse.parse(PaymentSession.getKeyStore().getEncryptedKey()));
                            holder.isEmpty();
                            throw null;
                        }
                        CardSessionHolder.setSession(sessionState.getCredentials());
                        bArr = PaymentSession.getKeyStore().getEncryptedKey();
                        holder.setNext(ApduResponse.parse(bArr));
                        // An empty queue keeps the encrypted key as the response and selects with
                        // 7; every other successful path selects with 6.
                        if (holder.isEmpty()) {
                            select(label, 7);
                            stateCounter = (opIndex + 71) % 128;
                        } else {
                            bArr = ValueUtils.shortToBytes(holder.get().getBytes());
                        }
                    }
                }
            } catch (SnappydbException | SecurityException | IOException e) {
                reportError(SessionContext.getCardDetails().hasAlias() ? SessionContext.getCardDetails().getAlias() : label);
                bArr = ValueUtils.shortToBytes((short) 27012);
            }
        } else {
            bArr = ValueUtils.shortToBytes(holder.get().getBytes());
            select(label, 6);
        }
        // Reference comparison: only the EmptyResponse.EMPTY instance itself is replaced by a
        // fixed status and reported as a payment failure; an equal but distinct array goes on to
        // the validity check.
        if (bArr == EmptyResponse.EMPTY) {
            stateCounter = (opIndex + 57) % 128;
            bArr = ValueUtils.shortToBytes((short) 27014);
            postMessage(label);
            ServiceLocator.getStore().notifyPaymentKo(EventCause.INVALID_SCREEN_STATE, SessionContext.getCardDetails().hasAlias() ? SessionContext.getCardDetails().getAlias() : label);
        } else if (!ApduResponse.parse(bArr).isValid()) {
            postMessage(label);
            ServiceLocator.getStore().notifyTransactionDataError(SessionContext.getCardDetails().hasAlias() ? SessionContext.getCardDetails().getAlias() : label);
            stateCounter = (opIndex + 63) % 128;
        }
        return bArr;
    }

    @Override
    public byte[] getAltCommandBytes() {
        Result2<Payload> holder = ServiceLocator.getPayloadQueue();
        holder.setNext(FallbackCheck.of(SessionContext.getRawBytes()));
        byte[] bArr;
        try {
            if (!holder.isEmpty()) {
                bArr = ValueUtils.shortToBytes(holder.get().getBytes());
                opIndex = (stateCounter + 99) % 128;
            } else {
                opIndex = (stateCounter + 69) % 128;
                bArr = PaymentSession.getKeyStore().getFallbackKey();
            }
        } catch (SnappydbException | SecurityException | IOException e) {
            String label;
            if (SessionContext.getCardDetails().hasAlias()) {
                label = SessionContext.getCardDetails().getAlias();
            } else {
                label = SessionContext.getLabel();
                opIndex = (stateCounter + 19) % 128;
            }
            reportError(label);
            bArr = ValueUtils.shortToBytes((short) 27012);
        }
        int i = stateCounter + 119;
        opIndex = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return bArr;
    }

    @Override
    public byte[] resetAndGetBytes() {
        // The state is set to IDLE before any check, so it is reset even when the method returns
        // early.
        setState(PaymentCore.State.IDLE);
        Result2<Payload> holder = ServiceLocator.getPayloadQueue();
        holder.setNext(new CardStateCondition(ServiceLocator.getCardStateProvider().getCardState()));
        holder.setNext(LvpAuthorizationCheck.getInstance(SessionContext.getRawBytes(), (CardDetails4) SessionContext.getCardDetails()));
        // A non-empty queue means one of the two checks produced a payload. BLOCKED is broadcast
        // as an invalidation and ends with its own bytes. Every other payload logs the
        // CARD_BLOCKED event and hands over to syncCardStatus.
        if (!holder.isEmpty()) {
            if (!holder.get().equals(Payload.BLOCKED)) {
                Analytics.create(EventCategory.CARD_BLOCKED, Channel.SECURE).withLabel(SessionContext.getLabel()).dispatch();
                return syncCardStatus();
            }
            core.Store eventBroadcaster = ServiceLocator.getStore();
            EventCause eventCause = EventCause.INVALIDATED;
            String label;
            if (SessionContext.getCardDetails().hasAlias()) {
                int i = stateCounter + 85;
                opIndex = i % 128;
                if (i % 2 == 0) {
                    SessionContext.getCardDetails().getAlias();
                    throw null;
                }
                label = SessionContext.getCardDetails().getAlias();
            } else {
                label = SessionContext.getLabel();
            }
            eventBroadcaster.notifyPaymentKo(eventCause, label);
            // Slot 9 of the event bus receives the keystore failure alongside the INVALIDATED
            // broadcast.
            EventBus.getOrCreateInstance().post(Envelope.forSlotWith(9, Failure.INVALID_KEYSTORE_EXCEPTION));
            return ValueUtils.shortToBytes(holder.get().getBytes());
        }
        // Both checks passed: the activation event is logged and cardholder verification runs with
        // the CARDHOLDER command type.
        Analytics.create(EventCategory.CARD_ACTIVATED, Channel.SECURE).withLabel(SessionContext.getLabel()).dispatch();
        byte[] verifyCardholder = verifyCardholder(CommandType.CARDHOLDER);
        opIndex = (stateCounter + 29) % 128;
        return verifyCardholder;
    }

    @Override
    public byte[] resetAndGetStatus() {
        opIndex = (stateCounter + 19) % 128;
        Result2<Payload> holder = ServiceLocator.getPayloadQueue();
        byte[] error;
        try {
            CardDetails4 cardDetails4 = (CardDetails4) SessionContext.getCardDetails();
            SessionStore apduResponseParser = ServiceLocator.getApduResponseParser();
            AuthConfig authConfig = AuthConfig.CONFIG_A;
            holder.setNext(ResponseStatusCheck.getInstance(SessionContext.getRawBytes())).setNext(SessionHolder.getInstance(cardDetails4.getToken3())).setNext(FrameParser.fromBytes(SessionContext.getRawBytes(), 21)).setNext(TokenValidator.of(authConfig, apduResponseParser.readData(SessionContext.getRawBytes()))).setNext(SignatureCheck.of(cardDetails4, apduResponseParser.readData(SessionContext.getRawBytes())));
            if (holder.isEmpty()) {
                error = PaymentSession.getKeyStore().executeCommand(ApduCommand.SELECT, cardDetails4, apduResponseParser.readData(SessionContext.getRawBytes()));
                // This stored context is what verifyCardholder's CryptogramVerifier later reads
                // from the session store.
                SessionContext authSource = AuthSource.forAuth(apduResponseParser.readData(SessionContext.getRawBytes()), authConfig).build();
                ServiceLocator.getSessionStore().setSessionContext(authSource);
            } else if (holder.get().equals(Payload.REQUIRES_AUTH)) {
                error = PaymentSession.getKeyStore().executeCommand(ApduCommand.GET_DATA, cardDetails4, apduResponseParser.readData(SessionContext.getRawBytes()));
            } else if (!holder.get().equals(Payload.REQUIRES_PIN)) {
                error = ValueUtils.shortToBytes(holder.get().getBytes());
            } else {
                stateCounter = (opIndex + 31) % 128;
                error = PaymentSession.getKeyStore().executeCommand(ApduCommand.READ, cardDetails4, apduResponseParser.readData(SessionContext.getRawBytes()));
            }
        } catch (SnappydbException | IOException e) {
            reportError(SessionContext.getCardDetails().hasAlias() ? SessionContext.getCardDetails().getAlias() : SessionContext.getLabel());
            error = ValueUtils.shortToBytes((short) 27012);
        }
        // postMessage runs on every path that returns, including the error path.
        postMessage(SessionContext.getLabel());
        stateCounter = (opIndex + 31) % 128;
        return error;
    }

    @CardSchemeRule(enabled = true, priority = 10, scheme = CardScheme.MASTERCARD)
    public byte[] getPaymentData(ValueToken valueToken) {
        int i = stateCounter + 97;
        opIndex = i % 128;
        if (i % 2 == 0) {
            super.process();
            throw null;
        }
        byte[] process = super.process();
        int i2 = opIndex + 81;
        stateCounter = i2 % 128;
        if (i2 % 2 != 0) {
            throw null;
        }
        return process;
    }

    // Splits the status byte into its cryptogram kind (top two bits) and the 0x10 flag.
    private Pair<String, Boolean> parseResponseStatus(byte[] bArr) {
        stateCounter = (opIndex + 111) % 128;
        byte status = ServiceLocator.getApduResponseParser().readValue2(bArr);
        boolean z;
        if ((status & 0x10) != 0) {
            opIndex = (stateCounter + 45) % 128;
            z = true;
        } else {
            z = false;
        }
        byte kind = (byte) (status & 0xc0);
        String str;
        if (kind == 0) {
            str = decodeString(627214543, -73, (short) 86, -976459010, (byte) 0).intern();
        } else if (kind == 64) {
            int i = stateCounter + 13;
            opIndex = i % 128;
            str = (i % 2 == 0 ? decodeString(627214554, 37, (short) 8, -976459003, (byte) 0)
                    : decodeString(627214554, -73, (short) -41, -976459003, (byte) 0)).intern();
        } else {
            // Kind 0xC0 becomes -64 here, which shares its decode arguments with one of the
            // kind-64 paths.
            str = kind == -128 ? decodeString(627214531, -73, (short) -92, -976459010, (byte) 0).intern()
                    : decodeString(627214554, -73, (short) -41, -976459003, (byte) 0).intern();
        }
        Pair<String, Boolean> pair = new Pair<>(str, z);
        opIndex = (stateCounter + 53) % 128;
        return pair;
    }

    /**
     * The response starts as the fixed error status, so a path that sets no outcome and no payload
     * still returns a defined value.
     */
    public byte[] verifyCardholder(CommandType commandType) {
        byte[] readData = ServiceLocator.getApduResponseParser().readData(SessionContext.getRawBytes());
        byte[] response = ValueUtils.shortToBytes((short) 27012);
        boolean isValid = false;
        try {
            Result2<Payload> holder = ServiceLocator.getPayloadQueue();
            Result2<Payload> next = holder.setNext(ErrorCheck.getInstance((CardDetails4) SessionContext.getCardDetails())).setNext(CardDetails4Handler.create(SessionContext.getRawBytes(), (CardDetails4) SessionContext.getCardDetails())).setNext(ByteTagParser.fromBytes(SessionContext.getRawBytes())).setNext(FrameParser.fromBytes(SessionContext.getRawBytes(), 29));
            AuthConfig authConfig;
            // Boolean.TRUE.equals treats a null provisioning flag as unprovisioned, selecting
            // CONFIG_B.
            if (!Boolean.TRUE.equals(SessionContext.getCardDetails().isProvisioned())) {
                authConfig = AuthConfig.CONFIG_B;
            } else {
                stateCounter = (opIndex + 33) % 128;
                authConfig = AuthConfig.CONFIG_C;
            }
            // The verifier reads the session context stored by resetAndGetStatus or
            // syncCardStatus, so one of those must run first for this check to see an auth
            // context.
            next.setNext(TokenValidator.of(authConfig, readData)).setNext(CryptogramVerifier.createFor(ServiceLocator.getSessionStore().getSessionContext(), readData, SessionContext.getCardDetails()));
            isValid = holder.isEmpty();
            AuthOutcome authOutcome;
            // A passed chain maps (kind string, flag) to an outcome. The kind -128 string gives
            // ONLINE with the flag and APPROVED without it. The kind 0 string gives PENDING with
            // the flag and DECLINED without it. Any other pair leaves the outcome null and the
            // fixed status as the response.
            if (isValid) {
                Pair<String, Boolean> status = parseResponseStatus(SessionContext.getRawBytes());
                if (Objects.equals(status.first, decodeString(627214531, -73, (short) -92, -976459010, (byte) 0).intern()) && status.second.booleanValue()) {
                    int i = opIndex + 85;
                    stateCounter = i % 128;
                    if (i % 2 != 0) {
                        authOutcome = AuthOutcome.DECLINED;
                        throw null;
                    }
                    authOutcome = AuthOutcome.ONLINE;
                } else if (Objects.equals(status.first, decodeString(627214531, -73, (short) -92, -976459010, (byte) 0).intern()) && !status.second.booleanValue()) {
                    authOutcome = AuthOutcome.APPROVED;
                } else if (Objects.equals(status.first, decodeString(627214543, -73, (short) 86, -976459010, (byte) 0).intern()) && status.second.booleanValue()) {
                    int i = opIndex + 13;
                    stateCounter = i % 128;
                    authOutcome = AuthOutcome.PENDING;
                    if (i % 2 != 0) {
                        int i2 = 81 / 0;
                    }
                    opIndex = (stateCounter + 101) % 128;
                } else if (Objects.equals(status.first, decodeString(627214543, -73, (short) 86, -976459010, (byte) 0).intern()) && !status.second.booleanValue()) {
                    authOutcome = AuthOutcome.DECLINED;
                } else {
                    response = ValueUtils.shortToBytes((short) 27012);
                    authOutcome = null;
                }
            } else {
                int i = stateCounter + 69;
                opIndex = i % 128;
                if (i % 2 == 0) {
                    holder.get().ordinal();
                    int i3 = 64 / 0;
                }
                // A failed chain yields RETRY only for NOT_READY; every other payload becomes the
                // response bytes with no outcome.
                switch (holder.get()) {
                    case NOT_READY:
                        authOutcome = AuthOutcome.RETRY;
                        break;
                    default:
                        response = ValueUtils.shortToBytes(holder.get().getBytes());
                        authOutcome = null;
                        break;
                }
            }
            // The CVM request is built for the CARDHOLDER type whatever the checks decided. Four
            // zero bytes are sent when the wallet flags disallow the scheme or the scheme is
            // unsupported. They are also sent when the CVM list is null or empty, which also marks
            // the session ready. A non-empty list instead has its required CVM set to NONE.
            if (commandType.equals(CommandType.CARDHOLDER)) {
                CardSessionHolder.setConfig(PaymentSession.getCardService().createCvmRequest(CvmType.MOBILE_PIN, ActionType.DEFAULT, (CardDetails4) SessionContext.getCardDetails()));
                if (!WalletFlags.isAllowed() || !ServiceLocator.getSchemeRegistry().supports(CardScheme.MDES)) {
                    sendResponse(new byte[4]);
                } else {
                    boolean cvmListEmpty = false;
                    if (CardSessionHolder.getConfig().getCvmList() == null || CardSessionHolder.getConfig().getCvmList().isEmpty()) {
                        cvmListEmpty = true;
                    }
                    CardSessionHolder.setReady(cvmListEmpty);
                    if (cvmListEmpty) {
                        stateCounter = (opIndex + 85) % 128;
                        sendResponse(new byte[4]);
                    } else {
                        CardSessionHolder.getConfig().setRequiredCvm(CvmType.NONE);
                        stateCounter = (opIndex + 21) % 128;
                    }
                }
            }
            // Only a non-null outcome reaches the key store, which builds the response from the
            // outcome, the CVM config and the configured timeout.
            if (authOutcome != null) {
                response = PaymentSession.getKeyStore().processCommand(authOutcome, commandType, SessionContext.getCardDetails(), readData, CardSessionHolder.getConfig(), ServiceLocator.getSettings().getTimeout());
            }
        } catch (SnappydbException | SecurityException | IOException e) {
            reportError(SessionContext.getCardDetails().hasAlias() ? SessionContext.getCardDetails().getAlias() : SessionContext.getLabel());
            response = ValueUtils.shortToBytes((short) 27012);
        } catch (PaymentException e) {
            response = ValueUtils.shortToBytes((short) 27013);
        }
        // The auth context is cleared on every exit, including after exceptions, so the next
        // verification cannot reuse it.
        ServiceLocator.getSessionStore().setSessionContext(null);
        postMessage(SessionContext.getLabel());
        // isValid stays false when an exception is thrown before the chain result is read.
        dispatch(SessionContext.getCardDetails(), isValid, response);
        return response;
    }

    /**
     * Reruns the card checks without a cryptogram check. With CONFIG_C for provisioned cards and
     * CONFIG_B otherwise, a passed chain executes a CANCELLED auth. It also stores an auth context
     * with the same config and activates the label on the event bus. REQUIRES_AUTH executes a
     * DECLINED auth instead. Any other payload becomes the response.
     */
    public byte[] syncCardStatus() {
        opIndex = (stateCounter + 75) % 128;
        String label = SessionContext.getLabel();
        Result2<Payload> holder = ServiceLocator.getPayloadQueue();
        byte[] error;
        try {
            CardDetails4 cardDetails4 = (CardDetails4) SessionContext.getCardDetails();
            SessionStore apduResponseParser = ServiceLocator.getApduResponseParser();
            holder.setNext(ErrorCheck.getInstance(cardDetails4)).setNext(CardDetails4Handler.create(SessionContext.getRawBytes(), cardDetails4)).setNext(FrameParser.fromBytes(SessionContext.getRawBytes(), 29)).setNext(TokenValidator.of(Boolean.TRUE.equals(SessionContext.getCardDetails().isProvisioned()) ? AuthConfig.CONFIG_C : AuthConfig.CONFIG_B, apduResponseParser.readData(SessionContext.getRawBytes())));
            if (holder.isEmpty()) {
                error = PaymentSession.getKeyStore().executeAuth(AuthOutcome.CANCELLED, cardDetails4, apduResponseParser.readData(SessionContext.getRawBytes()));
                SessionContext authSource = AuthSource.forAuth(apduResponseParser.readData(SessionContext.getRawBytes()), Boolean.TRUE.equals(cardDetails4.isProvisioned()) ? AuthConfig.CONFIG_C : AuthConfig.CONFIG_B).build();
                ServiceLocator.getSessionStore().setSessionContext(authSource);
                EventBus.activate(label);
            } else {
                if (!holder.get().equals(Payload.REQUIRES_AUTH)) {
                    error = ValueUtils.shortToBytes(holder.get().getBytes());
                } else {
                    error = PaymentSession.getKeyStore().executeAuth(AuthOutcome.DECLINED, cardDetails4, apduResponseParser.readData(SessionContext.getRawBytes()));
                    stateCounter = (opIndex + 63) % 128;
                }
                postMessage(label);
            }
        } catch (SnappydbException | SecurityException | IOException e) {
            reportError(SessionContext.getCardDetails().hasAlias() ? SessionContext.getCardDetails().getAlias() : label);
            error = ValueUtils.shortToBytes((short) 27012);
            postMessage(label);
        }
        // The response is parsed back into the queue; a non-empty result raises a transaction-data
        // error under the alias when one exists, otherwise under the label.
        holder.setNext(ApduResponse.parse(error));
        if (!holder.isEmpty()) {
            core.Store eventBroadcaster = ServiceLocator.getStore();
            if (SessionContext.getCardDetails().hasAlias()) {
                int i = opIndex + 67;
                stateCounter = i % 128;
                if (i % 2 != 0) {
                    SessionContext.getCardDetails().getAlias();
                    throw null;
                }
                label = SessionContext.getCardDetails().getAlias();
            }
            eventBroadcaster.notifyTransactionDataError(label);
        }
        return error;
    }
}
