package app.payment3;

import a.ValueUtils;

public class VerificationSession {
    private static VerificationSession instance;
    private KeyState state;
    private static int sequence = 1;
    private static int marker = 0;

    public VerificationSession() {
        reset();
    }
    public static VerificationSession getInstance() {
        int step = marker + 83;
        sequence = step % 128;
        if (step % 2 == 0 ? ValueUtils.containsNull(instance) : ValueUtils.containsNull(instance)) {
            instance = new VerificationSession();
        }
        VerificationSession current = instance;
        int next = sequence + 105;
        marker = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return current;
    }

    public KeyState getState() {
        int step = marker + 53;
        sequence = step % 128;
        int parity = step % 2;
        KeyState current = state;
        if (parity == 0) {
            int trap = 23 / 0;
        }
        return current;
    }

    public void reset() {
        int step = marker + 77;
        sequence = step % 128;
        if (step % 2 == 0) {
            state = KeyState.IDLE;
            throw null;
        }
        state = KeyState.IDLE;
    }

    public void verify(byte[] state, byte[] data) {
        int step = marker + 61;
        sequence = step % 128;
        byte[] response;
        if (step % 2 == 0) {
            reset();
            RsaKeyHelper.getInstance();
            response = SecureCryptoService.getInstance().computeDataBlock(state, data);
            int trap = 87 / 0;
            if (response == null) {
                this.state = KeyState.FAILED;
                sequence = (marker + 19) % 128;
                return;
            }
        } else {
            reset();
            RsaKeyHelper.getInstance();
            response = SecureCryptoService.getInstance().computeDataBlock(state, data);
            if (response == null) {
                this.state = KeyState.FAILED;
                sequence = (marker + 19) % 128;
                return;
            }
        }
        if (response.length == 1) {
            int next = marker + 95;
            sequence = next % 128;
            this.state = KeyState.fromByte(next % 2 == 0 ? response[1] : response[0]);
        } else {
            this.state = KeyState.FAILED;
        }
        sequence = (marker + 19) % 128;
    }
}
