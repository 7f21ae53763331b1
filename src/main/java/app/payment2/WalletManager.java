package app.payment2;

import androidx.lifecycle.a0_2;

import app.analytics.AnalyticsTracker;
import app.async.ChannelFactory;
import app.channel.select.EventStream;
import app.flow.AvailabilityFlow;
import app.flow.AvailabilityStateFlow;
import app.flow.EventFlow;
import app.flow.ScopeFactory;
import app.payment.pmp.PinAuthFailureRef;
import app.payment.pmp.PinAuthSuccessRef;
import app.wallet.WalletClient;

import com.cysafen.cbp.wallet.common.model.MpaStatus;

/**
 * 钱包管理器
 *
 * 持有服务连接、状态数据、可用性状态流与事件流。
 */
public final class WalletManager {
    static {
        // Order matters: later fields are built from earlier ones in this block.
        protect.runtime.ClassInitializer.onInitialize(WalletManager.class);
        INSTANCE = new WalletManager();
        mpaStatusData = new a0_2();
        cardStateData = new a0_2();
        eventData = new a0_2();
        cvmData = new a0_2();
        errorData = new a0_2();
        pinData = new a0_2();
        resultData = new a0_2();
        infoData = new a0_2();
        // Availability starts as ActionHandler.AVAILABLE.
        availabilityState = ScopeFactory.create(ActionHandler.AVAILABLE);
        // Wraps availabilityState, so the state must be created first.
        availabilityFlow = new AvailabilityFlow(WalletManager.availabilityState);
        // The arguments are passed to ChannelFactory.create unchanged.
        eventChannel = ChannelFactory.create(-2, null, 6);
        // Wraps eventChannel, so the channel must exist before this line.
        eventFlow = AnalyticsTracker.asFlow(WalletManager.eventChannel);
        serviceConnection = new ServiceConnectionStub();
    }
    public static final a0_2 mpaStatusData;
    public static final a0_2 cardStateData;
    public static final a0_2 eventData;
    public static final a0_2 cvmData;
    public static final a0_2 errorData;
    public static final a0_2 pinData;
    public static final a0_2 resultData;
    public static final a0_2 infoData;
    /**
     * Not set here, so it stays null until assigned.
     */
    public static String otherValue;

    public static WalletClient walletClient;

    /**
     * Null until assigned, so static calls that use it must run after that assignment.
     */
    public static WalletService walletService;

    public static NoCredentialCoroutine stateHolder;
    public static final AvailabilityStateFlow availabilityState;
    public static final AvailabilityFlow availabilityFlow;

    public static String lastValue;
    public static final EventStream eventChannel;
    public static final EventFlow eventFlow;

    public static final ServiceConnectionStub serviceConnection;

    public static final WalletManager INSTANCE;

    public static native MpaStatus getMpaStatus();

    public static native void stopFarm(SdkWorkType type);

    /**
     * An instance method, unlike most members here, so it is reached through INSTANCE.
     */
    public native void process(byte[] code, PinAuthSuccessRef callback, PinAuthFailureRef failureCallback);

    public static native void setAvailability(ActionHandler action);

    public static native void resumeFarm(SdkWorkType type);

    public static native void startFarm(SdkWorkType type);

    public native void start();

    public native void stop();
}
