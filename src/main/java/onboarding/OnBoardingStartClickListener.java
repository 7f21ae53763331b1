package onboarding;

import protect.runtime.ClassInitializer;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import fr.fensavo.macarte.presentation.enrollment.EnrollmentActivity;
import fr.fensavo.macarte.presentation.onBoarding.OnBoardingFragmentStart;

public final class OnBoardingStartClickListener implements View.OnClickListener {

    /**
     * Only 0 triggers any action, and every other value makes a click do nothing.
     */
    public final int index;
    public final OnBoardingFragmentStart fragment;

    public OnBoardingStartClickListener(OnBoardingFragmentStart fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    /**
     * Index 0, the start page's button: the onboarding ends and the enrolment starts.
     */
    @Override
    public final void onClick(View view) {
        // getActivity returns null while the fragment is not attached, for example after it is
        // detached, so a late click is ignored.
        FragmentActivity activity = fragment.getActivity();
        if (activity == null || index != 0) {
            return;
        }
        activity.startActivity(new Intent(activity, EnrollmentActivity.class));
        // Finishing here takes onboarding off the back stack, so pressing Back from enrolment does
        // not return to it.
        activity.finish();
    }

    static {
        ClassInitializer.onInitialize(OnBoardingStartClickListener.class);

    }
}
