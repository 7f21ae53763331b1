package app.payment3;

/**
 * The format of the value stored under a Constant's tag.
 */
public enum ConstantKind {
    NUMERIC,
    BINARY,
    TEXT,
    DOL
}
