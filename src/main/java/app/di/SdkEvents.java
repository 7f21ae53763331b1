/*
 * Exposes the EWalletSDK event code ENRNE as one final static constant.
 */
package app.di;

import gca.caps.ewallet.sdk.EWalletSDK;

public abstract class SdkEvents {
    public static final EWalletSDK.EventCode enrollmentEvent = EWalletSDK.EventCode.ENRNE;
}
