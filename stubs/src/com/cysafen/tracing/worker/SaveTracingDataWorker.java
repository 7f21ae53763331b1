package com.cysafen.tracing.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.concurrent.TimeUnit;

import app.payment3.TracingManager;

/**
 * Stand-in for the engine's tracing module (com.cysafen.tracing, not in this tree): its worker
 * that saves the spans the engine recorded. Here the engine's spans go through the app's own
 * tracer, so there is nothing of the module's to save; the worker is scheduled as the engine
 * asks and ends at once.
 */
public class SaveTracingDataWorker extends Worker {

    private static final String NAME = "SaveTracingDataWorker";

    public SaveTracingDataWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    /** Schedules one save, after the given delay in seconds, replacing one still waiting. */
    public static void schedule(long delaySeconds) {
        Context context = TracingManager.getContext();
        if (context == null) {
            return;
        }
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(SaveTracingDataWorker.class)
                .setInitialDelay(delaySeconds, TimeUnit.SECONDS)
                .addTag(NAME)
                .build();
        WorkManager.getInstance(context).enqueueUniqueWork(NAME, ExistingWorkPolicy.REPLACE, request);
    }

    @NonNull
    @Override
    public Result doWork() {
        return Result.success();
    }
}
