/*
 * Executor holding an ExecutorService delegate, an initially empty ArrayDeque and an active flag
 * that starts false, so a new instance begins idle.
 */
package app.async;

import protect.runtime.ClassInitializer;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

public final class SerialExecutor implements Executor {
    public final Executor delegate;
    public final ArrayDeque tasks = new ArrayDeque();
    public boolean active = false;

    static {
        ClassInitializer.onInitialize(SerialExecutor.class);
    }

    public SerialExecutor(ExecutorService delegate) {
        this.delegate = delegate;
    }

    public final native void a();

    @Override
    public final native void execute(Runnable runnable);
}
