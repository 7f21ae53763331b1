/*
 * Exception handler that prints each task exception's toString to standard output; the public
 * constructor ignores its argument.
 */
package app.trace;

public final class PrintingExceptionHandler implements TaskRunner.ExceptionHandler {
    private PrintingExceptionHandler() {
    }

    public PrintingExceptionHandler(TaskRunnerAccess access) {
        this();
    }

    @Override
    public void handleException(TaskRunner taskRunner, Exception e) {
        System.out.println(e);
    }
}
