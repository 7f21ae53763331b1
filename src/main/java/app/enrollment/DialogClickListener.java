package app.enrollment;

import android.content.DialogInterface;

import app.natives.NativeInitializer;

/**
 * onClick is native. The static block runs before any instance exists.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {
    @Override
    public final native void onClick(DialogInterface dialog, int id);

    static {
        NativeInitializer.onInitialize(DialogClickListener.class);
    }
}
