/*
 * Holds one shared scheduler whose scheduleAll reads the engine's application context and passes
 * it to each of the four workers' own scheduling calls; AppContextHolder must have its context
 * before scheduleAll runs.
 */
package com.cysafen.cbp.boot.context.work.manager;

import android.content.Context;

import com.cysafen.cbp.usecase.lifecycle.credential.work.manager.CredentialLifetimeWorker;
import com.cysafen.cbp.usecase.lifecycle.credential.work.manager.ReplenishmentWorker;
import com.cysafen.cbp.usecase.lifecycle.state.change.card.work.manager.TokenLifetimeWorker;
import com.cysafen.cbp.usecase.secure.channel.update.work.manager.RegistrationIdWorker;

import app.payment3.AppContextHolder;

/**
 * Schedules the engine's periodic workers once the engine has started.
 */
public final class WorkScheduler {

    private static WorkScheduler instance;

    private WorkScheduler() {
    }

    /**
     * Synchronized so that threads racing on first use share one instance.
     */
    public static synchronized WorkScheduler getInstance() {
        if (instance == null) {
            instance = new WorkScheduler();
        }
        return instance;
    }

    public void scheduleAll() {
        // Read at call time rather than kept, so each call uses the holder's current context.
        Context context = AppContextHolder.getAppContext();
        RegistrationIdWorker.schedule(context);
        ReplenishmentWorker.enqueue(context);
        CredentialLifetimeWorker.enqueue(context);
        TokenLifetimeWorker.Companion.enqueue(context);
    }
}
