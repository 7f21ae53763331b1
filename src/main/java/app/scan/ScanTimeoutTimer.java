/*
 * Counts down for a ScanCardActivity; both the tick handler and the finish handler are native.
 */
package app.scan;

import protect.runtime.ClassInitializer;

import android.os.CountDownTimer;

import cards.pay.paycardsrecognizer.sdk.ui.ScanCardActivity;

public final class ScanTimeoutTimer extends CountDownTimer {

    public final ScanCardActivity activity;

    static {
        ClassInitializer.onInitialize(ScanTimeoutTimer.class);
    }

    public ScanTimeoutTimer(ScanCardActivity activity) {
        // Runs for 10,000 ms with a tick interval of 1,000 ms, so onTick fires about once a second
        // before onFinish is called.
        super(10000L, 1000L);
        this.activity = activity;
    }

    @Override
    public final native void onFinish();

    @Override
    public final native void onTick(long millisUntilFinished);
}
