/*
 * Names three overflow policies: ERROR, DROP_OLDEST and DROP_LATEST.
 */
package app.payment3;

public enum OverflowPolicy {
    ERROR,
    DROP_OLDEST,
    DROP_LATEST
}
