package app.alerts;

import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import protect.runtime.ClassInitializer;

import fr.fensavo.macarte.presentation.form_ui.FormEditTextLayout;
import fr.fensavo.macarte.presentation.settings.AlertThresholdsActivity;

/**
 * Checked-change listener linking a toggle to its threshold field and activity.
 */
public final class AlertToggleListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * The only mutable field; it starts false until set.
     */
    public boolean checked;
    public final FormEditTextLayout thresholdField;
    public final SwitchCompat toggle;
    public final AlertThresholdsActivity activity;

    static {
        ClassInitializer.onInitialize(AlertToggleListener.class);
    }

    public AlertToggleListener(FormEditTextLayout thresholdField, SwitchCompat toggle, AlertThresholdsActivity activity) {
        this.thresholdField = thresholdField;
        this.toggle = toggle;
        this.activity = activity;
    }

    @Override
    public final native void onCheckedChanged(CompoundButton compoundButton, boolean isChecked);
}
