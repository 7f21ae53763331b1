/*
 * Keeps one shared session starter that schedules a service request for a card's account when
 * started. getInstance creates the instance on first use and writes the given type and account
 * into it on every call, so later callers replace what earlier ones set. start passes those fields
 * to registerService, which builds the request and hands it to the task scheduler. getResult
 * reports a fixed session-started payload.
 */
package app.payment3;

import java.util.HashMap;

public final class SessionStarter extends ApduBase {
    // Control-flow counters
    private static int flowSeed = 1;
    private static int flowCounter;
    private static SessionStarter instance;
    private int type;
    private PaymentCard2 account;

    private SessionStarter() {
        // The shared session store parses results for this operation.
        this.responseParser = SessionStore.getInstance();
    }

    private void setAccount(PaymentCard2 account) {
        int i = flowCounter + 109;
        flowSeed = i % 128;
        int i1 = i % 2;
        this.account = account;
        if (i1 == 0) {
            int i2 = 47 / 0;
        }
    }

    public static SessionStarter getInstance(int type, PaymentCard2 account) {
        flowCounter = (flowSeed + 93) % 128;
        if (instance == null) {
            instance = new SessionStarter();
            flowCounter = (flowSeed + 71) % 128;
        }
        instance.setType(type);
        instance.setAccount(account);
        return instance;
    }

    /**
     * Maps AmountLimitValidator to a request built from the type and the card account's
     * identifier. A ScheduleException makes this return false instead of propagating.
     */
    public boolean registerService(int type, CardInfo2 cardData) {
        HashMap<Class, BaseRequest> hashMap = new HashMap<>();
        hashMap.put(AmountLimitValidator.class, new ServiceRequest(type, cardData.getAccount().getIdentifier()));
        try {
            TaskScheduler.getInstance().schedule(hashMap);
        } catch (ScheduleException e) {
            return false;
        }
        int i = flowSeed + 37;
        flowCounter = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return true;
    }

    public void setType(int type) {
        int i1 = flowSeed + 13;
        int i2 = i1 % 128;
        flowCounter = i2;
        int i3 = i1 % 2;
        this.type = type;
        if (i3 != 0) {
            int i4 = 61 / 0;
        }
        i2 += 73;
        flowSeed = i2 % 128;
    }

    @Override
    public boolean start() {
        flowCounter = (flowSeed + 39) % 128;
        boolean start = registerService(this.type, this.account);
        int i = flowCounter + 81;
        flowSeed = i % 128;
        if (i % 2 == 0) {
            int i1 = 44 / 0;
        }
        return start;
    }

    @Override
    public Object getResult() {
        flowSeed = (flowCounter + 89) % 128;
        Payload resultCode = getResultCode();
        int i = flowCounter + 73;
        flowSeed = i % 128;
        if (i % 2 == 0) {
            throw null;
        }
        return resultCode;
    }

    /**
     * Returns SESSION_STARTED whatever start returned.
     */
    public Payload getResultCode() {
        flowCounter = (flowSeed + 117) % 128;
        Payload payload = Payload.SESSION_STARTED;
        int i = flowSeed + 103;
        flowCounter = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
        return payload;
    }
}
