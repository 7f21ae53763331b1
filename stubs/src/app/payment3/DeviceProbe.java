package app.payment3;

import android.content.Context;

/**
 * Stand-in for the protector's native device probe, outside code that is not here: the real one
 * inspects the device from a native library and answers with a non-zero code when it finds what
 * it looks for. This one probes nothing and answers 0.
 */
public final class DeviceProbe {

    private DeviceProbe() {
    }

    public static int probe(Context context) {
        return 0;
    }
}
