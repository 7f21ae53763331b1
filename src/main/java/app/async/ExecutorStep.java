/*
 * Runnable that keeps a HandlerExecutor, a Task and a long start value, fixed at construction so
 * each step carries its own task and start value.
 */
package app.async;

import protect.runtime.ClassInitializer;

public final class ExecutorStep implements Runnable {
    public final HandlerExecutor executor;
    public final Task task;
    public final long startTime;

    static {
        ClassInitializer.onInitialize(ExecutorStep.class);
    }

    public ExecutorStep(HandlerExecutor executor, Task task, long startTime) {
        this.executor = executor;
        this.task = task;
        this.startTime = startTime;
    }

    @Override
    public final native void run();
}
