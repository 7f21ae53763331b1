/*
 * Abstract type with no members, accepted and ignored by PrintingExceptionHandler's constructor.
 */
package app.trace;

public abstract class TaskRunnerAccess {
}
