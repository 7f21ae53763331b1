package app.payment3;

/**
 * State of the engine's device key: RsaKeyHelper keeps it and answers it as a one-byte status
 * code, which VerificationSession reads back with fromByte.
 */
public enum KeyState {
    UNINITIALIZED((byte) 0),
    IDLE((byte) 1),
    OPEN_OK((byte) 2),
    DECRYPT_READY((byte) 3),
    UNAVAILABLE((byte) 4),
    KEY_LOST((byte) 5),
    ERROR((byte) 6),
    FAILED((byte) 7);

    private final byte code;

    KeyState(byte code) {
        this.code = code;
    }

    public byte getCode() {
        return code;
    }

    public static KeyState fromByte(byte code) {
        for (KeyState state : values()) {
            if (state.code == code) {
                return state;
            }
        }
        return FAILED;
    }
}
