/*
 * Positive-button handler of the CGU refusal dialog. It forwards the cancellation to the
 * fragment's listener, does nothing when no listener is set, and ignores the button id.
 */
package app.enrollment;

import android.content.DialogInterface;

import protect.runtime.ClassInitializer;

import fr.fensavo.macarte.presentation.enrollment.cgu.CguFragment;

/** The refusal confirmed: the listener of the CGU hears that the customer cancelled. */
public final class CguDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int id) {
        if (fragment.listener != null) fragment.listener.onCancel();
    }

    static {
        ClassInitializer.onInitialize(CguDialogClickListener.class);
    }

    public final CguFragment fragment;

    public CguDialogClickListener(CguFragment fragment) {
        this.fragment = fragment;
    }
}
