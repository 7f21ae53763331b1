package app.enrollment;

import android.content.DialogInterface;

import app.natives.NativeInitializer;

import fr.fensavo.macarte.presentation.enrollment.cgu.CguFragment;

/**
 * onClick is native. The static block calls NativeInitializer.onInitialize for this class before
 * any instance exists.
 */
public final class CguDialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public final native void onClick(DialogInterface dialog, int id);

    static {
        NativeInitializer.onInitialize(CguDialogClickListener.class);
    }

    public final CguFragment fragment;

    public CguDialogClickListener(CguFragment fragment) {
        this.fragment = fragment;
    }
}
