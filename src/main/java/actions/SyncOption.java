/*
 * Declares three shared SyncOption instances that differ only by identity, since the class has no
 * state.
 */
package actions;

public final class SyncOption extends SyncOptionBase {
    public static final SyncOption first = new SyncOption();
    public static final SyncOption second = new SyncOption();
    public static final SyncOption third = new SyncOption();
}
