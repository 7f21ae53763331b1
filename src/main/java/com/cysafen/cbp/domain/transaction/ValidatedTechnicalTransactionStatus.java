package com.cysafen.cbp.domain.transaction;

/**
 * Status of a technical transaction as the backend validates it: read from a record's JSON by
 * its name (fromValue) or by its number (fromNumericValue), and written back by its name.
 */
public enum ValidatedTechnicalTransactionStatus {
    PENDING;

    public String getValue() {
        return name();
    }

    /** The status of that name, or null for a value that names none. */
    public static ValidatedTechnicalTransactionStatus fromValue(String value) {
        for (ValidatedTechnicalTransactionStatus status : values()) {
            if (status.name().equals(value)) {
                return status;
            }
        }
        return null;
    }

    /** The status of that number, or null for a value that is no status's number. */
    public static ValidatedTechnicalTransactionStatus fromNumericValue(String value) {
        try {
            int number = Integer.parseInt(value);
            return number >= 0 && number < values().length ? values()[number] : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
