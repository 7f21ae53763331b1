/*
 * Changes where subscription or delivery runs. Kind 0 defers subscribing to the source into a
 * SubscribeTask passed to upstream.runOnMainThread. Other kinds subscribe at once but route every
 * event through a ForwardingObserver. In both cases the returned holder is the single handle for
 * disposing.
 */
package app.converters;

public final class SwitchMapper implements Mapper {

    public final int kind;
    public final Observable source;
    public final ConverterUtils upstream;

    public SwitchMapper(Observable source, ConverterUtils upstream, int kind) {
        this.kind = kind;
        this.source = source;
        this.upstream = upstream;
    }

    public final Disposable subscribe(Observer observer) {
        switch (this.kind) {
            case 0:
                ResourceHolder holder = new ResourceHolder(0);
                SubscribeTask task = new SubscribeTask(this, holder, observer, 0);
                Disposable future = upstream.runOnMainThread(task);
                // Holds the scheduled task's handle and, once the task runs, the source
                // subscription, so one dispose reaches whichever exists.
                holder.add2(future);
                return holder;
            default:
                ResourceHolder h = new ResourceHolder(1);
                ForwardingObserver fwd = new ForwardingObserver(this, h, observer);
                Disposable sub = source.subscribe(fwd);
                h.replace(sub);
                return h;
        }
    }

    @Override
    public final Object apply(Object input) {
        switch (this.kind) {
            case 0:
                return subscribe((Observer) input);
            default:
                return subscribe((Observer) input);
        }
    }
}
