/*
 * Executor built on an Android Handler and a SerialExecutor, with a running flag that starts false
 * and an initially empty pending list. Two shared TaskResult values stand for a finished and a
 * cancelled outcome.
 */
package app.async;

import android.os.Handler;

import protect.runtime.ClassInitializer;

import scheduling.TaskResult;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public final class HandlerExecutor implements Executor {
    public final Handler handler;
    public final Executor delegate;
    public boolean running = false;
    public final ArrayList pending = new ArrayList();
    public static final TaskResult RESULT_FINISHED;
    public static final TaskResult RESULT_CANCELLED;

    static {
        ClassInitializer.onInitialize(HandlerExecutor.class);
        // Both results use -1 as their long value and are built once at class load, so every
        // caller shares the same two objects.
        RESULT_FINISHED = new TaskResult(TaskStatus.FINISHED, -1L);
        RESULT_CANCELLED = new TaskResult(TaskStatus.CANCEL, -1L);
    }

    public HandlerExecutor(Handler handler, SerialExecutor delegate) {
        this.handler = handler;
        this.delegate = delegate;
    }

    public static native TaskResult a();

    public final native void b(boolean value);

    @Override
    public final native void execute(Runnable runnable);
}
