package app.payment3;

/**
 * What a {@link CardException} reports: nothing specific, an error code, a code pair, or the card
 * profile that caused it.
 */
public enum ErrorType {
    GENERIC,
    CODE,
    CODE_PAIR,
    PROFILE
}
