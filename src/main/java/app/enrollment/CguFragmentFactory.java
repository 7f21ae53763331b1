package app.enrollment;

import app.natives.NativeInitializer;

import fr.fensavo.macarte.presentation.enrollment.cgu.CguFragment;

import gca.caps.ewallet.sdk.EWalletSDK;

/**
 * create is native. The static block runs NativeInitializer.onInitialize before the first call.
 */
public final class CguFragmentFactory {
    public static native CguFragment create(
            EnrollmentCallback callback,
            boolean fromLandingPage,
            boolean fromHomePage,
            EWalletSDK.EventCode eventCode,
            boolean isDebug,
            int themeAttr
    );

    static {
        NativeInitializer.onInitialize(CguFragmentFactory.class);
    }
}
