package app.payment3;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Whether the device can emulate a card (host card emulation), as PaymentFlow2 reads it before
 * the wallet's HCE status is approved.
 */
public final class HceCapability {

    private final Context context;

    private HceCapability(Context context) {
        this.context = context;
    }

    public static HceCapability from(Context context) {
        return new HceCapability(context);
    }

    public boolean isAvailable() {
        PackageManager packageManager = context.getPackageManager();
        return packageManager != null && packageManager.hasSystemFeature(PackageManager.FEATURE_NFC_HOST_CARD_EMULATION);
    }
}
