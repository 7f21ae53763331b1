package app.payment3;

import a.Context2;
import core.Store;
import a.ValueUtils;

public class PaymentProcessor2 extends PaymentSession {
    private static int flowStep = 1;
    private static int flowState;

    public byte[] process() {
        int next = flowStep + 125;
        flowState = next % 128;
        if (next % 2 != 0) {
            hasData(ApduSession.getSessionBytes());
            throw null;
        }
        // Check session
        if (hasData(ApduSession.getSessionBytes())) {
            // Check status for operation
            if (!checkStatus(ApduSession.getSessionBytes())) {
                // status word 0x6E00
                return ValueUtils.shortToBytes((short) 28160);
            }
            byte status = Services.getParser().extractStatusByte(ApduSession.getSessionBytes());
            byte[] result;
            switch (status) {
                case -92:
                    setCachedValue(ApduSession.getSessionKey(), true);
                    result = getCommandBytes();
                    flowStep = (flowState + 11) % 128;
                    break;
                case -88:
                    result = getAltCommandBytes();
                    break;
                case -82:
                    if (Checker.getInstance((Context2) ApduSession.getContext(), true, false).isSupported()) {
                        int nested = flowStep + 33;
                        flowState = nested % 128;
                        if (nested % 2 != 0) {
                            resetAndGetBytes();
                            throw null;
                        }
                        result = resetAndGetBytes();
                    } else {
                        // status word 0x6985
                        result = ValueUtils.shortToBytes((short) 27013);
                    }
                    setCachedValue(ApduSession.getSessionKey(), false);
                    break;
                case -78:
                    result = getLastExceptionBytes();
                    break;
                case -17:
                    result = getEmptyResponse();
                    break;
                case 42:
                    if (Checker.getInstance((Context2) ApduSession.getContext(), false, true).isSupported()) {
                        result = resetAndGetStatus();
                    } else {
                        // status word 0x6985
                        result = ValueUtils.shortToBytes((short) 27013);
                    }
                    setCachedValue(ApduSession.getSessionKey(), false);
                    break;
                default:
                    // status word 0x6D00
                    result = ValueUtils.shortToBytes((short) 27904);
                    break;
            }
            if (!ApduResponse.of(result).isSuccess()) {
                flowState = (flowStep + 53) % 128;
                setCachedValue(ApduSession.getSessionKey(), false);
            }
            return result;
        }
        // status word 0x6D00
        return ValueUtils.shortToBytes((short) 27904);
    }

    public void dispatch(final CardInfo2 card, final boolean success, final byte[] value) {
        HeaderInterceptor.executeAsync(new Runnable() {
            private static int flowStep = 1;
            private static int flowState;

            @Override
            public void run() {
                int next = flowStep + 51;
                flowState = next % 128;
                if (next % 2 != 0) {
                    Result2<Payload> queue = Services.getResponseHolder();
                    queue.setNext(ApduResponse.of(value));
                    queue.isEmpty();
                    throw null;
                }
                Result2<Payload> queue = Services.getResponseHolder();
                queue.setNext(ApduResponse.of(value));
                if (!queue.isEmpty() || !success) {
                    Store store = Services.getStore();
                    String name;
                    if (card.hasDescription()) {
                        flowStep = (flowState + 15) % 128;
                        name = card.getDescription();
                    } else {
                        name = card.getName();
                    }
                    store.notifyTransactionDataError(name);
                    CardRegistry.getByName(card.getName()).registerExtra(new Event2(card.getName(), false, Level2.DEFAULT));
                    flowStep = (flowState + 89) % 128;
                }
                int after = flowState + 43;
                flowStep = after % 128;
                if (after % 2 == 0) {
                    throw null;
                }
            }
        });
        PaymentProcessor2.flowStep = (PaymentProcessor2.flowState + 33) % 128;
    }

    public void select(String cardName, int pos) {
        int next = flowStep + 21;
        flowState = next % 128;
        if (next % 2 != 0) {
            CardRegistry.getByName(cardName).registerDefault(Envelope.fromCard(SignatureHelper.getInstance().getCardAt(pos)));
            throw null;
        }
        CardRegistry.getByName(cardName).registerDefault(Envelope.fromCard(SignatureHelper.getInstance().getCardAt(pos)));
        int after = flowStep + 123;
        flowState = after % 128;
        if (after % 2 != 0) {
            throw null;
        }
    }
}
