/*
 * Disposable that owns other disposables and disposes them together with itself. add2, replace and
 * dispose all lock the holder, so adding, replacing and disposing never interleave.
 */
package app.converters;

import java.util.ArrayList;
import java.util.List;

// Mode 0 keeps a list of disposables, mode 1 keeps a single one.
public final class ResourceHolder extends Disposable {

    public final int mode;
    public Object items;

    public ResourceHolder(int mode) {
        super();
        this.mode = mode;
        // Any mode other than 1 gets a list; mode 1 starts with items null.
        if (mode != 1) {
            items = new ArrayList<Disposable>();
        }
    }

    private synchronized void disposeAll() {
        // Iterates over a copy, so removing from items inside the loop cannot break the iteration.
        for (Disposable item : new ArrayList<>((List<Disposable>) items)) {
            item.dispose();
            ((List<Disposable>) items).remove(item);
        }
        super.dispose();
    }

    @Override
    public final void dispose() {
        synchronized (this) {
            switch (mode) {
                case 0:
                    disposeAll();
                    break;
                default:
                    synchronized (this) {
                        Disposable old = (Disposable) items;
                        // A second dispose finds items null and the holder already disposed, so it
                        // does nothing.
                        if (!isDisposed()) {
                            super.dispose();
                            items = null;
                        }
                        if (old != null) {
                            old.dispose();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * List mode only, since items is cast to List. Already-disposed arguments are ignored; if the
     * holder itself is disposed, the argument is disposed at once instead of being stored.
     */
    public final synchronized void add2(Disposable disposable) {
        if (disposable.isDisposed()) {
            return;
        }
        if (isDisposed()) {
            disposable.dispose();
        } else {
            ((List<Disposable>) items).add(disposable);
        }
    }

    public final synchronized void replace(Disposable disposable) {
        // Overwrites the previous item without disposing it; a disposed holder disposes the
        // newcomer instead.
        if (!isDisposed()) {
            items = disposable;
        } else {
            disposable.dispose();
        }
    }
}
