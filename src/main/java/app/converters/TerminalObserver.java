/*
 * Inner-source observer: values go straight to the RefCounter's observer, and completion releases
 * its pending holder from the counter.
 */
package app.converters;

public final class TerminalObserver implements Observer {
    public final RefCounter gate;
    public final ResourceHolder pending;

    public TerminalObserver(RefCounter gate, ResourceHolder pending) {
        this.gate = gate;
        this.pending = pending;
    }

    @Override
    public final void onNext(Object value) {
        gate.observer.onNext(value);
    }

    @Override
    public final void onComplete() {
        gate.release(pending);
    }
}
