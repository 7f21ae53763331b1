/*
 * Turns the keyboard's action on one alert threshold field into a save request made through the
 * activity. Any reply other than UpdateAlertOk puts the activity's activation error text on that
 * same field.
 */
package app.alerts;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import protect.runtime.ClassInitializer;
import app.welritec.cardselection.UpdateAlertOk;
import fr.fensavo.macarte.R;
import fr.fensavo.macarte.data.model.card.TopAlert;

import fr.fensavo.macarte.presentation.form_ui.FormEditTextLayout;
import fr.fensavo.macarte.presentation.settings.AlertThresholdsActivity;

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

    /** The keyboard's done key sends the threshold typed, the alert staying on. */
    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Returning false for other actions leaves them unconsumed, so the text view keeps its
        // default handling.
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        activity.bindTopAlert(field, TopAlert.ENABLED_WITH_LIMIT, result -> {
            if (!(result instanceof UpdateAlertOk)) {
                field.setError(activity.getString(R.string.parametres_alertes_erreur_activation_description));
            }
        });
        // The action counts as consumed right away, before the save result arrives.
        return true;
    }
}
