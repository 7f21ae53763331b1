/*
 * Extends the contactless session with a fluent builder whose methods add steps through the
 * inherited state machine and return the same instance so calls can be chained. Each constructor
 * sets a one-byte zero terminal id and CVM rule C as extra data, then starts the flow. Later calls
 * append a length or nonce, load services, or swap the extra data for rule A or D. getFlowResult
 * hands back whatever the state machine produced. The two static counters are shared by every
 * instance and factory, and each call rewrites one of them from the other modulo 128.
 */
package app.payment3;

import a.Context2;

public class ApduBuilder extends ContactlessSession {

    private static int stateCounter;
    private static final byte PADDING = 0;
    private static int stateIndex = 1;

    public ApduBuilder(Context2 context, ApduOptions options, byte[] key) {
        super(context, options, key);
        terminalId = new byte[]{0};
        extraData = getCvmRuleC();
        // The options constructor runs startFlow and then prepareFlow; the key-only constructor
        // runs only startFlow.
        stateMachine.startFlow();
        stateMachine.prepareFlow();
    }

    public static ApduBuilder createDefault(Context2 context, byte[] key) {
        // Goes through the key-only constructor, so initConfig runs and prepareFlow does not. With
        // stateIndex still at its initial 1, next is 64, which is even, so the builder is
        // returned.
        ApduBuilder builder = new ApduBuilder(context, key);
        int next = stateIndex + 63;
        stateCounter = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return builder;
    }

    public static ApduBuilder create(Context2 context, ApduOptions options, byte[] key) {
        ApduBuilder builder = new ApduBuilder(context, options, key);
        int next = stateCounter + 1;
        stateIndex = next % 128;
        if (next % 2 == 0) {
            int failure = 31 / 0;
        }
        return builder;
    }

    public ApduBuilder(Context2 context, byte[] key) {
        super(context, key);
        // initConfig runs after the superclass constructor and before the terminal id, extra data
        // and flow start are set.
        initConfig();
        terminalId = new byte[]{0};
        extraData = getCvmRuleC();
        stateMachine.startFlow();
    }

    public ApduBuilder addLength() {
        int next = stateIndex + 11;
        stateCounter = next % 128;
        if (next % 2 != 0) {
            stateMachine.appendLength();
            throw null;
        }
        stateMachine.appendLength();
        stateCounter = (stateIndex + 113) % 128;

        return this;
    }

    public ApduBuilder initServices() {
        stateCounter = (stateIndex + 5) % 128;
        stateMachine.loadServices();
        // Loading services replaces whatever extra data was set earlier with rule A.
        extraData = getCvmRuleA();
        int next = stateIndex + 79;
        stateCounter = next % 128;
        if (next % 2 != 0) {
            int failure = 55 / 0;
        }
        return this;
    }

    public ApduBuilder addNonce() {
        int next = stateCounter + 89;
        stateIndex = next % 128;
        if (next % 2 == 0) {
            stateMachine.appendNonce();
            extraData = getCvmRuleA();
            throw null;
        }
        stateMachine.appendNonce();
        extraData = getCvmRuleA();
        int after = stateCounter + 59;
        stateIndex = after % 128;
        if (after % 2 == 0) {
            throw null;
        }
        return this;
    }

    public ApduBuilder defaultCvmType() {
        int next = stateIndex + 89;
        stateCounter = next % 128;
        if (next % 2 != 0) {
            extraData = getCvmRuleD();
            throw null;
        }
        extraData = getCvmRuleD();
        stateIndex = (stateCounter + 35) % 128;

        return this;
    }

    @Override
    public byte[] getFlowResult() {
        stateIndex = (stateCounter + 95) % 128;
        // The byte array comes straight from the state machine and is returned as it is.
        byte[] result = stateMachine.takeResult();
        stateIndex = (stateCounter + 115) % 128;
        return result;
    }
}
