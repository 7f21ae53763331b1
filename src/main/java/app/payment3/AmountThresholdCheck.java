/*
 * Holds one shared check that decides whether a payment step applies, based either on a card mode
 * flag or on the authorized amount compared with the card's CVM required amount. getInstance
 * points the single instance at the given session and transaction data on every call, so
 * isSupported reads whatever the most recent caller supplied. The stored PaymentStatus is written
 * through setResult and read back through getResult or getValue; isSupported leaves it unchanged.
 */
package app.payment3;

import com.cysafen.cbp.wallet.common.model.TransactionData;

public class AmountThresholdCheck extends BaseResult {
    /**
     * Single shared instance; each getInstance call overwrites its session and transaction data,
     * so two callers cannot hold separate contexts at the same time.
     */
    private static AmountThresholdCheck instance;
    /**
     * Static branch values shared by every method, mixed on each call and kept below 128 by the
     * modulo.
     */
    private static int branchState = 1;
    private static int branchCounter = 0;
    private CardSession session;
    private TransactionData transactionData;
    private PaymentStatus result;

    public static AmountThresholdCheck getInstance(CardSession context, TransactionData eventData) {
        branchState = (branchCounter + 99) % 128;

        if (instance == null) {
            instance = new AmountThresholdCheck();
        }
        instance.setContext(context);
        instance.setTransactionData(eventData);
        AmountThresholdCheck current = instance;
        int tail = branchState + 27;
        branchCounter = tail % 128;
        if (tail % 2 != 0) {
            throw null;
        }
        return current;
    }

    public void setResult(PaymentStatus status) {
        int state = branchState;
        int next = state + 111;
        branchCounter = next % 128;
        int parity = next % 2;
        this.result = status;
        if (parity != 0) {
            throw null;
        }
        state += 103;
        branchCounter = state % 128;
        if (state % 2 != 0) {
            throw null;
        }
    }

    @Override
    public boolean isSupported() {
        int entry = branchState + 15;
        branchCounter = entry % 128;
        boolean requiresVerification;
        if ((entry % 2 != 0)) {
            requiresVerification = (CardRegistry.getMode() | 26) != 0;
        } else {
            requiresVerification = (CardRegistry.getMode() & 32) != 0;
        }
        // When the mode bit is clear, the answer comes from the amount comparison, which is
        // strictly less-than: a decoded authorized amount of 1500 against a required amount of
        // 5000 counts as below the limit, while 5000 against 5000 does not.
        if (!requiresVerification) {
            boolean belowThreshold = false;
            // The limit is read from the verifier configuration behind the bound session, so
            // setContext must already have run, as getInstance ensures.
            int cvmReqAmount = this.session.getPayload().getVerifier().getConfiguration().getCvmLimits().getCvmRequiredAmount();
            if (((Base64Codec.decodeAmount(this.transactionData.getAmountAuthorized()) < cvmReqAmount))) {
                int next = branchState + 51;
                int nextCounter = next % 128;
                branchCounter = nextCounter;
                belowThreshold = next % 2 == 0;
                nextCounter += 107;
                branchState = nextCounter % 128;
            }
            return belowThreshold;
        }
        return requiresVerification;
    }

    @Override
    public Object getValue() {
        int entry = branchCounter + 107;
        branchState = entry % 128;
        if ((entry % 2 == 0)) {
            getResult();
            throw null;
        }
        return getResult();
    }
    
    public void setContext(CardSession session) {
        int state = branchState;
        int next = state + 3;
        branchCounter = next % 128;
        int parity = next % 2;
        this.session = session;
        if (parity != 0) {
            throw null;
        }
        state += 23;
        branchCounter = state % 128;
        if (state % 2 != 0) {
            throw null;
        }
    }

    public PaymentStatus getResult() {
        branchState = (branchCounter + 1) % 128;
        PaymentStatus paymentStatus = this.result;
        branchCounter = (branchState + 9) % 128;
        return paymentStatus;
    }

    public void setTransactionData(TransactionData data) {
        int entry = branchState + 71;
        int next = entry % 128;
        branchCounter = next;
        int parity = entry % 2;
        this.transactionData = data;
        if (parity != 0) {
            int f = 50 / 0;
        }
        next += 85;
        branchState = next % 128;
        if (next % 2 == 0) {
            throw null;
        }
    }
}
