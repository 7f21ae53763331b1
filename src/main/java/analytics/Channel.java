package analytics;

/**
 * The path an analytics event comes from; the second argument of Analytics.create.
 */
public enum Channel {
    ALTERNATE,
    BACKGROUND,
    BUFFERED,
    CALLBACK,
    CHANNEL_A,
    CRYPTO,
    DB,
    DEFAULT,
    DEFAULT_MODE,
    ENCRYPT,
    ENCRYPT_MODE,
    ERROR,
    FAILURE,
    FALLBACK,
    INBOUND,
    MODE_A,
    MODE_B,
    MODE_C,
    NFC,
    NORMAL,
    NOTIFICATION,
    ONE,
    ONLINE,
    OUTBOUND,
    PAYMENT,
    PRIMARY,
    READ,
    REQUEST,
    SECONDARY,
    SECURE,
    STANDARD,
    WORKER,
    NATIVE
}
