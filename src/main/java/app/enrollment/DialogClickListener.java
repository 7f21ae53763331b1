/*
 * Serves as the cancel button of the refusal dialog built in CguClickListener; the clicked button
 * id is ignored.
 */
package app.enrollment;

import android.content.DialogInterface;

import protect.runtime.ClassInitializer;

/** Closes the dialog and does nothing else. */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }

    static {
        ClassInitializer.onInitialize(DialogClickListener.class);
    }
}
