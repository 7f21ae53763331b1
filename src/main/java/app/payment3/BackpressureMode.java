/*
 * Enumerates five backpressure modes: MISSING, ERROR, BUFFER, DROP and LATEST.
 */
package app.payment3;

public enum BackpressureMode {
    MISSING,
    ERROR,
    BUFFER,
    DROP,
    LATEST
}
