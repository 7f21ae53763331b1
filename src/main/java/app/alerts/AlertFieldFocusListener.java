/*
 * Holds what a focus change on alert fields needs: two FormEditTextLayout fields, the settings
 * activity and an AlertRowViews instance, all set once in the constructor.
 */
package app.alerts;

import android.view.View;

import protect.runtime.ClassInitializer;

import fr.fensavo.macarte.presentation.form_ui.FormEditTextLayout;
import fr.fensavo.macarte.presentation.settings.AlertThresholdsActivity;

public final class AlertFieldFocusListener implements View.OnFocusChangeListener {
    public final FormEditTextLayout minField;
    public final AlertThresholdsActivity activity;
    public final FormEditTextLayout maxField;
    public final AlertRowViews validator;

    static {
        ClassInitializer.onInitialize(AlertFieldFocusListener.class);
    }

    /**
     * All four fields are final, so one listener stays bound to the same fields for its whole
     * life.
     */
    public AlertFieldFocusListener(FormEditTextLayout minField, AlertThresholdsActivity activity, FormEditTextLayout maxField, AlertRowViews validator) {
        this.minField = minField;
        this.activity = activity;
        this.maxField = maxField;
        this.validator = validator;
    }

    @Override
    public final native void onFocusChange(View view, boolean hasFocus);
}
