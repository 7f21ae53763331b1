/*
 * Tracks a disposed flag and an optional action that dispose runs once and then clears; both
 * methods lock the instance.
 */
package app.converters;

public class Disposable {
    public Runnable action;
    public boolean disposed;

    public Disposable() {
        this.disposed = false;
    }

    /**
     * Leaves action null and disposed false, the field defaults.
     */
    public Disposable(int unused) {
    }

    public synchronized void dispose() {
        Runnable action = this.action;
        if (action != null) {
            action.run();
            this.action = null;
        }
        disposed = true;
    }

    public final synchronized boolean isDisposed() {
        return disposed;
    }
}
