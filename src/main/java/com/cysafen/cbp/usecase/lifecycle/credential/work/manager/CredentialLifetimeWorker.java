/*
 * A background worker that, when run, posts a FingerprintConfig(true) event on the shared EventBus
 * from a Task started with the headers of a worker analytics request. enqueue registers it as
 * periodic work every six hours through CbpWorker.enqueuePeriodic, and runTask overrides the
 * CbpWorker hook. failureOrNull builds a string from the static tables. The static counters are
 * updated modulo 128 and are shared by all methods.
 */
package com.cysafen.cbp.usecase.lifecycle.credential.work.manager;

import app.payment3.EventBus;

import analytics.Analytics;
import analytics.EventCategory;
import analytics.ConfigFields;

import analytics.Channel;
import app.payment3.Task;
import app.payment3.FingerprintConfig;

import android.content.Context;
import protect.runtime.StringTable;

import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkerParameters;

import com.cysafen.cbp.boot.context.work.manager.CbpWorker;

import java.util.concurrent.TimeUnit;

public class CredentialLifetimeWorker extends CbpWorker {
    public static final String TAG = null;
    private static int coroutineState = 1;
    private static byte[] realBytes = {};
    private static int realOffset = 858431643;
    private static short[] realShorts = null;
    private static int realSize = 95;
    private static int realStart = 658515584;
    private static int state = 0;

    // Decodes an obfuscated string from the embedded tables
    private static String failureOrNull(int i, int i2, short s, int i3, byte b) {
        StringBuilder builder = new StringBuilder();
        int size = realSize;
        // The length is i2 offset by realSize. With realSize 95, an i2 of -96 gives -1, which
        // means the length is taken from the table entry at realOffset + i instead.
        int length = i2 + size;
        boolean lengthFromTable = length == -1;
        if (lengthFromTable) {
            int next = state + 13;
            coroutineState = next % 128;
            if (next % 2 == 0) {
                throw null;
            }
            byte[] bArr = realBytes;
            // realBytes is used whenever it is non-null, and realShorts only when it is null. The
            // loop below makes the same choice for each character.
            if (bArr != null) {
                length = (byte) (bArr[realOffset + i] + size);
            } else {
                length = (short) (realShorts[realOffset + i] + size);
            }
        }
        // A length of zero or less leaves the builder empty, so an empty string is returned.
        if (length > 0) {
            int next = state + 63;
            coroutineState = next % 128;
            int index;
            if (next % 2 == 0) {
                index = (i / length >> 3) / realOffset;
            } else {
                index = i + length - 2 + realOffset;
            }
            if (lengthFromTable) {
                index += 1;
            }
            // The first character comes straight from i3 + realStart. Each later one adds (entry +
            // s) xor b to the character before it, so each character depends on all earlier ones,
            // and char arithmetic wraps modulo 65536.
            char c = (char) (i3 + realStart);
            builder.append(c);
            for (int i4 = 1; i4 < length; i4++) {
                byte[] bArr = realBytes;
                int nextIndex;
                if (bArr != null) {
                    int step = coroutineState + 29;
                    int counter = step % 128;
                    state = counter;
                    if (step % 2 != 0) {
                        nextIndex = index + 109;
                    } else {
                        nextIndex = index - 1;
                    }
                    c += (byte) (bArr[index] + s) ^ b;
                    coroutineState = (counter + 109) % 128;
                } else {
                    nextIndex = index - 1;
                    c += (short) (realShorts[index] + s) ^ b;
                }
                index = nextIndex;
                builder.append(c);
            }
        }
        return builder.toString();
    }

    public CredentialLifetimeWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @Override
    public void runTask() {
        // The analytics request is finished and initialized before the task starts, and only its
        // headers are passed to execute.
        Analytics.RequestBuilder requestBuilder = Analytics.create(EventCategory.WORKER, Channel.BACKGROUND).finalizeRequest().putValue(ConfigFields.WORKER_TAG, tag()).initialize();
        new Task() {
            private static int counter = 1;
            private static int seed;

            @Override
            public void run() {
                // Posting this event on the process-wide EventBus is the only direct effect of a
                // run.
                EventBus.getOrCreateInstance().post(new FingerprintConfig(true));
                int next = seed + 15;
                counter = next % 128;
                if (next % 2 == 0) {
                    int quotient = 77 / 0;
                }
            }
        }.execute(requestBuilder.getHeaders());
        coroutineState = (state + 117) % 128;
    }

    /**
     * The worker's tag and unique work name. The build that this comes from kept it hidden; it is a
     * setting of this machine, read through the hidden string table under "CredentialLifetimeWorker.tag".
     */
    public static String tag() {
        return StringTable.get("CredentialLifetimeWorker.tag");
    }

    public static void enqueue(Context context) {
        // 360 minutes becomes 21,600,000 ms with MILLISECONDS as the unit, so the period is six
        // hours. tag() is passed both as the request tag and as the name argument to
        // enqueuePeriodic.
        CbpWorker.enqueuePeriodic(context, new PeriodicWorkRequest.Builder(CredentialLifetimeWorker.class, TimeUnit.MINUTES.toMillis(360), TimeUnit.MILLISECONDS).addTag(tag()).build(), tag());
        // The request has already been handed over at this point, so the counter update cannot
        // change what was scheduled.
        int next = coroutineState + 61;
        state = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }
}
