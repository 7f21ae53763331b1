package com.cysafen.cbp.boot.context.work.manager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.payment3.AppContextHolder;

/**
 * Base of the payment engine's background workers: each runs its task on WorkManager's
 * background thread and is scheduled as unique periodic work under its tag.
 */
public abstract class CbpWorker extends Worker {

    public CbpWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * The engine task of this worker.
     */
    public abstract void runTask();

    @NonNull
    @Override
    public Result doWork() {
        // WorkManager may start the process for this work alone: the engine is set up with the
        // application context first, as its services do when Android creates them (once a process).
        AppContextHolder.init(getApplicationContext());
        runTask();
        return Result.success();
    }

    /**
     * Enqueues a periodic request once: a request already enqueued under the same name is kept.
     */
    public static void enqueuePeriodic(Context context, PeriodicWorkRequest request, String uniqueName) {
        WorkManager.getInstance(context).enqueueUniquePeriodicWork(uniqueName, ExistingPeriodicWorkPolicy.KEEP, request);
    }
}
