/*
 * Deferred work chosen by kind. Kind 0 subscribes the owning SwitchMapper's source with the given
 * observer and adds the result to target, a list holder. Any other kind runs argument as a
 * Runnable unless target is disposed.
 */
package app.converters;

public final class SubscribeTask implements Runnable {

    public final int kind;
    public final Object owner;
    public final Disposable target;
    public final Object argument;

    public SubscribeTask(Object owner, Disposable target, Object argument, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        int k = kind;
        Object arg = argument;
        Disposable target = this.target;
        switch (k) {
            case 0:
                ResourceHolder holder = (ResourceHolder) target;
                SwitchMapper mapper = (SwitchMapper) owner;
                Observer obs = (Observer) arg;
                Disposable disposable = mapper.source.subscribe(obs);
                // If the holder was disposed before this task ran, add2 disposes the new
                // subscription immediately.
                holder.add2(disposable);
                break;
            default:
                if (!target.isDisposed()) {
                    ((Runnable) arg).run();
                }
                break;
        }
    }
}
