/*
 * Unit of work that reports its outcome as a TaskResult when run.
 */
package app.async;

import scheduling.TaskResult;

public interface Task {
    TaskResult run();
}
