/*
 * Turns an input into either a combined subscription or an Observable, depending on kind. With
 * kind 0, the input is an Observer, and one gate links it to both upstream and other. Any other
 * kind treats other as a Condition that decides whether the input becomes a one-value Observable
 * or an empty one.
 */
package app.converters;

import app.core.Condition;

import java.util.concurrent.atomic.AtomicInteger;

public final class ConditionalMapper implements Mapper {

    public final int kind;
    public final Observable upstream;
    public final Object other;

    public ConditionalMapper(Observable upstream, Object other, int kind) {
        this.kind = kind;
        this.upstream = upstream;
        this.other = other;
    }

    @Override
    public final Object apply(Object input) {
        int k = this.kind;
        Object other = this.other;
        Object disposable;
        switch (k) {
            case 0:
                Observer downstream = (Observer) input;
                // A new counter starting at 0 is made on each call and is shared by the single
                // gate that both sources feed.
                AtomicInteger counter = new AtomicInteger(0);
                ResourceHolder holder = new ResourceHolder(0);
                CompletionGate gate = new CompletionGate(downstream, counter);
                Disposable d1 = upstream.subscribe(gate);
                // Each Disposable goes into one holder, so disposing the returned holder covers
                // both subscriptions; upstream is subscribed before other.
                holder.add2(d1);
                Disposable d2 = ((Observable) other).subscribe(gate);
                holder.add2(d2);
                disposable = holder;
                break;
            default:
                // For any nonzero kind, other must be a Condition, or this cast throws
                // ClassCastException.
                if (((Condition) other).apply(input)) {
                    ConverterUtils utils = new ConverterUtils();
                    utils.value = input;
                    disposable = new Observable(utils);
                } else {
                    disposable = Observable.empty();
                }
                break;
        }
        return disposable;
    }
}
