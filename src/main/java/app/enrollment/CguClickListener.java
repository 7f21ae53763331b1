/*
 * Handles clicks on the CGU buttons, one listener per button, told apart by the index fixed at
 * construction. Index 0 calls straight into the fragment. Every other index opens a confirmation
 * dialog: its confirm button hands over to CguDialogClickListener, and its cancel button only
 * dismisses.
 */
package app.enrollment;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.di.StringResources;

import protect.runtime.ClassInitializer;

import fr.fensavo.macarte.presentation.enrollment.cgu.CguFragment;

/**
 * The CGU's buttons: index 0 accepts the text shown; index 1 refuses it, once the customer
 * confirms, and leaves the CGU.
 */
public final class CguClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        if (index == 0) {
            fragment.x();
            return;
        }
        // requireContext() throws IllegalStateException if the fragment is no longer attached, so
        // a click after detach fails here.
        new AlertDialog.Builder(fragment.requireContext())
                .setTitle(StringResources.enrolement_cgu_banner_refuse_title)
                .setMessage(StringResources.enrolement_cgu_banner_refuse_description)
                .setPositiveButton(StringResources.enrolement_cgu_alert_confirm, new CguDialogClickListener(fragment))
                .setNegativeButton(StringResources.generique_annuler, new DialogClickListener())
                .show();
    }

    static {
        ClassInitializer.onInitialize(CguClickListener.class);
    }

    public final int index;
    public final CguFragment fragment;

    public CguClickListener(CguFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }
}
