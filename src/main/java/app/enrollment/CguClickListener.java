package app.enrollment;

import android.view.View;

import app.natives.NativeInitializer;

import fr.fensavo.macarte.presentation.enrollment.cgu.CguFragment;

/**
 * onClick is native. The static block calls NativeInitializer.onInitialize for this class before
 * any instance exists.
 */
public final class CguClickListener implements View.OnClickListener {
    @Override
    public final native void onClick(View view);

    static {
        NativeInitializer.onInitialize(CguClickListener.class);
    }

    public final int index;
    public final CguFragment fragment;

    public CguClickListener(CguFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }
}
