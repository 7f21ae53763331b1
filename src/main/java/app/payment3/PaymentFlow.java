package app.payment3;

import com.cysafen.cbp.generic.broadcast.EventCause;

import java.io.IOException;
import java.util.Arrays;
import a.ValueUtils;

public class PaymentFlow extends PaymentSession {

    private static int stateCounter;
    private static int stateBase = 0b00000001;
    protected int retryCount;
    private static final int maxRetries = 3;
    protected boolean pinVerified;

    private boolean shouldRetry() {
        stateCounter = (stateBase + 0b01100001) % 0b10000000;
        if (stateCounter % 2 != 0) {
            throw null;
        }
        if (pinVerified) {
            stateCounter = (stateBase + 0b01010011) % 0b10000000;
            int remain;
            if (stateCounter % 2 == 0) {
                remain = 3;
            } else {
                remain = 2;
            }
            if (retryCount != remain) {
                retryCount++;
                return false;
            }
        }
        return true;
    }

    private void resetRetry() {
        stateBase = (stateCounter + 0b00100111) % 0b10000000;
        retryCount = 0;
        stateCounter = (stateBase + 0b01101101) % 0b10000000;
    }

    private boolean checkPin() {
        boolean result;
        stateCounter = (stateBase + 0b00001111) % 0b10000000;
        Result2<Payload> nextTask = ServiceLocator.getPayloadQueue();
        nextTask.setNext(CardFlagCheck.create(AppContext.getCurrentCommand()));
        pinVerified = result = nextTask.isEmpty();
        stateCounter = (stateBase + 0b00001011) % 0b10000000;
        if (stateCounter % 2 != 0) {
            int trap = 64 / 0;
        }
        return result;
    }

    @Override
    public byte[] getCommandBytes() {
        String sessionId = SessionContext.getSessionId();
        byte[] bytes;
        Result2<Payload> nextTask = ServiceLocator.getPayloadQueue();
        nextTask.setNext(CvmOutcome.getInstance(AppContext.getCurrentCommand()));
        if (nextTask.isEmpty()) {
            try {
                byte[] readBytes = ServiceLocator.getSessionStore().readData(AppContext.getCurrentCommand());

                if (!Arrays.equals(readBytes, Constants.getDefaultBytes())) {
                    nextTask.setNext(CardSession3.getInstance(readBytes, (PaymentRecord3) SessionContext.getRecord()));
                    if (!nextTask.isEmpty()) {
                        Payload flagBase = nextTask.get();
                        bytes = ValueUtils.shortToBytes(flagBase.getStatusWord());
                    } else {
                        scheduleCleanup();
                        bytes = CardProviders.getResponseGenerator().processWithRetry();
                        if (nextTask.isEmpty()) {
                            notifyStatus(sessionId, 7);
                        }
                    }
                } else {
                    scheduleCleanup();
                    initWith(SessionContext.getRecord());
                    ResponseGenerator generator1 = CardProviders.getResponseGenerator();
                    bytes = generator1.processDirect();
                    stateCounter = (stateBase + 0b00011011) % 0b10000000;
                }
            } catch (SecurityException | IOException ex) {
                reportInternalError(sessionId);
                bytes = ValueUtils.shortToBytes((short) 0x6984);
            }
        } else {
            Payload base = nextTask.get();
            bytes = ValueUtils.shortToBytes(base.getStatusWord());
        }
        if (bytes == EmptyResponse.EMPTY_BYTES) {
            stateBase = (stateCounter + 0b01110111) % 0b10000000;
            short sw;
            if (stateBase % 2 == 0) {
                sw = (short) 0x7CDA;
            } else {
                sw = (short) 0x6986;
            }
            bytes = ValueUtils.shortToBytes(sw);
            ServiceLocator.getEventReporter().recordEvent(EventCause.INVALID_SCREEN_STATE, sessionId);
        } else {
            ApduResponse response = ApduResponse.of(bytes);
            if (!response.isSuccess()) {
                ServiceLocator.getEventReporter().recordFailure(sessionId);
            }
        }
        stateCounter = (stateBase + 0b00110111) % 0b10000000;
        if (stateCounter % 2 != 0) {
            throw null;
        }
        return bytes;
    }

    public void scheduleReport(final String name) {
        HeaderInterceptor.executeAsync(new Runnable() {
            private static int stateCounter;
            private static int stateBase = 0b00000001;
            @Override
            public void run() {
                stateCounter = (stateBase + 0b00001111) % 0b10000000;
                EventDispatcher dispatcher = EventBus.getByName(name);
                ErrorSession session = CardProviders.getErrorCatalog().resolve(dispatcher.getName());
                dispatcher.send(session);
                stateCounter = (stateBase + 0b00001001) % 0b10000000;
            }
        });
        stateBase = (stateCounter + 0b01110101) % 0b10000000;
        if (stateBase % 2 == 0) {
            int trap = 24 / 0;
        }
    }

    public void notifyStatus(String sessionId, int status) {
        stateCounter = (stateBase + 0b01000011) % 0b10000000;
        EventDispatcher dispatcher = EventBus.getByName(sessionId);
        ErrorSession base = CardProviders.getErrorCatalog().getEntry(status);
        dispatcher.dispatch(Envelope.fromCard(base));
        stateBase = (stateCounter + 0b00101111) % 0b10000000;
        if (stateBase % 2 == 0) {
            throw null;
        }
    }

    public byte[] execute() {
        byte[] bytes = null;
        if (!hasData(AppContext.getCurrentCommand())) {
            short sw;
            stateBase = (stateCounter + 0b00000101) % 0b10000000;
            if (stateBase % 2 == 0) {
                sw = (short) 0x23C9;
            } else {
                sw = (short) 0x6D00;
            }
            bytes = ValueUtils.shortToBytes(sw);
        }
        if (!checkStatus(AppContext.getCurrentCommand())) {
            bytes = ValueUtils.shortToBytes((short) 0x6E00);
        }
        if (bytes == null || bytes.length == 0) {
            byte flagBits = ServiceLocator.getSessionStore().readStatus(AppContext.getCurrentCommand());
            switch (flagBits) {
                case (byte) 0xEF:
                    bytes = fetchResponseBytesAsync();
                    break;
                case (byte) 0xCA:
                    bytes = fetchResponseBytes();
                    break;
                case (byte) 0xB2:
                    bytes = getAltCommandBytes();
                    String sessionId = SessionContext.getSessionId();
                    boolean result = true;
                    if (shouldRetry()) {
                        stateBase = (stateCounter + 0b01001011) % 0b10000000;
                        result = false;
                    }
                    setCachedValue(sessionId, result);
                    break;
                case (byte) 0xA8:
                    bytes = getEmptyResponse();
                    setCachedValue(SessionContext.getSessionId(), checkPin());
                    break;
                case (byte) 0xA4:
                    setCachedValue(SessionContext.getSessionId(), true);
                    bytes = getCommandBytes();
                    resetRetry();
                    break;
                default:
                    bytes = ValueUtils.shortToBytes((short) 0x6D00);
                    stateBase = (stateCounter + 0b00111001) % 0b10000000;
            }
        }
        Result2<Payload> nextTask = ServiceLocator.getPayloadQueue();
        nextTask.setNext(ApduResponse.of(bytes));
        if (!nextTask.isEmpty()) {
            setCachedValue(SessionContext.getSessionId(), false);
            postMessage(SessionContext.getSessionId());
        }
        return bytes;
    }
}
