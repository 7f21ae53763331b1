package onboarding;

import protect.runtime.ClassInitializer;

import androidx.fragment.app.F_2;
import androidx.fragment.app.g0_2;

import java.util.ArrayList;

public final class OnBoardingPagerAdapter extends g0_2 {

    public ArrayList pages;

    @Override
    public final native F_2 g(int position);

    @Override
    public final native int c();

    /**
     * Protected on a final class, so only code in the onboarding package can construct it.
     */
    protected OnBoardingPagerAdapter() {
        super(null, 0);
    }

    static {
        ClassInitializer.onInitialize(OnBoardingPagerAdapter.class);
    }
}
