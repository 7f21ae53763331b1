package app.payment3;

import android.app.KeyguardManager;
import android.content.Context;

/**
 * Whether the device can unlock the engine's private key: the key store's keys need a secure
 * lock screen, and without one RsaKeyHelper reports its key as unavailable.
 */
public final class DeviceCheck {

    private final Context context;

    private DeviceCheck(Context context) {
        this.context = context;
    }

    public static DeviceCheck from(Context context) {
        return new DeviceCheck(context);
    }

    public boolean isUnavailable() {
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguardManager == null || !keyguardManager.isDeviceSecure();
    }
}
