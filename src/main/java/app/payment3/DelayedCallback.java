/*
 * Runs a one-shot task on the main looper after a delay. The task reads a card record for the
 * stored tag through ServiceLocator's card store, wraps it in a ReceiptUpdate and dispatches it to
 * the callback. It dispatches an empty ReceiptUpdate instead when there is no tag or the read
 * throws DetailedException. schedule replaces any pending run and cancel removes it; both do
 * nothing once cancelAll sets the static isCancelled flag, which affects every instance. The
 * static accessors and each method also advance the shared ints seed and state modulo 128.
 */
package app.payment3;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts a delayed task on the main thread that hands a {@link ReceiptUpdate}
 * to an {@link EventDispatcher3}.
 */

public class DelayedCallback {
    /**
     * Static, so cancelAll stops schedule and cancel for all instances. Nothing in this class sets
     * it back to false.
     */
    private static boolean isCancelled;
    private static int seed = 1;
    private static int state = 0;
    /**
     * Bound to the main looper, so the task, including the card read, runs on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private EventDispatcher3 callback;
    private String tag;
    /**
     * The same Runnable instance is both posted and removed, which is what lets removeCallbacks
     * find a pending run.
     */
    private Runnable task = new Runnable() {
        private static int counter = 1;
        private static int phase = 0;

        @Override
        public void run() {
            int value = phase;
            int common = value & 0x65;
            int merged = value ^ 0x65 | common;
            counter = ((common ^ merged) + ((merged & common) << 1)) % 128;

            // A non-null tag selects the card lookup. A DetailedException from readCard becomes an
            // empty update rather than being propagated.
            if (DelayedCallback.getTag(DelayedCallback.this) != null) {
                try {
                    DelayedCallback.getCallback(DelayedCallback.this).dispatchRequest(new ReceiptUpdate(ServiceLocator.getCardStore().readCard(DelayedCallback.getTag(DelayedCallback.this))));
                    counter = (phase + 7) % 128;
                } catch (DetailedException e) {
                    DelayedCallback.getCallback(DelayedCallback.this).dispatchRequest(new ReceiptUpdate());
                }
            } else {
                // No tag: dispatch an empty update.
                DelayedCallback.getCallback(DelayedCallback.this).dispatchRequest(new ReceiptUpdate());
                int current = phase;
                int overlap = current & 0x65;
                counter = (((current ^ 0x65 | overlap) << 1) - ((current | 0x65) & ~overlap)) % 128;
            }

            int last = counter;
            int diff = last & ~0x71 | ~last & 0x71;
            int carry = (last & 0x71) << 1;
            phase = (((diff | carry) << 1) - (carry ^ diff)) % 128;
        }
    };

    /**
     * Creates a delayed callback.
     *
     * @param callback The callback to notify.
     */
    public DelayedCallback(EventDispatcher3 callback) {
        this.callback = callback;
    }

    /**
     * Creates a delayed callback.
     *
     * @param callback The callback to notify.
     * @param tag      Key passed to the receipt lookup.
     */
    public DelayedCallback(EventDispatcher3 callback, String tag) {
        this.callback = callback;
        this.tag = tag;
    }

    public static void cancelAll() {
        isCancelled = true;
        // The flag is set first, so a later schedule posts nothing and a later cancel no longer
        // removes a task already posted.
        state = (seed | 0x44) << 1;
        state = BitOps.subtractMod(state, seed ^ 0x44, 1, 0x80);

    }

    public static String getTag(DelayedCallback delayedCallback) {
        int value = state;
        int merged = value ^ 0x17 | value & 0x17;
        // Reduces to seed = state + 23; for example, state 0 gives 23.
        int sum = (merged << 1) - (~value & 0x17 | value & ~0x17);
        seed = sum % 128;
        String temp;
        if (sum % 2 == 0) {
            temp = delayedCallback.tag;
            throw new NullPointerException();
        } else {
            temp = delayedCallback.tag;
            return temp;
        }
    }

    public static EventDispatcher3 getCallback(DelayedCallback delayedCallback) {
        int value = seed;
        int common = value & 0x5f;
        int merged = (value ^ 0x5f) | common;
        state = ((common ^ merged) + ((common & merged) << 1)) % 128;

        EventDispatcher3 callback = delayedCallback.callback;

        int overlap = value & 0x47;
        int union = value | 0x47;
        int sum = ((overlap | union) << 1) - (union ^ overlap);

        state = sum % 128;

        if (sum % 2 != 0) {
            throw new NullPointerException();
        }
        return callback;
    }

    /**
     * Removes the pending task unless {@link #cancelAll()} was called.
     */
    public void cancel() {
        int value = seed;
        state = (value + 69) % 128;

        // After cancelAll this branch is skipped, so a task already waiting in the handler still
        // runs.
        if (!isCancelled) {
            state = BitOps.addMod(value ^ 0x66, (value & 0x66) << 1, 1, 0x80);
            handler.removeCallbacks(task);
            int current = seed;
            int doubled = (current ^ 0x67 | current & 0x67) << 1;
            int negated = -(~current & 0x67 | current & ~0x67);
            state = ((doubled & negated) + (negated | doubled)) % 128;
        }

        int current = seed;
        state = (((current | 0x33) << 1) - (~current & 0x33 | current & ~0x33)) % 128;
    }

    /**
     * Schedules the callback after the given delay in milliseconds, replacing any pending one,
     * unless {@link #cancelAll()} was called.
     *
     * @param delay The delay.
     */
    public void schedule(long delay) {
        int value = state;
        seed = BitOps.addMod(value & 0xe, value | 0xe, 1, 0x80);

        if (!isCancelled) {
            seed = BitOps.addMod(value ^ 0x62, (value & 0x62) << 1, 1, 0x80);
            // Removing first keeps at most one pending run of this task per instance, so repeated
            // calls restart the delay.
            handler.removeCallbacks(task);
            handler.postDelayed(task, delay);
            int current = state;
            seed = BitOps.subtractMod((current | 0x4c) << 1, current ^ 0x4c, 1, 0x80);
        }

        int current = seed;
        int common = current & 0x05;
        int merged = current ^ 0x05 | common;
        // Reduces to state = seed + 5.
        state = (((common | merged) << 1) - (merged ^ common)) % 128;
    }
}
