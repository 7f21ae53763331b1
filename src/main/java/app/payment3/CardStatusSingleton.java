package app.payment3;

import java.util.Arrays;

public final class CardStatusSingleton extends BaseResult {

    // Rolling counters; their parity picks the branches taken below.
    private static int round;
    private static int seed = 1;
    private static CardStatusSingleton instance;
    private CardSession session;

    public static CardStatusSingleton getInstance(byte[] response, CardSession transaction) {
        seed = (round + 19) % 128;
        if (instance == null) {
            instance = new CardStatusSingleton();
            seed = (round + 13) % 128;
        }
        instance.setResponse(response);
        instance.setSession(transaction);
        return instance;
    }

    public void setSession(CardSession session) {
        seed = (round + 111) % 128;
        this.session = session;
        round = (seed + 101) % 128;
    }

    @Override
    public boolean isSupported() {
        CardRecord aid = this.session.getContext().getCard().getProfile().getRecord();
        if (Arrays.equals(getResponse(), aid.getKeyA())) {
            if (aid.getKeyA() != null) {
                round = (seed + 47) % 128;
                if (round % 2 != 0) {
                    aid.getKeyC();
                    throw null;
                }
                if (aid.getKeyC() != null) {
                    return true;
                }
            }
            return false;
        }
        if (aid.getKeyV() != null) {
            round = (seed + 59) % 128;
            if (Arrays.equals(getResponse(), aid.getKeyV()) && (aid.getKeyV() == null || aid.getKeyW() == null || aid.getKeyW().length == 0)) {
                round = (seed + 49) % 128;
                return false;
            }
        }
        return true;
    }

    @Override
    public Object getValue() {
        round = (seed + 15) % 128;
        PaymentStatus status = getDefaultResult();
        round = (seed + 89) % 128;
        return status;
    }

    public PaymentStatus getDefaultResult() {
        round = (seed + 97) % 128;
        PaymentStatus paymentStatus = PaymentStatus.DEFAULT;
        seed = (round + 57) % 128;
        if (seed % 2 == 0) {
            throw null;
        }
        return paymentStatus;
    }
}
