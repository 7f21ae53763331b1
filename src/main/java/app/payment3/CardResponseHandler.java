package app.payment3;

import com.cysafen.cbp.generic.broadcast.EventCause;

import java.io.IOException;
import java.util.Arrays;
import a.ValueUtils;
import app.payment2.CardScheme;

public class CardResponseHandler extends BaseCardData {

    private static int sequenceCounter;
    private static int stateIndex;

    static {
        stateIndex = 1;
    }

    @Override
    public byte[] getCommandBytes() {
        stateIndex = (sequenceCounter + 19) % 128;
        String label = CardContext.getLabel();
        Result2<Payload> payloadHolder = ServiceLocator.getPayloadQueue();
        payloadHolder.setNext(TerminalStatus.getInstance(CardContext.getReference()));
        byte[] respBytes;
        if (payloadHolder.isEmpty()) {
            try {
                byte[] status = ServiceLocator.getCardStore().getStatus(CardContext.getReference());
                if (Arrays.equals(status, Constants.getDefaultStatus())) {
                    stateIndex = (sequenceCounter + 73) % 128;
                    respBytes = ProviderRegistry.getFirst().getDefaultResponse();
                    setCardLabel(label, 6);
                } else {
                    payloadHolder.setNext(CardStatusSingleton.getInstance(status, (CardSession) CardContext.getSession()));
                    if (!payloadHolder.isEmpty()) {
                        respBytes = ValueUtils.shortToBytes((short) 27266);
                        setCardLabel(label, 6);
                    } else {
                        int counter = sequenceCounter + 57;
                        stateIndex = counter % 128;
                        if (counter % 2 == 0) {
                            payloadHolder.setNext(ApduResponse.parse(ProviderRegistry.getFirst().getPrimaryResponse()));
                            payloadHolder.isEmpty();
                            throw null;
                        }
                        respBytes = ProviderRegistry.getFirst().getPrimaryResponse();
                        payloadHolder.setNext(ApduResponse.parse(respBytes));
                        if (payloadHolder.isEmpty()) {
                            setCardLabel(label, 7);
                        } else {
                            respBytes = ValueUtils.shortToBytes(payloadHolder.get().getStatusWord());
                            sequenceCounter = (stateIndex + 105) % 128;
                        }
                    }
                }
            } catch (SecurityException | IOException e) {
                reportFailure(label);
                respBytes = ValueUtils.shortToBytes((short) 27012);
            }
        } else {
            respBytes = ValueUtils.shortToBytes(payloadHolder.get().getStatusWord());
            setCardLabel(label, 6);
        }
        if (respBytes == EmptyResponse.EMPTY) {
            sequenceCounter = (stateIndex + 59) % 128;
            respBytes = ValueUtils.shortToBytes((short) 27014);
            completeOperation(label);
            ServiceLocator.getStore().notifyPaymentKo(EventCause.INVALID_SCREEN_STATE, label);
        } else if (!ApduResponse.parse(respBytes).isSuccess()) {
            completeOperation(label);
            ServiceLocator.getStore().notifyTransactionDataError(label);
        }
        return respBytes;
    }

    @Override
    public byte[] getAltCommandBytes() {
        Result2<Payload> payloadHolder = ServiceLocator.getPayloadQueue();
        payloadHolder.setNext(SessionValidator2.getInstance(CardContext.getReference()));
        byte[] respBytes;
        try {
            if (payloadHolder.isEmpty()) {
                byte[] altBytes = ProviderRegistry.getFirst().getAlternateResponse();
                stateIndex = (sequenceCounter + 3) % 128;
                return altBytes;
            }
            respBytes = ValueUtils.shortToBytes(payloadHolder.get().getStatusWord());
        } catch (SecurityException | IOException e) {
            reportFailure(CardContext.getLabel());
            return ValueUtils.shortToBytes((short) 27012);
        }
        stateIndex = (sequenceCounter + 1) % 128;
        return respBytes;
    }

    @Override
    public byte[] resetAndGetBytes() {
        CommandType commandType;
        stateIndex = (sequenceCounter + 113) % 128;
        if (CardRegistry.isActive()) {
            int counter = sequenceCounter + 59;
            stateIndex = counter % 128;
            if (counter % 2 == 0) {
                commandType = CommandType.ACTIVE;
                int i = 77 / 0;
            } else {
                commandType = CommandType.ACTIVE;
            }
        } else {
            commandType = CommandType.DEFAULT;
            sequenceCounter = (stateIndex + 99) % 128;
        }
        byte[] commandBytes = buildCommand(commandType);
        sequenceCounter = (stateIndex + 1) % 128;
        return commandBytes;
    }

    @CommandInfo(enabled = true, code = 8, scheme = CardScheme.PURE)
    public byte[] getResponseSafe(ValueToken valueToken) {
        int counter = stateIndex + 49;
        sequenceCounter = counter % 128;
        if (counter % 2 != 0) {
            super.buildResponse();
            throw null;
        }
        byte[] response = super.buildResponse();
        stateIndex = (sequenceCounter + 83) % 128;
        return response;
    }

    public byte[] buildCommand(CommandType commandType) {
        stateIndex = (sequenceCounter + 21) % 128;
        byte[] result;
        try {
            CardSession session = (CardSession) CardContext.getSession();
            CardRecord record = session.getPayload().getProfile().getCard().getRecord();
            Result2<Payload> payloadHolder = ServiceLocator.getPayloadQueue();
            payloadHolder.setNext(CardValidator2.getInstance(record)).setNext(CardStateChecker.of(CardContext.getReference(), session));
            if (payloadHolder.isEmpty()) {
                result = ProviderRegistry.getFirst().createCommand(commandType, session, ServiceLocator.getCardStore().getData(CardContext.getReference()), ServiceLocator.getCardStore().getStatus(CardContext.getReference()), CardRegistry.getConfiguration(), ServiceLocator.getSettings().getMode());
            } else {
                result = ValueUtils.shortToBytes(payloadHolder.get().getStatusWord());
                sequenceCounter = (stateIndex + 23) % 128;
            }
        } catch (SecurityException | IOException e) {
            reportFailure(CardContext.getLabel());
            result = ValueUtils.shortToBytes((short) 27012);
        }
        ServiceLocator.getPendingStore().setValue(null);
        completeOperation(CardContext.getLabel());
        return result;
    }

    @Override
    public byte[] getEmptyResponse() {
        sequenceCounter = (stateIndex + 45) % 128;
        completeOperation(CardContext.getLabel());
        if (ServiceLocator.getCardStore().getCounter(CardContext.getReference()) == 0) {
            stateIndex = (sequenceCounter + 23) % 128;
            return ValueUtils.shortToBytes((short) 27904);
        }
        byte[] responseBytes = ValueUtils.shortToBytes((short) 27013);
        sequenceCounter = (stateIndex + 57) % 128;
        return responseBytes;
    }
}
