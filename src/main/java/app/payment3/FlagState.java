package app.payment3;

/** The value FlagStore keeps for a named flag; a flag never set reads as DISABLED. */
public enum FlagState {
    ENABLED,
    DISABLED
}
