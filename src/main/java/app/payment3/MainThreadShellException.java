/*
 * Unchecked exception built from a message; the three constants supply texts for running a shell
 * command, or for waiting on a shell to close or become idle, from the main thread.
 */
package app.payment3;

public class MainThreadShellException extends RuntimeException {
    public static final String MAIN_THREAD_RUN_MSG = "Application attempted to run a shell command from the main thread";
    public static final String MAIN_THREAD_CLOSE_MSG = "Application attempted to wait for a non-idle shell to close on the main thread";
    public static final String MAIN_THREAD_IDLE_MSG = "Application attempted to wait for a shell to become idle on the main thread";

    public MainThreadShellException(String message) {
        super(message);
    }
}
