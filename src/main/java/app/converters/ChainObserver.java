/*
 * Maps each incoming value to an inner Observable and subscribes a TerminalObserver to it,
 * counting every inner source in the shared RefCounter. The downstream completes only after the
 * outer source and every inner one have released the counter. Once the holder in source.i is
 * disposed, values are no longer mapped and this observer releases its own slot instead.
 */
package app.converters;

import com.google.firebase.messaging.t_2;

public final class ChainObserver extends AbstractObserver {

    public final t_2 source;
    public final RefCounter gate;
    public final ResourceHolder pending;

    public ChainObserver(t_2 source, RefCounter gate, ResourceHolder pending) {
        this.source = source;
        this.gate = gate;
        this.pending = pending;
    }

    @Override
    public final void onNext(Object value) {
        if (!((ResourceHolder) source.i).isDisposed()) {
            Observable product = (Observable) ((Mapper) source.k).apply(value);
            RefCounter gate = this.gate;
            // Incremented before subscribing so a synchronous inner completion cannot drive the
            // count to zero early; for example, the outer source plus two values gives 3.
            gate.active.getAndIncrement();
            ResourceHolder holder = new ResourceHolder(1);
            TerminalObserver terminal = new TerminalObserver(gate, holder);
            Disposable sub = product.subscribe(terminal);
            holder.replace(sub);
        } else {
            ResourceHolder inner = this.pending;
            inner.dispose();
            gate.release(inner);
        }
    }

    @Override
    public final void onComplete() {
        gate.release(pending);
    }
}
