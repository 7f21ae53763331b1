/*
 * Runs device checks and reports the outcome through Analytics and the EventBus. The constructor
 * stores the CardModel and opens an Analytics request for DEVICE_CHECK, tagged with a
 * configuration string. execute calls onDeviceCompromised on every path except one: when
 * SecurityChecker.check is false, the device is unsupported and there is no network. On that path
 * it only flushes the analytics request. onDeviceCompromised posts an ErrorEvent2 and flushes the
 * request with MOBILE_COMPROMISED.
 */
package app.payment3;

import analytics.Analytics;
import analytics.EventCategory;
import analytics.Channel;

import android.content.Context;
import android.os.RemoteException;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.generic.common.model.CardModel;

public abstract class RequestTask {
    private static int lastValue = 1;
    private static int seed;
    private CardModel request;
    private Analytics.RequestBuilder service;

    public RequestTask(CardModel session) {
        this.request = session;
        // The analytics request is created once per task, and both flushing paths reuse it.
        this.service = Analytics.create(EventCategory.DEVICE_CHECK, Channel.DEFAULT).withTag(ServiceLocator.getConfigLoader().getString()).initialize();
    }

    public void onDeviceCompromised() throws RemoteException {
        EventBus.getOrCreateInstance().post(new ErrorEvent2(this.request));
        // The failure is attached to the request before it is flushed, so it goes out with that
        // same entry.
        this.service.withFailure(Failure.MOBILE_COMPROMISED).flush();
        int i = seed;
        int i1 = i & 0x73;
        int i2 = ((i ^ 0x73 | i1) << 1) - ((i | 0x73) & ~i1);
        lastValue = i2 % 128;
        if (i2 % 2 == 0) {
            throw null;
        }
    }

    public void execute() throws RemoteException {
        int i = seed;
        int i1 = (i ^ 0x69) + ((i & 0x69) << 1);
        lastValue = i1 % 128;
        // Any positive check reports the device as compromised; otherwise the analytics entry is flushed as is.
        checks: {
            Context context;
            if (i1 % 2 == 0) {
                context = AppContextHolder.getAppContext();
                boolean someCondition = SecurityChecker.check(context);
                int i2 = 71 / 0;
                if (someCondition) {
                    break checks;
                }
            } else {
                context = AppContextHolder.getAppContext();
                if (SecurityChecker.check(context)) {
                    break checks;
                }
            }
            int i2 = lastValue;
            int i3 = i2 & 0x61;
            int i4 = (i2 | 0x61) & ~i3;
            int i5 = i3 << 1;
            seed = (((i4 | i5) << 1) - (i4 ^ i5)) % 128;
            // This point is reached only when SecurityChecker.check has returned false.
            if (!DeviceSupportCheck.isDeviceSupported(context)) {
                int i6 = seed;
                int i7 = i6 & 0xf;
                int i8 = i6 ^ 0xf | i7;
                int i9 = ((i7 | i8) << 1) - (i8 ^ i7);
                lastValue = i9 % 128;
                if (i9 % 2 == 0) {
                    NetworkStatus.isConnected(context);
                    throw null;
                }
                // This is the only path that flushes without a failure and returns without calling
                // onDeviceCompromised.
                if (!NetworkStatus.isConnected(context)) {
                    this.service.flush();
                    int i10 = lastValue;
                    int i11 = i10 & ~0xb | ~i10 & 0xb;
                    int i12 = (i10 & 0xb) << 1;
                    seed = ((i11 & i12) + (i12 | i11)) % 128;
                    return;
                }
            }
        }
        // Reached when the security check flags the device, when an unsupported device is online,
        // and when the device is supported.
        onDeviceCompromised();
        int i2 = seed;
        int i3 = i2 & 0x57;
        int i4 = ((i2 | 0x57) & ~i3) + (i3 << 1);
        lastValue = i4 % 128;
        if (i4 % 2 == 0) {
            throw null;
        }
    }
}
