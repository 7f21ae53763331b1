package app.payment3;

import analytics.Analytics;
import analytics.EventCategory;
import analytics.Channel;

import android.util.Pair;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.broadcast.EventCause;
import com.snappydb.SnappydbException;

import java.io.IOException;
import java.util.Arrays;
import java.util.Objects;
import a.ValueUtils;
import app.payment2.CardScheme;

public class PaymentTransaction extends PaymentProcessor2 {

    private static int stateSeed = 1;

    private static final String emptyTagA = null;

    private static int decodeOffset = 27;

    private static final String emptyTagB = null;

    private static int stateIndex;

    private static final String emptyTagC = null;

    @Routing(enabled = true, priority = 8, type = CardScheme.MASTERCARD)
    public byte[] processTransaction(ValueToken t) {
        stateIndex = (stateSeed + 113) % 128;
        byte[] res = super.process();
        stateIndex = (stateSeed + 89) % 128;
        return res;
    }

    private Pair<String, Boolean> parseRecord(byte[] record) {
        stateIndex = (stateSeed + 17) % 128;
        boolean bFlag;
        if ((Services.getTransport().readValue2(record) & 0x10) != 0) {
            bFlag = true;
        } else {
            stateIndex = (stateSeed + 19) % 128;
            bFlag = false;
        }
        byte bType = (byte) (Services.getTransport().readValue2(record) & 0xc0);
        String str;
        if (bType == 0) {
            str = decode("", 121, 11, true, 3).intern();
        } else if (bType == 64) {
            stateIndex = (stateSeed + 57) % 128;
            str = decode("", 132, 14, true, 13).intern();
        } else if (bType == -128) {
            int seed = stateSeed + 93;
            stateIndex = seed % 128;
            str = (seed % 2 != 0
                    ? decode("", 88, 92, false, 2)
                    : decode("", 121, 12, true, 5))
                    .intern();
        } else {
            str = decode("", 132, 14, true, 13).intern();
            stateIndex = (stateSeed + 115) % 128;
        }
        return new Pair<>(str, bFlag);
    }

    private byte[] processPayment() {
        setState(PaymentCore.SessionState.ACTIVE);
        byte[] rawResponse = Services.getTransport().readData(AppContext.getResponseBytes());
        byte[] statusPair = ValueUtils.shortToBytes((short) 27012);
        boolean checksPassed = false;
        // flag handed to dispatch(); the RETRY branch reports it as true
        boolean completed = false;
        try {
            Result2<Payload> holder = Services.createHolder();
            holder.setNext(new CardStateCondition(Services.getCardManager().getCardState()))
                    .setNext(EligibilityChecker.getInstance((CardDetails4) AppContext.getCardDetails()))
                    .setNext(ApduResponseHandler.create(AppContext.getResponseBytes(), (CardDetails4) AppContext.getCardDetails()))
                    .setNext(ByteTagParser.fromBytes(AppContext.getResponseBytes()))
                    .setNext(FrameParser.fromBytes(AppContext.getResponseBytes(), 29))
                    .setNext(TokenValidator.of(Boolean.TRUE.equals(AppContext.getCardDetails().isDebit())
                            ? AuthConfig.AUTH_DEBIT
                            : AuthConfig.AUTH_CREDIT, rawResponse))
                    .setNext(CryptogramVerifier.createFor(
                            Services.getSessionStore().getContext(), rawResponse, AppContext.getCardDetails()));
            checksPassed = holder.isEmpty();
            completed = checksPassed;
            AuthOutcome outcome = null;
            if (!checksPassed) {
                switch (holder.get()) {
                    case REJECTED:
                        outcome = AuthOutcome.DECLINED;
                        break;
                    case RETRY:
                        completed = true;
                        Pair<String, Boolean> retryRecord = parseRecord(AppContext.getResponseBytes());
                        if (Objects.equals(retryRecord.first, decode("", 121, 11, true, 3).intern())) {
                            int seed = stateIndex + 67;
                            stateSeed = seed % 128;
                            if (seed % 2 == 0) {
                                retryRecord.second.booleanValue();
                                throw null;
                            }
                            if (retryRecord.second) {
                                outcome = AuthOutcome.ONLINE;
                                break;
                            }
                        }
                        outcome = AuthOutcome.APPROVED;
                        break;
                    case INVALIDATED:
                        Services.getBroadcaster().notifyPaymentKo(EventCause.INVALIDATED,
                                AppContext.getCardDetails().hasAlias()
                                        ? AppContext.getCardDetails().getAlias()
                                        : AppContext.getSessionId());
                        EventBus.getOrCreateInstance().post(Envelope.forSlotWith(
                                9, Failure.INVALID_KEYSTORE_EXCEPTION));
                        return ValueUtils.shortToBytes(holder.get().getCode());
                    case EXPIRED:
                        Analytics.create(EventCategory.PAYMENT, Channel.PRIMARY)
                                .withName(AppContext.getCardDetails().getName())
                                .dispatch();
                        return sendAuthorization();
                    default:
                        statusPair = ValueUtils.shortToBytes(holder.get().getCode());
                        break;
                }
            } else {
                Pair<String, Boolean> record = parseRecord(AppContext.getResponseBytes());
                if (Objects.equals(record.first, decode("", 121, 12, true, 5).intern()) && record.second) {
                    outcome = AuthOutcome.PENDING;
                } else if (Objects.equals(record.first, decode("", 121, 12, true, 5).intern()) && !record.second) {
                    int seed = stateSeed + 105;
                    stateIndex = seed % 128;
                    if (seed % 2 != 0) {
                        AuthOutcome ignored = AuthOutcome.APPROVED;
                        throw null;
                    }
                    outcome = AuthOutcome.DEFERRED;
                } else if (Objects.equals(record.first, decode("", 121, 11, true, 3).intern()) && record.second) {
                    outcome = AuthOutcome.ONLINE;
                } else if (Objects.equals(record.first, decode("", 121, 11, true, 3).intern())) {
                    int seed = stateSeed + 107;
                    stateIndex = seed % 128;
                    if (seed % 2 != 0) {
                        record.second.booleanValue();
                        throw null;
                    }
                    if (!record.second) {
                        outcome = AuthOutcome.APPROVED;
                    } else {
                        statusPair = ValueUtils.shortToBytes((short) 27012);
                    }
                } else {
                    statusPair = ValueUtils.shortToBytes((short) 27012);
                }
            }
            if (outcome != null) {
                stateIndex = (stateSeed + 3) % 128;
                statusPair = ServiceLocator2.getKeyStore().runOutcome(outcome, AppContextType.STANDARD, AppContext.getCardDetails(),
                        rawResponse, Kernel.getConfig(), Services.getTimeoutConfig().getTimeoutMs());
            }
        } catch (SnappydbException | SecurityException | IOException e) {
            reportError(AppContext.getCardDetails().hasAlias()
                    ? AppContext.getCardDetails().getAlias()
                    : AppContext.getCardDetails().getName());
            statusPair = ValueUtils.shortToBytes((short) 27012);
        }
        Services.getSessionStore().setCurrency(null);
        finishSession(AppContext.getSessionId());
        dispatch(AppContext.getCardDetails(), completed, statusPair);
        stateIndex = (stateSeed + 61) % 128;
        return statusPair;
    }

    // Shifts each char, rotates the result by the given count and optionally reverses it.
    private static String decode(String value, int shift, int length, boolean reverse, int rotation) {
        int seed = stateSeed + 105;
        int index = seed % 128;
        stateIndex = index;
        if (seed % 2 != 0) {
            throw null;
        }
        int position = 0;
        char[] chars = null;
        if (value != null) {
            index += 43;
            stateSeed = index % 128;
            if (index % 2 == 0) {
                chars = value.toCharArray();
                int trap = 32 / 0;
            } else {
                chars = value.toCharArray();
            }
        }
        char[] cArr = new char[length];
        for (int i3 = 0; i3 < length; i3++) {
            cArr[i3] = (char) ((cArr[i3] = (char) (chars[i3] + shift)) - decodeOffset);
        }
        if (rotation > 0) {
            stateIndex = (stateSeed + 95) % 128;
            char[] temp2 = new char[length];
            System.arraycopy(cArr, 0, temp2, 0, length);
            int headSize = length - rotation;
            System.arraycopy(temp2, 0, cArr, headSize, rotation);
            System.arraycopy(temp2, rotation, cArr, 0, headSize);
            stateSeed = (stateIndex + 53) % 128;
        }
        if (reverse) {
            stateIndex = (stateSeed + 67) % 128;
            char[] temp3 = new char[length];
            while (position < length) {
                temp3[position] = cArr[(length - position) - 1];
                position++;
            }
            cArr = temp3;
        }
        return new String(cArr);
    }

    @Override
    public byte[] getCommandBytes() {
        stateIndex = (stateSeed + 111) % 128;
        String sessionId = AppContext.getSessionId();
        Result2<Payload> holder = Services.createHolder();
        byte[] result;
        holder.setNext(CommandCheck.of(AppContext.getResponseBytes()));
        if (holder.isEmpty()) {
            try {
                byte[] sessionBytes = Services.getTransport().readData(AppContext.getResponseBytes());
                if (Arrays.equals(sessionBytes, PacketRouter.getSentinel())) {
                    result = ServiceLocator2.getKeyStore().getCardKey();
                    select(sessionId, 6);
                } else {
                    SessionState state = SessionState.obtain(sessionBytes, (CardDetails4) AppContext.getCardDetails());
                    holder.setNext(state);
                    if (!holder.isEmpty()) {
                        result = ValueUtils.shortToBytes((short) 27266);
                        select(sessionId, 6);
                    } else {
                        Kernel.setSession(state.getCredentials());
                        result = ServiceLocator2.getKeyStore().getSessionKey();
                        holder.setNext(ApduResponse.of(result));
                        if (!holder.isEmpty()) {
                            result = ValueUtils.shortToBytes(holder.get().getCode());
                        } else {
                            select(sessionId, 7);
                        }
                    }
                }
            } catch (SnappydbException | SecurityException | IOException e) {
                reportError(AppContext.getCardDetails().hasAlias() ? AppContext.getCardDetails().getAlias() : sessionId);
                result = ValueUtils.shortToBytes((short) 27012);
            }
        } else {
            result = ValueUtils.shortToBytes(holder.get().getCode());
            select(sessionId, 6);
        }
        if (result == EmptyResponse.EMPTY) {
            result = ValueUtils.shortToBytes((short) 27014);
            finishSession(sessionId);
            EventBroadcaster broadcaster = Services.getBroadcaster();
            EventCause cause = EventCause.INVALID_SCREEN_STATE;
            if (AppContext.getCardDetails().hasAlias()) {
                sessionId = AppContext.getCardDetails().getAlias();
                stateIndex = (stateSeed + 75) % 128;
            }
            broadcaster.notifyPaymentKo(cause, sessionId);
        } else if (!ApduResponse.of(result).isValid()) {
            finishSession(sessionId);
            Services.getBroadcaster().notifyTransactionDataError(AppContext.getCardDetails().hasAlias()
                    ? AppContext.getCardDetails().getAlias()
                    : sessionId);
        }
        return result;
    }

    @Override
    public byte[] getAltCommandBytes() {
        byte[] result;
        Result2<Payload> holder = Services.createHolder();
        holder.setNext(DecodedStatus.fromBytes(AppContext.getResponseBytes()));
        try {
            if (!holder.isEmpty()) {
                result = ValueUtils.shortToBytes(holder.get().getCode());
            } else {
                int seed = stateSeed + 75;
                stateIndex = seed % 128;
                if (seed % 2 != 0) {
                    ServiceLocator2.getKeyStore().getBackupKey();
                    throw null;
                }
                result = ServiceLocator2.getKeyStore().getBackupKey();
                stateSeed = (stateIndex + 103) % 128;
            }
        } catch (SnappydbException | SecurityException | IOException e) {
            reportError(AppContext.getCardDetails().hasAlias()
                    ? AppContext.getCardDetails().getAlias()
                    : AppContext.getSessionId());
            result = ValueUtils.shortToBytes((short) 27012);
        }
        int seed = stateSeed + 91;
        stateIndex = seed % 128;
        if (seed % 2 != 0) {
            throw null;
        }
        return result;
    }

    @Override
    public byte[] resetAndGetBytes() {
        stateIndex = (stateSeed + 85) % 128;
        byte[] bytes = processPayment();
        stateIndex = (stateSeed + 25) % 128;
        return bytes;
    }

    @Override
    public byte[] resetAndGetStatus() {
        byte[] statusBytes;
        try {
            CardDetails4 credentials = (CardDetails4) AppContext.getCardDetails();
            byte[] payload = Services.getTransport().readData(AppContext.getResponseBytes());
            Result2<Payload> holder = Services.createHolder();
            holder.setNext(SessionStatusHandler.of(AppContext.getResponseBytes()))
                    .setNext(SessionHolder.getInstance(credentials.getToken3()))
                    .setNext(FrameParser.fromBytes(AppContext.getResponseBytes(), 21))
                    .setNext(TokenValidator.of(AuthConfig.AUTH_DEFAULT, payload))
                    .setNext(AuthValidator.getInstance(Services.getSessionStore().getContext(), payload))
                    .setNext(SignatureCheck.of(credentials, payload));

            if (holder.isEmpty()) {
                statusBytes = ServiceLocator2.getKeyStore().execute(
                        ApduCommand.PRIMARY, credentials, payload, Kernel.getConfig(),
                        Services.getTimeoutConfig().getTimeoutMs());
            } else if (holder.get().equals(Payload.RETRY)) {
                statusBytes = ServiceLocator2.getKeyStore().execute(
                        ApduCommand.SECONDARY, credentials, payload, Kernel.getConfig(),
                        Services.getTimeoutConfig().getTimeoutMs());
                stateIndex = (stateSeed + 35) % 128;
            } else if (holder.get().equals(Payload.REJECTED)) {
                statusBytes = ServiceLocator2.getKeyStore().execute(
                        ApduCommand.TERTIARY, credentials, payload, Kernel.getConfig(),
                        Services.getTimeoutConfig().getTimeoutMs());
            } else if (holder.get().equals(Payload.PENDING)) {
                stateSeed = (stateIndex + 69) % 128;
                statusBytes = ServiceLocator2.getKeyStore().execute(
                        ApduCommand.FALLBACK, credentials, payload, Kernel.getConfig(),
                        Services.getTimeoutConfig().getTimeoutMs());
            } else {
                statusBytes = ValueUtils.shortToBytes(holder.get().getCode());
            }
        } catch (SnappydbException | IOException e) {
            reportError(AppContext.getCardDetails().hasAlias()
                    ? AppContext.getCardDetails().getAlias()
                    : AppContext.getSessionId());
            statusBytes = ValueUtils.shortToBytes((short) 27012);
        }
        finishSession(AppContext.getSessionId());
        Services.getSessionStore().setCurrency(null);
        return statusBytes;
    }

    public byte[] sendAuthorization() {
        byte[] result;
        Result2<Payload> holder = Services.createHolder();
        try {
            CardDetails4 aliasInfo = (CardDetails4) AppContext.getCardDetails();
            APDUTransport transport = Services.getTransport();
            holder.setNext(EligibilityChecker.getInstance(aliasInfo))
                    .setNext(ApduResponseHandler.create(AppContext.getResponseBytes(), aliasInfo))
                    .setNext(FrameParser.fromBytes(AppContext.getResponseBytes(), 29))
                    .setNext(TokenValidator.of(Boolean.TRUE.equals(aliasInfo.isDebit())
                            ? AuthConfig.AUTH_DEBIT
                            : AuthConfig.AUTH_CREDIT, transport.readData(AppContext.getResponseBytes())));
            if (holder.isEmpty()) {
                result = ServiceLocator2.getKeyStore().notifyOutcome(
                        AuthOutcome.ABORT, aliasInfo, transport.readData(AppContext.getResponseBytes()));
                byte[] response = transport.readData(AppContext.getResponseBytes());
                AuthConfig mode;
                if (!aliasInfo.isDebit()) {
                    mode = AuthConfig.AUTH_CREDIT;
                } else {
                    int seed = stateIndex + 5;
                    stateSeed = seed % 128;
                    if (seed % 2 == 0) {
                        AuthConfig ignored = AuthConfig.AUTH_CREDIT;
                        throw null;
                    }
                    mode = AuthConfig.AUTH_DEBIT;
                }
                AppContext amm = AppSource.createFrom(response, mode).build();
                Services.getSessionStore().setCurrency(amm);
                EventDispatcher.postCard(aliasInfo.getName());
            } else if (holder.get().equals(Payload.RETRY)) {
                int seed = stateIndex + 39;
                stateSeed = seed % 128;
                if (seed % 2 == 0) {
                    ServiceLocator2.getKeyStore().notifyOutcome(
                            AuthOutcome.APPROVED, aliasInfo, transport.readData(AppContext.getResponseBytes()));
                    throw null;
                }
                result = ServiceLocator2.getKeyStore().notifyOutcome(
                        AuthOutcome.APPROVED, aliasInfo, transport.readData(AppContext.getResponseBytes()));
                finishSession(aliasInfo.getName());
            } else {
                result = ValueUtils.shortToBytes(holder.get().getCode());
                finishSession(aliasInfo.getName());
            }
        } catch (SnappydbException | SecurityException | IOException e) {
            reportError(AppContext.getCardDetails().hasAlias()
                    ? AppContext.getCardDetails().getAlias()
                    : AppContext.getCardDetails().getName());
            result = ValueUtils.shortToBytes((short) 27012);
            finishSession(AppContext.getCardDetails().getName());
        }
        holder.setNext(ApduResponse.of(result));
        if (!holder.isEmpty()) {
            int seed = stateSeed + 121;
            stateIndex = seed % 128;
            if (seed % 2 != 0) {
                Services.getBroadcaster();
                AppContext.getCardDetails().hasAlias();
                throw null;
            }
            Services.getBroadcaster().notifyTransactionDataError(!AppContext.getCardDetails().hasAlias()
                    ? AppContext.getCardDetails().getName()
                    : AppContext.getCardDetails().getAlias());
        }
        return result;
    }
}
