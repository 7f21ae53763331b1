/*
 * Runnable with two jobs chosen by kind. Kind 0 delivers value to a ForwardingObserver's
 * downstream unless that observer's gate holder is disposed by then. Any other kind removes value,
 * as an Observer, from a FetchEligibleCardsContinuation's observers list.
 */
package app.converters;

public final class OnNextTask implements Runnable {

    public final int kind;
    public final Observer source;
    public final Object value;

    public OnNextTask(Observer source, Object value, int kind) {
        this.kind = kind;
        this.source = source;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ForwardingObserver fwd = (ForwardingObserver) source;
                if (!fwd.gate.isDisposed()) {
                    fwd.downstream.onNext(value);
                }
                break;
            default:
                boolean remove = false;
                FetchEligibleCardsContinuation cont = (FetchEligibleCardsContinuation) source;
                synchronized (cont) {
                    // The size is read under the continuation's lock, so removal is attempted only
                    // when the list has at least one entry.
                    remove = cont.observers.size() > 0;
                }
                if (remove) {
                    ((FetchEligibleCardsContinuation) source).observers.remove((Observer) value);
                }
                break;
        }
    }
}
