package core;

/**
 * The kinds of engine request: the kind a pending request or action message carries to the
 * backend (app.payment3 calls it Card or Account), and the kind a push message names. BaseRequest2
 * holds back the failed calls of the first five for a while; their names are those that
 * BaseRequest2's list gives them.
 */
public enum Card {
    MACRON,
    CARON,
    CIRCUMFLEX,
    BOTTOM_HALF_O,
    TRIANGULAR_COLON,
    DEFAULT,
    DEFAULT_TYPE,
    DEFAULT_ACCOUNT,
    ANONYMOUS,
    TYPE,
    TYPE_B,
    SELECTED,
    FINGERPRINT_CARD,
    PIN_CARD,
    TRANSACTIONS,
    VTS_PENDING,
    MASTERCARD_PENDING,
    PAYMENT_START,
    PAYMENT_CANCEL,
    /** A kind that a push message names and the engine does not know. */
    UNKNOWN;

    /** The kind's id, as the backend and the push messages name it. */
    public String getId() {
        return name();
    }

    /** The kind named by the id, or UNKNOWN. */
    public static Card of(String id) {
        for (Card kind : values()) {
            if (kind.getId().equals(id)) {
                return kind;
            }
        }
        return UNKNOWN;
    }

    public boolean isValid() {
        return this != UNKNOWN;
    }
}
