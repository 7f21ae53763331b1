package app.payment3;

/**
 * What an engine operation is done for: the action recorded with a transaction, the purpose a
 * credential is asked for, the profile a lookup wants. {@link #DEFAULT} when the caller names none.
 */
public enum ActionType {
    DEFAULT,
    PAYMENT,
    PRIMARY,
    PROVISION,
    STANDARD,
    TRANSACTION;

    /** The name under which the action is logged and stored. */
    public String getName() {
        return name();
    }
}
