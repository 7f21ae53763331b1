package app.payment3;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.TimeUnit;
import a.ValueUtils;

public final class TimeoutTimer {
    // Integrity counters updated on every call.
    private static int tock;
    public static final long TIMEOUT_MILLIS;
    private static int tick;

    public interface TimeoutListener {
        void onTimeout();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private TimeoutListener callback;
    private final Runnable timeoutTask = new Runnable() {

        private static int taskTick = 1;
        private static int taskTock;

        @Override
        public void run() {
            taskTick = (taskTock + 95) % 128;
            if (!ValueUtils.containsNull(getCallback(TimeoutTimer.this))) {
                taskTick = (taskTock + 9) % 128;
                getCallback(TimeoutTimer.this).onTimeout();
                taskTock = (taskTick + 43) % 128;
            }
            taskTock = (taskTick + 3) % 128;
        }
    };

    static {
        tick = 1;
        TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(60L);
        tick = (tock + 23) % 128;
    }

    public static TimeoutListener getCallback(TimeoutTimer timeoutTimer) {
        int seed = tock;
        tick = (seed + 15) % 128;
        TimeoutListener listener = timeoutTimer.callback;
        int next = seed + 75;
        tick = next % 128;
        if (next % 2 == 0) {
            int unused = 65 / 0;
        }
        return listener;
    }

    public void start(long timeoutMs, TimeoutListener callback) {
        int next = tick + 89;
        tock = next % 128;
        this.callback = callback;
        handler.removeCallbacks(timeoutTask);
        handler.postDelayed(timeoutTask, timeoutMs);
        if (next % 2 != 0) {
            throw null;
        }
    }
}
