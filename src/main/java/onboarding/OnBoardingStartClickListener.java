package onboarding;

import protect.runtime.ClassInitializer;

import android.view.View;

import fr.fensavo.macarte.presentation.onBoarding.OnBoardingFragmentStart;

public final class OnBoardingStartClickListener implements View.OnClickListener {

    /**
     * Both fields are final, so one listener keeps a single fragment and index pair.
     */
    public final int index;
    public final OnBoardingFragmentStart fragment;

    /**
     * The constructor takes fragment then index, the reverse of the field order.
     */
    public OnBoardingStartClickListener(OnBoardingFragmentStart fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final native void onClick(View view);

    static {
        ClassInitializer.onInitialize(OnBoardingStartClickListener.class);

    }
}
