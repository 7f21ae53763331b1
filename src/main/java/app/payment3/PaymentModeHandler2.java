/*
 * Entry point for the payment mode. notifyMode logs an analytics event; when a callback is present
 * and ProtocolUtils reports ready, it posts the mode and callback onto the EventBus, and otherwise
 * it fails the callback. currentMode asks the EventBus for the mode when ready and falls back to
 * MANUAL when not. The static counters state and lastMode are rewritten mod 128 along the way, and
 * some parities trigger a division by zero.
 */
package app.payment3;

import analytics.Analytics;
import analytics.EventCategory;
import analytics.ConfigFields;
import analytics.Channel;

import arith.ModArith;
import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.application.IResultCallback;
import com.cysafen.cbp.application.ProtocolUtils;
import com.cysafen.cbp.wallet.common.model.PaymentMode;

public class PaymentModeHandler2 extends ProtocolUtils {
    private static int state = 1;
    private static int lastMode;

    public static void notifyMode(PaymentMode mode, IResultCallback callback) {
        int i = lastMode + 7;
        int i1 = i % 128;
        state = i1;
        // From the initial lastMode of 0, i is 7, so this ArithmeticException branch is skipped;
        // an even value raises it before any callback handling.
        if (i % 2 == 0) {
            int i2 = 64 / 0;
        }
        // With no callback to notify, the failure is only logged. mode.name() needs a non-null
        // mode here and in the ready branch.
        if (callback == null) {
            int i2 = i1 ^ 0x13;
            int i3 = (i1 & 0x13) << 1;
            // i4 is i1 + 19. With i1 of 7 it is 26, which is even, so the 58 / 0 branch is
            // skipped.
            int i4 = ((i2 | i3) << 1) - (i2 ^ i3);
            lastMode = i4 % 128;
            Analytics.create(EventCategory.PRIMARY, Channel.ENCRYPT).withFailure(Failure.CALLBACK_IS_NULL).putValue(ConfigFields.MODE, mode.name()).dispatch();
            if (i4 % 2 != 0) {
                int i5 = 58 / 0;
            }
        } else if (!ProtocolUtils.isReady()) {
            int i2 = lastMode;
            int i3 = i2 & 7;
            int i4 = (i2 | 7) & ~i3;
            int i5 = i3 << 1;
            state = ((i4 ^ i5) + ((i4 & i5) << 1)) % 128;
            // When the protocol is not ready, the callback goes to failCallback and nothing is
            // posted.
            ProtocolUtils.failCallback(EventCategory.PRIMARY, callback);
            int i6 = lastMode;
            state = ModArith.subtractMod(i6 & ~0x75 | ~i6 & 0x75, ~((i6 & 0x75) << 1), 1, 128);
        } else {
            Analytics.create(EventCategory.PRIMARY, Channel.ENCRYPT).putValue(ConfigFields.MODE, mode.name()).dispatch();
            EventBus.getOrCreateInstance().post(new PaymentModeRef(mode, callback));
            int i2 = state;
            lastMode = ModArith.addMod(i2 ^ 0x3a, (i2 & 0x3a) << 1, 1, 128);
        }
        int i2 = lastMode;
        int i3 = i2 & ~0x7d | ~i2 & 0x7d;
        int i4 = (i2 & 0x7d) << 1;
        state = ((i3 & i4) + (i4 | i3)) % 128;
    }

    public static PaymentMode currentMode() {
        int i = state;
        int i1 = i & 9;
        lastMode = (i1 + (i ^ 9 | i1)) % 128;
        if (ProtocolUtils.isReady()) {
            // The reply is read as a PaymentMode with MANUAL passed in the array argument, then
            // logged under the secondary category.
            PaymentMode paymentMode = EventBus.getOrCreateInstance().dispatchRequest(new CanEqualBase()).valueAs(PaymentMode.class, new PaymentMode[]{PaymentMode.MANUAL});
            Analytics.create(EventCategory.SECONDARY, Channel.ENCRYPT).putValue(ConfigFields.MODE, paymentMode.name()).dispatch();
            int i2 = state;
            int i3 = i2 & 0x45;
            lastMode = (((i2 ^ 0x45 | i3) << 1) - ((i2 | 0x45) & ~i3)) % 128;
            return paymentMode;
        }
        int i2 = state;
        lastMode = ModArith.addMod(i2 ^ 0x46, (i2 & 0x46) << 1, 1, 128);
        // When the protocol is not ready, the missing initialization is reported and MANUAL is
        // returned.
        ProtocolUtils.reportNotInitialized(EventCategory.SECONDARY);
        int i3 = state;
        int i4 = i3 & 0x6f;
        int i5 = (i3 ^ 0x6f | i4) << 1;
        int i6 = -(~i4 & (i3 | 0x6f));
        lastMode = ((i5 ^ i6) + ((i5 & i6) << 1)) % 128;
        lastMode = (-2 - ~(i3 + 110)) % 128;
        PaymentMode paymentMode2 = PaymentMode.MANUAL;
        int i7 = lastMode;
        int i8 = i7 & 0x3b;
        int i9 = (i7 | 0x3b) & ~i8;
        int i10 = i8 << 1;
        int i11 = (i9 & i10) + (i9 | i10);
        state = i11 % 128;
        // i11 equals lastMode + 59; an even sum divides by zero before MANUAL is returned.
        if (i11 % 2 == 0) {
            int i12 = 99 / 0;
        }
        return paymentMode2;
    }
}
