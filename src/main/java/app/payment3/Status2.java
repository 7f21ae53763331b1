package app.payment3;

/**
 * The status of a Constant, set from the first byte of its tag.
 */
public enum Status2 {
    READY,
    PENDING
}
