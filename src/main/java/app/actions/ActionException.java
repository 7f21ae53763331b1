/*
 * Checked exception type for actions; it declares no members of its own.
 */
package app.actions;

public final class ActionException extends Exception {
}
