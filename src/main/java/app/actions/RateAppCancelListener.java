/*
 * Dialog cancel listener that keeps the RateAppActivity it was built for. Its native onCancel
 * receives the cancelled dialog, which may be null.
 */
package app.actions;

import android.content.DialogInterface;

import androidx.annotation.Nullable;

import com.urbanairship.actions.RateAppActivity;

import protect.runtime.ClassInitializer;

public final class RateAppCancelListener implements DialogInterface.OnCancelListener {
    public final RateAppActivity activity;

    static {
        ClassInitializer.onInitialize(RateAppCancelListener.class);
    }

    public RateAppCancelListener(RateAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public final native void onCancel(@Nullable DialogInterface dialogInterface);
}
