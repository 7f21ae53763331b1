/*
 * Task wrapping one Runnable given at construction, so a plain Runnable can be used where a Task
 * is expected.
 */
package app.async;

import protect.runtime.ClassInitializer;

import scheduling.TaskResult;

public final class RunnableTask implements Task {
    public final Runnable runnable;

    static {
        ClassInitializer.onInitialize(RunnableTask.class);
    }

    public RunnableTask(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public final native TaskResult run();
}
