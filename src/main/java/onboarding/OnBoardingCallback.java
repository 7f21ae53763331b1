/*
 * Forwards each page selection from the pager to the onboarding activity, so the activity reacts
 * as the user moves between pages.
 */
package onboarding;

import pager.PageSelectListener;

import protect.runtime.ClassInitializer;

import fr.fensavo.macarte.presentation.onBoarding.OnBoardingActivity;

public final class OnBoardingCallback implements PageSelectListener {

    /**
     * The activity is held for the listener's whole lifetime.
     */
    public final OnBoardingActivity activity;

    public OnBoardingCallback(OnBoardingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        // The selected position is passed unchanged to the activity's n0.
        activity.n0(position);
    }

    static {
        ClassInitializer.onInitialize(OnBoardingCallback.class);

    }
}
