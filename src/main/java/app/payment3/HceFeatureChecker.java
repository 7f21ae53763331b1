/*
 * Singleton check whose support test returns DeviceInfoProvider.isEmulator() and whose value is
 * the fixed Failure.HARDWARE_UNAVAILABLE, for use in a check chain. getInstance() creates the
 * instance on the first call and returns that same object afterwards. The static counters are
 * updated by each method and steer which branch runs.
 */
package app.payment3;

import com.cysafen.cbp.application.Failure;

import flow.FlowMath;

public class HceFeatureChecker extends BaseRecord {
    private static HceFeatureChecker instance;
    // Control-flow counters
    private static int flowStep;
    private static int flowState = 1;

    public static HceFeatureChecker getInstance() {
        int s = flowStep;
        flowState = (((s | 0x45) << 1) - (s ^ 0x45)) % 128;
        if (instance == null) {
            instance = new HceFeatureChecker();
            int s1 = flowState;
            flowStep = FlowMath.difference(s1 ^ 0x45, ~-(-((s1 & 0x45) << 1)), 1, 128);
        }
        HceFeatureChecker result = instance;
        int s2 = flowStep;
        int m2 = s2 & 0x3d;
        int x2 = (s2 | 0x3d) & ~m2;
        int y2 = -(-(m2 << 1));
        int n2 = (x2 ^ y2) + ((x2 & y2) << 1);
        flowState = n2 % 128;
        if (n2 % 2 == 0) {
            int trap = 11 / 0;
        }
        return result;
    }

    public Failure getCardApplication() {
        int s = flowStep;
        int x = s & ~0x71 | ~s & 0x71;
        int y = -(-((s & 0x71) << 1));
        flowState = ((x ^ y) + ((y & x) << 1)) % 128;
        // The failure is a constant; no device state is consulted.
        Failure failure = Failure.HARDWARE_UNAVAILABLE;
        int s1 = flowStep;
        int x1 = s1 & ~0x39 | ~s1 & 0x39;
        int y1 = -(-((s1 & 0x39) << 1));
        int n = (x1 ^ y1) + ((y1 & x1) << 1);
        flowState = n % 128;
        if (n % 2 == 0) {
            throw null;
        }
        return failure;
    }

    @Override
    public boolean isSupported() {
        int s = flowState;
        int m = s & 0x2f;
        int x = (s | 0x2f) & ~m;
        int y = -(-(m << 1));
        int n = (x ^ y) + ((x & y) << 1);
        flowStep = n % 128;
        int parity = n % 2;
        // The device info singleton is fetched before the parity test, so both branches call
        // isEmulator() on it.
        DeviceInfoProvider platformInfo = DeviceInfoProvider.getInstance();
        if (parity != 0) {
            platformInfo.isEmulator();
            throw null;
        }
        boolean emulator = platformInfo.isEmulator();
        int s1 = flowStep;
        int m1 = s1 & 0x43;
        int n1 = ((s1 | 0x43) & ~m1) - ~(m1 << 1) - 1;
        flowState = n1 % 128;
        if (n1 % 2 == 0) {
            int trap = 39 / 0;
        }
        // The returned flag is isEmulator()'s result unchanged; a check chain treats false as the
        // failing case and then calls getValue().
        return emulator;
    }

    @Override
    public Object getValue() {
        int s = flowState;
        int m = s & 0x55;
        int x = -(-(s ^ 0x55 | m));
        flowStep = ((m & x) + (x | m)) % 128;
        // getValue() passes through getCardApplication(), so both return the same constant.
        Failure failure = getCardApplication();
        int s1 = flowState;
        int n = ((s1 | 0x2b) << 1) - (s1 ^ 0x2b);
        flowStep = n % 128;
        if (n % 2 != 0) {
            throw null;
        }
        return failure;
    }
}
