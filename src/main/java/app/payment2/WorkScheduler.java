package app.payment2;

import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import java.util.concurrent.TimeUnit;

/**
 * Base of a worker's companion object: it schedules the worker class that encloses it, once, for
 * one SDK operation.
 */
public class WorkScheduler {

    /** The input key under which the worker finds the operation it waits for. */
    public static final String KEY_WORK_TYPE = "sdk_work_type";

    /** The application has already started WorkManager, so no context is needed here. */
    @SuppressWarnings({"unchecked", "deprecation"})
    public void schedule(SdkWorkType type, int delayMillis) {
        Class<? extends ListenableWorker> workerClass = (Class<? extends ListenableWorker>) getClass().getEnclosingClass();
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(workerClass)
                .setInitialDelay(delayMillis, TimeUnit.MILLISECONDS)
                .setInputData(new Data.Builder().putString(KEY_WORK_TYPE, type.name()).build())
                .build();
        WorkManager.getInstance()
                .enqueueUniqueWork(workerClass.getName() + type.name(), ExistingWorkPolicy.REPLACE, request);
    }
}
