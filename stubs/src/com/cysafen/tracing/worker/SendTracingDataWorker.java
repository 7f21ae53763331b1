package com.cysafen.tracing.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.payment3.TracingManager;

/**
 * Stand-in for the engine's tracing module (com.cysafen.tracing, not in this tree): its worker
 * that sends the saved spans to the tracing collector. Here the engine's spans go through the
 * app's own tracer and its sender, so there is nothing of the module's to send; the worker is
 * scheduled as the engine asks and ends at once.
 */
public class SendTracingDataWorker extends Worker {

    private static final String NAME = "SendTracingDataWorker";

    /** Failed attempts to enqueue the periodic send (TracingManager gives up after more than one). */
    public static int i;

    public SendTracingDataWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    /** Schedules one send now, keeping one already waiting. */
    public static void schedule() {
        Context context = TracingManager.getContext();
        if (context == null) {
            return;
        }
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(SendTracingDataWorker.class)
                .addTag(NAME)
                .build();
        WorkManager.getInstance(context).enqueueUniqueWork(NAME + ".once", ExistingWorkPolicy.KEEP, request);
    }

    @NonNull
    @Override
    public Result doWork() {
        return Result.success();
    }
}
