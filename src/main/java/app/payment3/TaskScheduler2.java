/*
 * Runs timeouts on the main thread through one Handler bound to the main Looper. The general
 * timeout calls notifyExpired() when it expires, and each per-key timeout calls expireTask(key).
 * restartTimeout() and stopTimeout() post and remove the general task, while scheduleTask() and
 * cancelTask() manage keyed tasks kept in a static map shared by every instance. Delays come from
 * timeoutMillis, and subclasses react by overriding the three hook methods. Static counters are
 * updated by each method and pick branches by parity.
 */
package app.payment3;

import android.os.Handler;
import android.os.Looper;

import com.cysafen.cbp.generic.common.model.CardModel;

import java.util.HashMap;
import java.util.Map;

import flow.FlowMath;
import a.ValueUtils;

public abstract class TaskScheduler2 {
    // Control-flow counters
    private static int flowState = 1;
    /**
     * Keyed tasks are inner-class objects tied to the scheduler that created them, so a key first
     * scheduled on one instance still calls that instance's expireTask() when reposted through
     * another. Entries are reused by later scheduleTask() calls and are not removed by this class.
     */
    private static Map<String, Runnable> pendingTasks = new HashMap<>();
    private static int flowStep;
    protected CardDetails listener;
    public CardModel model;
    /**
     * Delay in milliseconds for both kinds of task, 60000 = 60 s by default; a change affects only
     * tasks posted afterwards.
     */
    protected int timeoutMillis = 60000;
    /**
     * Bound to the main Looper, so every task runs on the main thread whichever thread posts it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * General timeout task; its null key makes run() call notifyExpired().
     */
    private Runnable timeoutTask = new TaskScheduler2.ScheduledTask();

    static {
        int s = flowState;
        int x = (s & 0x3e) + (s | 0x3e);
        int n = ~x + (x << 1);
        flowStep = n % 128;
        if (n % 2 != 0) {
            throw null;
        }
    }

    // Hook run when a keyed task expires; subclasses override it.
    public void expireTask(String key) {
        int s = flowState;
        int x = s & ~0x21 | ~s & 0x21;
        int carry = -(-((s & 0x21) << 1));
        flowStep = (((x | carry) << 1) - (carry ^ x)) % 128;
    }

    // Hook run after a timeout has been cancelled; subclasses override it.
    public void cancelTimeout() {
        int s = flowState;
        int m = s & 0x5f;
        flowStep = (((s | 0x5f) & ~m) + (m << 1)) % 128;
    }

    // Hook run when the general timeout expires; subclasses override it.
    public void notifyExpired() {
        int n = flowStep + 61;
        flowState = n % 128;
        if (n % 2 == 0) {
            throw null;
        }
    }

    public void restartTimeout() {
        int s = flowStep;
        int m = s & 0x3f;
        int n = m + (s ^ 0x3f | m);
        flowState = n % 128;
        if (n % 2 == 0) {
            this.handler.removeCallbacks(this.timeoutTask);
            this.handler.postDelayed(this.timeoutTask, this.timeoutMillis);
            throw null;
        }
        // Removing first keeps at most one copy of the general task queued, so each call moves
        // expiry a full timeoutMillis into the future.
        this.handler.removeCallbacks(this.timeoutTask);
        this.handler.postDelayed(this.timeoutTask, this.timeoutMillis);
    }

    public void cancelTask(String key) {
        int s = flowStep;
        int m = s & 0x55;
        int x = s ^ 0x55 | m;
        flowState = ((m ^ x) + ((x & m) << 1)) % 128;
        Object[] args = new Object[1];
        // The task branch runs only when ValueUtils.containsNull reports no null in the
        // one-element array holding this lookup.
        Runnable task = pendingTasks.get(key);
        args[0] = task;
        if (!ValueUtils.containsNull(args)) {
            int n = flowStep + 125;
            flowState = n % 128;
            int parity = n % 2;
            ((ScheduledTask) task).setCancelled(true);
            // The flag is set before removal, so a run already dequeued on the main thread returns
            // without acting; the entry stays in the map.
            this.handler.removeCallbacks(task);
            // The cancelTimeout() hook is called for keyed cancellations as well as from
            // stopTimeout().
            this.cancelTimeout();
        }
        int s1 = flowStep;
        int m1 = s1 & 0x13;
        flowState = (((s1 ^ 0x13 | m1) << 1) - ((s1 | 0x13) & ~m1)) % 128;
    }

    public CardModel getModel() {
        int s = flowState;
        int m = s & 0x6f;
        int x = (s ^ 0x6f | m) << 1;
        int y = -((s | 0x6f) & ~m);
        int n = (x ^ y) + ((y & x) << 1);
        flowStep = n % 128;
        if (n % 2 != 0) {
            throw null;
        }
        return this.model;
    }

    public boolean isPending() {
        flowStep = (flowState + 73) % 128;
        flowState = (flowStep + 113) % 128;
        // Only the general timeout is checked; keyed tasks do not affect the result.
        boolean hasCallbacks = this.handler.hasCallbacks(this.timeoutTask);
        int s = flowStep;
        int n = (s ^ 0x4b) - ~-(-((s & 0x4b) << 1)) - 1;
        flowState = n % 128;
        if (n % 2 == 0) {
            throw null;
        }
        return hasCallbacks;
    }

    public void setModel(CardModel cardModel) {
        int s = flowState;
        this.model = cardModel;
        flowStep = (-2 - ~(((s | 0x2c) << 1) - (s ^ 0x2c))) % 128;
    }

    public void scheduleTask(String key) {
        int s = flowState;
        flowStep = FlowMath.sum(s ^ 0x56, (s & 0x56) << 1, 1, 128);
        Object[] args = new Object[1];
        ScheduledTask task = (ScheduledTask) pendingTasks.get(key);
        args[0] = task;
        if (!ValueUtils.containsNull(args)) {
            int s1 = flowStep;
            int x1 = s1 ^ 0x55;
            int y1 = (s1 & 0x55 | x1) << 1;
            int z1 = -x1;
            flowState = ((y1 & z1) + (y1 | z1)) % 128;
            // An existing task is removed before it is posted again, so rescheduling a key
            // restarts its delay instead of queuing a second run.
            this.handler.removeCallbacks(task);
            int s2 = flowState;
            int m2 = s2 & 0x65;
            int x2 = (s2 ^ 0x65 | m2) << 1;
            int y2 = -((s2 | 0x65) & ~m2);
            flowStep = ((x2 ^ y2) + ((y2 & x2) << 1)) % 128;
        } else {
            // A new task captures this instance as its outer scheduler.
            task = new TaskScheduler2.ScheduledTask(key);
            pendingTasks.put(key, task);
            int s1 = flowState;
            flowStep = FlowMath.sum(s1 ^ 0x1a, (s1 & 0x1a) << 1, 1, 128);
        }
        // Clearing the flag re-arms a task that cancelTask() marked as cancelled.
        task.setCancelled(false);
        this.handler.postDelayed(task, this.timeoutMillis);
        int s3 = flowStep;
        int x3 = (s3 ^ 0x77 | s3 & 0x77) << 1;
        int y3 = -(~s3 & 0x77 | s3 & ~0x77);
        flowState = (((x3 | y3) << 1) - (y3 ^ x3)) % 128;
    }

    public void stopTimeout() {
        int s = flowStep;
        int n = (s ^ 9) + ((s & 9) << 1);
        flowState = n % 128;
        if (n % 2 == 0) {
            this.handler.removeCallbacks(this.timeoutTask);
            this.cancelTimeout();
            int trap = 37 / 0;
        } else {
            this.handler.removeCallbacks(this.timeoutTask);
            // cancelTimeout() runs even if no timeout was pending.
            this.cancelTimeout();
        }
        int s1 = flowStep;
        int n1 = -2 - ~(((s1 | 0x2c) << 1) - (s1 ^ 0x2c));
        flowState = n1 % 128;
        if (n1 % 2 == 0) {
            throw null;
        }
    }

    public class ScheduledTask implements Runnable {
        private static int runStep;
        private static int runState = 1;
        /**
         * volatile, so a setCancelled() call from another thread is seen by run() on the main
         * thread.
         */
        private volatile boolean cancelled;
        private String key;

        public ScheduledTask() {
        }

        public ScheduledTask(String key) {
            this.key = key;
        }

        @Override
        public void run() {
            int s = runStep;
            int m = s & 0x3f;
            int n = ((s ^ 0x3f | m) << 1) - ~-((s | 0x3f) & ~m) - 1;
            runState = n % 128;
            if (n % 2 == 0) {
                throw null;
            }
            // A cancelled task returns without calling either hook.
            if (this.cancelled) {
                int n2 = runStep + 53;
                runState = n2 % 128;
                if (n2 % 2 == 0) {
                    throw null;
                }
                return;
            }
            // TextUtils.isEmpty treats both a null and an empty key as the general timeout.
            if (!android.text.TextUtils.isEmpty(this.key)) {
                TaskScheduler2.this.expireTask(this.key);
                runStep = (runState + 103) % 128;
            } else {
                int s1 = runStep;
                int m1 = s1 & 0x61;
                int x1 = (s1 ^ 0x61 | m1) << 1;
                int y1 = -((s1 | 0x61) & ~m1);
                runState = ((x1 ^ y1) + ((y1 & x1) << 1)) % 128;
                TaskScheduler2.this.notifyExpired();
                int s2 = runState;
                int m2 = s2 & 0x67;
                int x2 = s2 ^ 0x67 | m2;
                runStep = ((m2 & x2) + (x2 | m2)) % 128;
            }
            int s3 = runState;
            int x3 = s3 & ~0x49 | ~s3 & 0x49;
            int y3 = (s3 & 0x49) << 1;
            int n3 = (x3 & y3) + (y3 | x3);
            runStep = n3 % 128;
            if (n3 % 2 != 0) {
                throw null;
            }
        }

        public void setCancelled(boolean cancelled) {
            int s = runState;
            runStep = ((s & 0x41) + (s | 0x41)) % 128;
            this.cancelled = cancelled;
            int n = runState + 79;
            runStep = n % 128;
            if (n % 2 != 0) {
                throw null;
            }
        }
    }
}
