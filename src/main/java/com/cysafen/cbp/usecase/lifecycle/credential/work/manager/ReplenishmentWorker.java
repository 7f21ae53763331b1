/*
 * A background worker that, when run, posts a CvmResponseHolder carrying CvmCode.REPLENISHMENT and
 * true on the shared EventBus, from a Task started with the headers of a worker analytics request.
 * enqueue schedules it every three hours and attaches constraints, so runs wait for a connected
 * network and a battery that is not low. whenPaused turns an input string into a new one by
 * shifting, rotating and optionally reversing it. The static counters are updated modulo 128
 * across methods.
 */
package com.cysafen.cbp.usecase.lifecycle.credential.work.manager;

import app.payment3.EventBus;

import analytics.Analytics;
import analytics.EventCategory;
import analytics.ConfigFields;

import analytics.Channel;
import app.payment3.Task;
import app.payment3.CvmCode;
import app.payment3.CvmResponseHolder;

import android.content.Context;
import protect.runtime.StringTable;

import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkerParameters;

import com.cysafen.cbp.boot.context.work.manager.CbpWorker;

import java.util.concurrent.TimeUnit;

public class ReplenishmentWorker extends CbpWorker {
    public static final String TAG = null;
    private static int navigationDepth = 1;
    private static int runningServicesLength = 0;
    private static int state = 28;

    // Decodes an obfuscated string: shifts every char, rotates by the given count and optionally reverses
    private static String whenPaused(String s, int i, int i2, boolean z, int i3) {
        // If s is null and i2 is positive, reading source in the loop throws NullPointerException.
        char[] source = null;
        if (s != null) {
            source = s.toCharArray();
            navigationDepth = (runningServicesLength + 39) % 128;
        }
        char[] chars = new char[i2];
        for (int i4 = 0; i4 < i2; i4++) {
            // Each char is shifted by i - state. For example, with state 28 and i 30, 'a' (97)
            // becomes 'c' (99).
            chars[i4] = (char) (source[i4] + i - state);
        }
        // This rotates left by i3: the first i3 chars move to the end, so "abcde" with i3 2
        // becomes "cdeab". i3 must not exceed i2, or rest goes negative and arraycopy throws.
        if (i3 > 0) {
            char[] copy = new char[i2];
            System.arraycopy(chars, 0, copy, 0, i2);
            int rest = i2 - i3;
            System.arraycopy(copy, 0, chars, rest, i3);
            System.arraycopy(copy, i3, chars, 0, rest);
        }
        // The reversal runs after the rotation, so swapping the two steps would give a different
        // result.
        if (z) {
            char[] reversed = new char[i2];
            navigationDepth = (runningServicesLength + 121) % 128;
            for (int i4 = 0; i4 < i2; i4++) {
                reversed[i4] = chars[i2 - i4 - 1];
            }
            runningServicesLength = (navigationDepth + 41) % 128;
            chars = reversed;
        }
        return new String(chars);
    }

    private static Constraints getPreferences() {
        // Both conditions must hold before WorkManager starts a run; runs are delayed, not
        // dropped, while either fails.
        Constraints constraintsBuild = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).setRequiresBatteryNotLow(true).build();
        int next = navigationDepth + 115;
        runningServicesLength = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
        return constraintsBuild;
    }

    /**
     * The worker's tag and unique work name. The build that this comes from kept it hidden; it is a
     * setting of this machine, read through the hidden string table under "ReplenishmentWorker.tag".
     */
    public static String tag() {
        return StringTable.get("ReplenishmentWorker.tag");
    }

    public static void enqueue(Context context) {
        // 180 minutes becomes 10,800,000 ms, a three-hour period. tag() is used both as the
        // request tag and as the name argument.
        CbpWorker.enqueuePeriodic(context, new PeriodicWorkRequest.Builder(ReplenishmentWorker.class, TimeUnit.MINUTES.toMillis(180), TimeUnit.MILLISECONDS).addTag(tag()).setConstraints(getPreferences()).build(), tag());
        int next = runningServicesLength + 85;
        navigationDepth = next % 128;
        if (next % 2 == 0) {
            int quotient = 52 / 0;
        }
    }

    public ReplenishmentWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public void runTask() {
        Analytics.RequestBuilder requestBuilderComplete = Analytics.create(EventCategory.WORKER, Channel.BACKGROUND).finalizeRequest().putValue(ConfigFields.WORKER_TAG, tag()).initialize();
        new Task() {
            private static int seed;
            private static int counter = 1;

            @Override
            public void run() {
                // The REPLENISHMENT code together with true is the whole payload; whatever listens
                // on the EventBus acts on it.
                EventBus.getOrCreateInstance().post(new CvmResponseHolder(CvmCode.REPLENISHMENT, true));
                int next = seed + 73;
                counter = next % 128;
                if (next % 2 == 0) {
                    throw null;
                }
            }
        }.execute(requestBuilderComplete.getHeaders());
        int next = navigationDepth + 75;
        runningServicesLength = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }
}
