/*
 * Stores an InitLibraryFragment and an integer index for a native click handler; instances that
 * share this class differ only by the index they are given.
 */
package app.scan;

import protect.runtime.ClassInitializer;

import android.view.View;

import cards.pay.paycardsrecognizer.sdk.ui.InitLibraryFragment;

public final class InitFragmentClickListener implements View.OnClickListener {

    public final int index;
    public final InitLibraryFragment fragment;

    static {
        ClassInitializer.onInitialize(InitFragmentClickListener.class);
    }

    public InitFragmentClickListener(InitLibraryFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final native void onClick(View view);
}
