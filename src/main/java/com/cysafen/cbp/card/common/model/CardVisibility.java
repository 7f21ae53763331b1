package com.cysafen.cbp.card.common.model;

/**
 * Whether the wallet shows a card; a card stored without a visibility has the default one.
 */
public enum CardVisibility {
    DEFAULT,
    VISIBLE;

    /** The value stored for this visibility. */
    public String getValue() {
        return name();
    }

    /** The visibility stored as {@code value}; a value that names none throws. */
    public static CardVisibility fromValue(String value) {
        return valueOf(value);
    }
}
