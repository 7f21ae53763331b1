package com.cysafen.cbp.application;

import analytics.Analytics;
import analytics.Channel;
import analytics.EventCategory;

import android.os.RemoteException;

import app.payment3.AppContextHolder;

/**
 * Base of the engine's entry points that the wallet binder forwards to (CardFacade, CvmManager,
 * OnlineDispatcher, ...): each asks isReady() before it posts its request on the engine's bus and,
 * when the engine has not been initialized, reports the call's category as failed instead.
 */
public abstract class ProtocolUtils {

    /**
     * True once the engine has its application context (AppContextHolder.init / setContext).
     */
    public static boolean isReady() {
        return AppContextHolder.getAppContext() != null;
    }

    /**
     * Reports a call of the given category that the engine could not serve, not being initialized.
     */
    public static void reportNotInitialized(EventCategory category) {
        Analytics.create(category, Channel.ERROR).withFailure(Failure.WALLET_NOT_INITIALIZED).dispatch();
    }

    /**
     * Reports the call as reportNotInitialized does and answers its callback with the failure.
     */
    public static void failCallback(EventCategory category, IResultCallback callback) {
        reportNotInitialized(category);
        try {
            callback.onFailure(Failure.WALLET_NOT_INITIALIZED);
        } catch (RemoteException e) {
            Analytics.create(category, Channel.ERROR).withMessage(e.getMessage()).dispatch();
        }
    }
}
