/*
 * Dialog click listener that holds a RateAppActivity and a Context. The native onClick receives
 * the dialog, which may be null, and the identifier of the clicked button or the position of the
 * clicked item.
 */
package app.actions;

import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.Nullable;

import com.urbanairship.actions.RateAppActivity;

import protect.runtime.ClassInitializer;

public final class RateAppClickListener implements DialogInterface.OnClickListener {
    public final RateAppActivity activity;
    public final Context context;

    static {
        ClassInitializer.onInitialize(RateAppClickListener.class);
    }

    public RateAppClickListener(RateAppActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public final native void onClick(@Nullable DialogInterface dialogInterface, int i);
}
