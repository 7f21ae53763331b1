package app.payment3;

/**
 * The outcome code that a check of a check chain (a BaseRecord) gives as its value.
 */
public enum Payload {
    ABORTED,
    APPROVED,
    BAD_CLASS,
    BAD_LENGTH,
    BAD_STATUS,
    BLOCKED,
    CANCELLED,
    COMPLETE,
    DEFAULT,
    ELIGIBLE,
    EMPTY,
    END,
    ERROR,
    FAILED,
    FAILURE,
    INCOMPLETE,
    INITIAL,
    INVALID,
    LEAF,
    MISMATCH,
    OK,
    PENDING,
    REJECTED,
    REQUIRES_AUTH,
    REQUIRES_PIN,
    RETRY,
    SESSION_STARTED,
    TIMED_OUT,
    VALID
}
