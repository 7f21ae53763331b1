package com.cysafen.cbp.boot.context.work.manager;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

import java.util.Arrays;
import java.util.List;

/**
 * Creates the payment engine's workers for the application's DelegatingWorkerFactory. WorkManager
 * hands over the class name stored with each request; a name that is not one of the engine's
 * workers is left to the next factory.
 */
public class CbpWorkerFactory extends WorkerFactory {

    /**
     * The engine's workers, by the class name that WorkManager stores for their requests.
     */
    static final List<String> WORKER_CLASS_NAMES = Arrays.asList(
            "com.cysafen.cbp.usecase.secure.channel.update.work.manager.RegistrationIdWorker",
            "com.cysafen.cbp.usecase.lifecycle.credential.work.manager.ReplenishmentWorker",
            "com.cysafen.cbp.usecase.lifecycle.credential.work.manager.CredentialLifetimeWorker",
            "com.cysafen.cbp.usecase.lifecycle.state.change.card.work.manager.TokenLifetimeWorker");

    @Nullable
    @Override
    public ListenableWorker createWorker(@NonNull Context appContext, @NonNull String workerClassName,
                                         @NonNull WorkerParameters workerParameters) {
        if (!WORKER_CLASS_NAMES.contains(workerClassName)) {
            return null;
        }
        Class<? extends CbpWorker> workerClass;
        try {
            workerClass = Class.forName(workerClassName).asSubclass(CbpWorker.class);
        } catch (ClassNotFoundException e) {
            // Not built into this program: the request is left to the next factory.
            return null;
        }
        try {
            return workerClass.getConstructor(Context.class, WorkerParameters.class)
                    .newInstance(appContext, workerParameters);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + workerClassName, e);
        }
    }
}
