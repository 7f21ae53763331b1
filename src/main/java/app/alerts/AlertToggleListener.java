/*
 * Ties one SwitchCompat to one threshold field and the activity that saves alerts. Each change is
 * recorded in checked and mirrored in the field's enabled state before the save request goes out.
 * The result of that request decides whether the field shows an error.
 */
package app.alerts;

import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import protect.runtime.ClassInitializer;
import app.welritec.cardselection.UpdateAlertOk;
import fr.fensavo.macarte.R;
import fr.fensavo.macarte.data.model.card.TopAlert;

import fr.fensavo.macarte.presentation.form_ui.FormEditTextLayout;
import fr.fensavo.macarte.presentation.settings.AlertThresholdsActivity;

public final class AlertToggleListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Last value seen by onCheckedChanged, false until the first change; it is not read from the
     * switch at construction.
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

    /**
     * On opens the threshold field and sends the alert with its threshold, off sends it switched off;
     * a change the wallet refused shows its error on the field.
     */
    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        checked = isChecked;
        if (isChecked) {
            thresholdField.enable();
        } else {
            thresholdField.disable();
        }
        // The field is updated before saving, so it matches the switch even while the save is
        // pending. A refused save only sets the error and does not flip the switch back.
        activity.bindTopAlert(thresholdField, isChecked ? TopAlert.ENABLED_WITH_LIMIT : TopAlert.DISABLED, result -> {
            if (!(result instanceof UpdateAlertOk)) {
                thresholdField.setError(activity.getString(R.string.parametres_alertes_erreur_activation_description));
            }
        });
    }
}
