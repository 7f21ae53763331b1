/*
 * Runnable that bundles an ExecutorStep, a Task and a long delay, all final and set together in
 * the constructor.
 */
package app.async;

import protect.runtime.ClassInitializer;

public final class DelayedStep implements Runnable {
    public final ExecutorStep inner;
    public final Task next;
    public final long delay;

    static {
        ClassInitializer.onInitialize(DelayedStep.class);
    }

    public DelayedStep(ExecutorStep innerStep, Task task, long delay) {
        this.inner = innerStep;
        this.next = task;
        this.delay = delay;
    }

    @Override
    public final native void run();
}
