/*
 * Hands each event to owner.upstream.runOnMainThread instead of calling downstream directly;
 * values go through OnNextTask, which drops them once gate is disposed.
 */
package app.converters;

import app.tasks.Completion;

public final class ForwardingObserver implements Observer {

    public final SwitchMapper owner;
    public final ResourceHolder gate;
    public final Observer downstream;

    public ForwardingObserver(SwitchMapper owner, ResourceHolder gate, Observer downstream) {
        this.owner = owner;
        this.gate = gate;
        this.downstream = downstream;
    }

    @Override
    public final void onComplete() {
        owner.upstream.runOnMainThread(new Completion(2, this));
    }

    @Override
    public final void onNext(Object value) {
        owner.upstream.runOnMainThread(new OnNextTask(this, value, 0));
    }
}
