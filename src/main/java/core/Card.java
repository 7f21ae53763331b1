package core;

/**
 * The kinds of engine request whose failed calls BaseRequest2 holds back for a while. The names
 * are those that BaseRequest2's list gives them.
 */
public enum Card {
    MACRON,
    CARON,
    CIRCUMFLEX,
    BOTTOM_HALF_O,
    TRIANGULAR_COLON
}
