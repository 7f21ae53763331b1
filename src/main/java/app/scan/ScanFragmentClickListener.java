/*
 * Stores a ScanCardFragment and an integer index for a native click handler; instances that share
 * this class differ only by the index they are given.
 */
package app.scan;

import protect.runtime.ClassInitializer;

import android.view.View;

import cards.pay.paycardsrecognizer.sdk.ui.ScanCardFragment;

public final class ScanFragmentClickListener implements View.OnClickListener {

    public final int index;
    public final ScanCardFragment fragment;

    static {
        ClassInitializer.onInitialize(ScanFragmentClickListener.class);
    }

    public ScanFragmentClickListener(ScanCardFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final native void onClick(View view);
}
