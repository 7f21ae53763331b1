package app.payment3;

/**
 * The outcome that one of the engine's payment checks reports.
 */
public enum PaymentStatus {
    DEFAULT,
    OK,
    SUCCESS,
    ACCEPTED,
    PROCESSED,
    COMPLETED,
    PENDING,
    WARNING,
    DECLINED,
    REJECTED,
    BLOCKED,
    ERROR,
    PROCESSING_ERROR,
    UNKNOWN,
    INVALID,
    INVALID_TAG,
    INVALID_RANGE,
    INVALID_HEADER,
    INVALID_LENGTH,
    NO_MATCHING_VALUE,
    FLAG_MISMATCH,
    MISMATCH,
    STATUS_BIT_MISSING,
    INCOMPLETE_PROFILE
}
