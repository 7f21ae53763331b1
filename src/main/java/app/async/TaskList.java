/*
 * Task holding a HandlerExecutor and its own copy of a list of tasks.
 */
package app.async;

import protect.runtime.ClassInitializer;

import scheduling.TaskResult;

import java.util.ArrayList;
import java.util.List;

public final class TaskList implements Task {
    public final HandlerExecutor executor;
    public final ArrayList tasks;

    static {
        ClassInitializer.onInitialize(TaskList.class);
    }

    public TaskList(HandlerExecutor executor, List tasks) {
        this.executor = executor;
        // Copying means later changes to the caller's list do not reach this TaskList; a null list
        // throws NullPointerException.
        this.tasks = new ArrayList(tasks);
    }

    @Override
    public final native TaskResult run();
}
