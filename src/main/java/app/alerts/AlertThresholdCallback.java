/*
 * Pairs an AlertThresholdsActivity with an int index as a kotlinx FlowCollector; emit is native,
 * so the handling of each collected value is not written in Java.
 */
package app.alerts;

import protect.runtime.ClassInitializer;

import fr.fensavo.macarte.presentation.settings.AlertThresholdsActivity;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class AlertThresholdCallback implements FlowCollector {
    public final int index;
    public final AlertThresholdsActivity activity;

    static {
        // Runs once, when the class is first initialized, before any constructor call.
        ClassInitializer.onInitialize(AlertThresholdCallback.class);
    }

    public AlertThresholdCallback(AlertThresholdsActivity alertThresholdsActivity, int index) {
        this.index = index;
        this.activity = alertThresholdsActivity;
    }

    @Override
    public final native Object emit(Object obj, Continuation continuation);
}
