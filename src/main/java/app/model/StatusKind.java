package app.model;

/**
 * The status kinds that FailureMappings' switch table reads; HANDLED is the one the code names.
 */
public enum StatusKind {
    HANDLED
}
