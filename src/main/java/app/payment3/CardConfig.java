package app.payment3;

/**
 * The configuration that a card and its verification run with: a card stored without one, and
 * a verification that names none, get {@link #DEFAULT}.
 */
public enum CardConfig {
    DEFAULT,
    DEFAULT_CONFIG,
    STANDARD;

    /** The value stored for this configuration. */
    public String getValue() {
        return name();
    }

    /** The configuration stored as {@code value}; a value that names none throws. */
    public static CardConfig fromValue(String value) {
        return valueOf(value);
    }

    public static CardConfig deserialize(String value) {
        return fromValue(value);
    }
}
