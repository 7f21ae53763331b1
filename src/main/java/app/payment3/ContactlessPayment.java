package app.payment3;

import com.cysafen.cbp.generic.broadcast.EventCause;
import com.cysafen.cbp.wallet.common.model.CvmType;
import com.cysafen.cbp.wallet.common.model.TransactionData;

import java.io.IOException;
import a.ValueUtils;
import app.payment2.CardScheme;

public class ContactlessPayment extends PaymentFlow {

    private static int stateCounter;
    private static int stateBase = 0b00000001;

    @Override
    public byte[] getAltCommandBytes() {
        String sessionId = SessionContext.getSessionId();

        byte[] unionBytes;
        Result2<Payload> nextTask = ServiceLocator.getPayloadQueue();
        nextTask.setNext(TlvStatusHandler.getInstance(AppContext.getCurrentCommand()));
        try {
            if (nextTask.isEmpty()) {
                ResponseGenerator generator1 = CardProviders.getResponseGenerator();
                unionBytes = generator1.getResponseBytes();
            } else {
                Payload flagBase = nextTask.get();
                unionBytes = ValueUtils.shortToBytes(flagBase.getStatusWord());
                stateCounter = (stateBase + 0b01110111) % 0b10000000;
            }
        } catch (SecurityException | IOException ex) {
            reportInternalError(sessionId);
            unionBytes = ValueUtils.shortToBytes((short) 0x6984);
        }
        nextTask.setNext(ApduResponse.of(unionBytes));
        if (nextTask.isEmpty()) {
            if (CardProviders.getResponseGenerator().verify(SessionContext.getRecord())) {
                SessionRecord2 logEntry = TransactionDataHolder.of(WalletSession.getTransaction()).toApduData();
                CardProviders.getTransactionLog().record(sessionId, logEntry);
                CommandType commandType;
                if (WalletSession.isReady()) {
                    stateCounter = (stateBase + 0b00110011) % 0b10000000;
                    commandType = CommandType.READY;
                } else {
                    commandType = CommandType.STANDARD;
                }
                ServiceLocator.getCommandDispatcher().dispatchCommand(commandType, WalletSession.getSecondary());
                TransactionData transactionData = WalletSession.getTransaction();
                String merchantMetadata = WalletSession.getSnapshot();
                transactionData.setMerchantName(merchantMetadata);
                CvmType cvmType;
                if (WalletSession.hasCurrentSession()) {
                    cvmType = WalletSession.getCurrentSession().getCvmType();
                } else {
                    stateBase = (stateCounter + 0b00001101) % 0b10000000;
                    cvmType = null;
                }
                ServiceLocator.getPaymentProcessor().process(SessionContext.getRecord(), transactionData, ActionType.STANDARD, cvmType);
                SessionContext.attach(SessionContext.getRecord());
                ServiceLocator.getEventReporter().recordPayment(EventCause.PAYMENT_CONTACTLESS, transactionData,
                        CryptogramFactory.build(WalletSession.getPrimary()), SessionContext.getRecord());
                postMessage(sessionId);
            } else {
                scheduleReport(sessionId);
            }
        }
        return unionBytes;
    }

    @CommandRoute(enabled = true, priority = 8, scheme = CardScheme.VISA)
    public byte[] onContactless(ValueToken token) {
        stateCounter = (stateBase + 0b01001111) % 0b10000000;
        byte[] bytes = super.execute();
        stateCounter = (stateBase + 0b01010101) % 0b10000000;
        return bytes;
    }
}
