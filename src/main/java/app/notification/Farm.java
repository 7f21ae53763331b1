/*
 * Single-constant enum whose only value is FARM.
 */
package app.notification;

public enum Farm {
    FARM
}
