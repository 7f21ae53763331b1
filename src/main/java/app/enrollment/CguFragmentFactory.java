package app.enrollment;

import android.os.Bundle;

import protect.runtime.ClassInitializer;

import fr.fensavo.macarte.presentation.enrollment.cgu.CguFragment;

import gca.caps.ewallet.sdk.EWalletSDK;

/**
 * Makes the CGU fragment: the enrolment, the launch and the settings show the same page, told
 * apart by its arguments.
 */
public final class CguFragmentFactory {
    /**
     * The CGU already accepted ({@code fromLandingPage}, the settings' page) is only shown; the
     * others wait for the customer's answer, which goes to {@code callback}.
     */
    public static CguFragment create(
            EnrollmentCallback callback,
            boolean fromLandingPage,
            boolean fromHomePage,
            EWalletSDK.EventCode eventCode,
            boolean isDebug,
            int themeAttr
    ) {
        CguFragment fragment = new CguFragment();
        Bundle arguments = new Bundle();
        arguments.putString(CguFragment.ARG_EVENT_CODE, eventCode.name());
        arguments.putBoolean(CguFragment.ARG_ACCEPTED, fromLandingPage);
        fragment.setArguments(arguments);
        fragment.listener = callback;
        return fragment;
    }

    static {
        ClassInitializer.onInitialize(CguFragmentFactory.class);
    }
}
