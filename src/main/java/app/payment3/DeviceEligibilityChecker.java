/*
 * Starts a device eligibility check by posting a CallbackAdapter onto the EventBus, with the
 * caller's callback wrapped inside it. A deprecated overload takes an ICallback and the other
 * takes a DeviceEligibilityCallback; both branch the same three ways. A null callback only
 * advances the counters. When ProtocolUtils is not ready, a not-initialized event is reported for
 * ELIGIBILITY_CHECK. Otherwise the adapter is posted.
 */
package app.payment3;

import analytics.EventCategory;

import com.cysafen.cbp.application.ICallback;
import com.cysafen.cbp.application.ProtocolUtils;
import com.cysafen.cbp.usecase.enrollment.eligibility.check.callback.DeviceEligibilityCallback;

import counter.CounterMath;

public class DeviceEligibilityChecker extends ProtocolUtils {
    private static int lastValue = 1;
    private static int seed;

    @Deprecated
    public static void checkEligibility(ICallback iCallback) {
        int i = lastValue;
        int i1 = i ^ 0x23;
        int i2 = -(-((i & 0x23) << 1));
        seed = (((i1 | i2) << 1) - (i1 ^ i2)) % 128;
        // A null callback returns silently: nothing is posted and nothing is reported.
        if (iCallback == null) {
            int i3 = i & 0xd;
            int i4 = i ^ 0xd | i3;
            seed = ((i3 ^ i4) + ((i3 & i4) << 1)) % 128;
        } else if (ProtocolUtils.isReady()) {
            EventBus.getOrCreateInstance().post(new CallbackAdapter(iCallback));
            int i3 = seed;
            lastValue = ((i3 ^ 0x77) + ((i3 & 0x77) << 1)) % 128;
        } else {
            int i3 = lastValue;
            seed = (((i3 ^ 0x5b | i3 & 0x5b) << 1) - (~i3 & 0x5b | i3 & ~0x5b)) % 128;
            // The caller's callback is not invoked on this path; the only result is the
            // not-initialized report.
            ProtocolUtils.reportNotInitialized(EventCategory.ELIGIBILITY_CHECK);
            lastValue = (seed + 9) % 128;
        }
        // This line runs after every branch and overwrites any lastValue set inside it.
        lastValue = (seed + 19) % 128;
    }

    public static void checkEligibility(DeviceEligibilityCallback deviceEligibilityCallback) {
        int i = (lastValue + 93) % 128;
        seed = i;
        if (deviceEligibilityCallback == null) {
            lastValue = ((i & 0x27) + (i | 0x27)) % 128;
        } else if (ProtocolUtils.isReady()) {
            EventBus.getOrCreateInstance().post(new CallbackAdapter(deviceEligibilityCallback));
            seed = (lastValue + 43) % 128;
        } else {
            int i1 = lastValue;
            int i2 = i1 ^ 0x69;
            seed = CounterMath.subtractMod((i1 & 0x69 | i2) << 1, ~-i2, 1, 128);
            // As in the other overload, the wrapped callback receives nothing when the protocol is
            // not ready.
            ProtocolUtils.reportNotInitialized(EventCategory.ELIGIBILITY_CHECK);
            int i3 = seed;
            lastValue = ((i3 ^ 0x41) + ((i3 & 0x41) << 1)) % 128;
        }
        int i1 = lastValue;
        // This runs on all three paths and replaces the seed set by the branch that was taken.
        seed = ((i1 & 0x11) + (i1 | 0x11)) % 128;
    }
}
