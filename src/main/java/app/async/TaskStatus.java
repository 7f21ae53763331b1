/*
 * Outcomes a task can report; FINISHED and CANCEL back HandlerExecutor's two shared results.
 */
package app.async;

public enum TaskStatus {
    FINISHED,
    RETRY,
    CANCEL
}
