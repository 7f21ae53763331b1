package app.alerts;

import android.view.KeyEvent;
import android.widget.TextView;

import protect.runtime.ClassInitializer;

import fr.fensavo.macarte.presentation.form_ui.FormEditTextLayout;
import fr.fensavo.macarte.presentation.settings.AlertThresholdsActivity;

/**
 * Editor action handler for one threshold field; returning true from onEditorAction marks the
 * action as consumed.
 */
public final class AlertEditorActionListener implements TextView.OnEditorActionListener {
    public final AlertThresholdsActivity activity;
    public final FormEditTextLayout field;

    static {
        ClassInitializer.onInitialize(AlertEditorActionListener.class);
    }

    public AlertEditorActionListener(AlertThresholdsActivity alertThresholdsActivity, FormEditTextLayout formEditTextLayout) {
        this.activity = alertThresholdsActivity;
        this.field = formEditTextLayout;
    }

    @Override
    public final native boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent);
}
