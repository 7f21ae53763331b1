package com.cysafen.cbp.usecase.secure.channel.update.work.manager;

import app.payment3.EventBus;

import analytics.Analytics;
import analytics.EventCategory;
import analytics.ConfigFields;
import analytics.Channel;

import app.RegistrationIdEvent;
import app.payment3.Task;

import android.content.Context;
import protect.runtime.StringTable;

import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkerParameters;

import com.cysafen.cbp.boot.context.work.manager.CbpWorker;

import java.util.concurrent.TimeUnit;

/**
 * Periodic worker that refreshes the registration id.
 */
public class RegistrationIdWorker extends CbpWorker {

    // Control-flow counters; they carry no worker state.
    private static int  counter            = 1;
    public static final String  TAG = null;
    private static int  shadowCounter;
    private static char[] encodedChars         = {};
    private static long  decodeKey         = -8597340063334447679L;

    public RegistrationIdWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    /**
     * The worker's tag and unique work name. The build that this comes from kept it hidden; it is a
     * setting of this machine, read through the hidden string table under "RegistrationIdWorker.tag".
     */
    public static String tag() {
        return StringTable.get("RegistrationIdWorker.tag");
    }

    /**
     * Enqueue the work to run as a periodic work action.
     */
    public static void schedule(Context context) {
        CbpWorker.enqueuePeriodic(context,
                new PeriodicWorkRequest
                        .Builder(RegistrationIdWorker.class, TimeUnit.MINUTES.toMillis(360),
                        TimeUnit.MILLISECONDS).addTag(tag())
                        .build(), tag());
        shadowCounter = (counter + 59) % 128;
    }

    /**
     * Decodes a string from the encoded character table.
     */
    private static String decode(int offset, int length, char key) {
        counter = (shadowCounter + 9) % 128;
        char[] chars = new char[length];

        for (int index = 0; index < length; ++index) {
            counter = (shadowCounter + 47) % 128;
            chars[index] = (char) (encodedChars[offset + index] ^ (long) index * decodeKey ^ (long) key);
            shadowCounter = (counter + 109) % 128;
        }

        return new String(chars);
    }

    @Override
    public void runTask() {
        Analytics.RequestBuilder builder = Analytics
                .create(EventCategory.REGISTRATION_ID, Channel.DEFAULT)
                .finalizeRequest()
                .putString(ConfigFields.WORK_TAG, tag())
                .initialize();

        new Task() {
            private static int  counter         = 1;
            private static int  shadowCounter;

            @Override
            public void run() {
                EventBus.getOrCreateInstance().post(new RegistrationIdEvent(true));
                int v0 = counter;
                int sum = ((v0 | 57) << 1) - (v0 ^ 57);
                shadowCounter = sum % 128;
                if (sum % 2 != 0) {
                    int trap = 83 / 0;
                }
            }
        }.execute(builder.getHeaders());
        int v0 = counter;
        shadowCounter = ((v0 & 21) + (v0 | 21)) % 128;
    }
}
