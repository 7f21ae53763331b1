package app.payment3;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs the engine's session callbacks one at a time, off the caller's thread. Each callback works
 * for one session state; a new callback for a state replaces the one still waiting, and the value
 * the last run returned is kept under its state, where getSetting reads it and the next callback
 * of that state finds it as its payload.
 */
public final class PaymentCore {

    public enum SessionState {
        STATE_A, CARD_STATE, ACTIVE
    }

    public enum SessionResult {
        SUCCESS
    }

    /** A unit of work for one session state; execute returns the value kept for that state. */
    public abstract class SessionCallback {
        private final SessionState state;
        private Object payload;

        protected SessionCallback(SessionState state) {
            this.state = state;
        }

        public SessionState getState() {
            return state;
        }

        /** The value kept for this callback's state when it started. */
        public Object getPayload() {
            return payload;
        }

        public abstract Object execute();
    }

    private static PaymentCore instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Map<SessionState, Future<?>> pending = new HashMap<>();
    private final Map<SessionState, Object> results = new HashMap<>();

    private PaymentCore() {
    }

    public static synchronized PaymentCore getInstance() {
        if (instance == null) {
            instance = new PaymentCore();
        }
        return instance;
    }

    public synchronized void enqueue(final SessionCallback callback) {
        final SessionState state = callback.getState();
        Future<?> previous = pending.remove(state);
        if (previous != null) {
            previous.cancel(false);
        }
        pending.put(state, executor.submit(new Runnable() {
            @Override
            public void run() {
                synchronized (PaymentCore.this) {
                    callback.payload = results.get(state);
                }
                Object result = callback.execute();
                synchronized (PaymentCore.this) {
                    results.put(state, result);
                    pending.remove(state);
                }
            }
        }));
    }

    public synchronized void cancel(SessionState state) {
        Future<?> waiting = pending.remove(state);
        if (waiting != null) {
            waiting.cancel(false);
        }
        results.remove(state);
    }

    /** The value kept for the state when it is of the given type, else the default. */
    public synchronized <T> T getSetting(SessionState state, Class<T> type, T defaultValue) {
        Object value = results.get(state);
        Class<?> boxed = type == boolean.class ? Boolean.class : type == int.class ? Integer.class
                : type == long.class ? Long.class : type;
        if (boxed.isInstance(value)) {
            @SuppressWarnings("unchecked")
            T result = (T) value;
            return result;
        }
        return defaultValue;
    }
}
