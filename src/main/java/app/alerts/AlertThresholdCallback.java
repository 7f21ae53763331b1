/*
 * Carries an AlertThresholdsActivity and an int index into an X7.j_2 callback, both set once in
 * the constructor and never changed.
 */
package app.alerts;

import protect.runtime.ClassInitializer;

import fr.fensavo.macarte.presentation.settings.AlertThresholdsActivity;

import kotlin.coroutines.Continuation;

public final class AlertThresholdCallback implements X7.j_2 {
    /**
     * Taken as given, with no range check here.
     */
    public final int index;
    public final AlertThresholdsActivity activity;

    static {
        ClassInitializer.onInitialize(AlertThresholdCallback.class);
    }

    public AlertThresholdCallback(AlertThresholdsActivity alertThresholdsActivity, int index) {
        this.index = index;
        this.activity = alertThresholdsActivity;
    }

    @Override
    public final native Object d(Object obj, Continuation continuation);
}
