package app.payment2;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.MutableLiveData;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.channels.Channel;
import kotlinx.coroutines.channels.ChannelKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import app.di.AppSingletonsKt;
import app.wallet.WalletClient;
import app.wallet.flow.NoCredentialCoroutine;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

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
        mpaStatusData = new MutableLiveData();
        cardStateData = new MutableLiveData();
        eventData = new MutableLiveData();
        cvmData = new MutableLiveData();
        errorData = new MutableLiveData();
        pinData = new MutableLiveData();
        resultData = new MutableLiveData();
        infoData = new MutableLiveData();
        // Availability starts as ActionHandler.AVAILABLE.
        availabilityState = StateFlowKt.MutableStateFlow(ActionHandler.AVAILABLE);
        // Wraps availabilityState, so the state must be created first.
        availabilityFlow = FlowKt.asStateFlow(WalletManager.availabilityState);
        // A buffered channel: senders suspend only when the buffer is full.
        eventChannel = ChannelKt.Channel(Channel.BUFFERED, BufferOverflow.SUSPEND, null);
        // Wraps eventChannel, so the channel must exist before this line.
        eventFlow = FlowKt.receiveAsFlow(WalletManager.eventChannel);
        serviceConnection = new ServiceConnectionStub();
    }
    public static final MutableLiveData mpaStatusData;
    public static final MutableLiveData cardStateData;
    public static final MutableLiveData eventData;
    public static final MutableLiveData cvmData;
    public static final MutableLiveData errorData;
    public static final MutableLiveData pinData;
    public static final MutableLiveData resultData;
    public static final MutableLiveData infoData;
    /**
     * Not set here, so it stays null until assigned.
     */
    public static String otherValue;

    public static WalletClient walletClient;

    /**
     * Null until assigned, so static calls that use it must run after that assignment.
     */
    public static WalletService walletService;

    /**
     * The engine's wallet of cards, null until the engine is bound and sets it.
     */
    public static HceWallet hceWallet;

    public static NoCredentialCoroutine stateHolder;
    public static final MutableStateFlow<ActionHandler> availabilityState;
    public static final StateFlow<ActionHandler> availabilityFlow;

    public static String lastValue;
    public static final Channel<Object> eventChannel;
    public static final Flow<Object> eventFlow;

    public static final ServiceConnectionStub serviceConnection;

    public static final WalletManager INSTANCE;

    public static MpaStatus getMpaStatus() {
        return walletService.getMpaStatus();
    }

    public static native void stopFarm(SdkWorkType type);

    /**
     * An instance method, unlike most members here, so it is reached through INSTANCE.
     */
    public void process(byte[] code, Function0 callback, Function1 failureCallback) {
        walletService.sendPayload(code, new SuccessCallbackAdapter(callback, failureCallback));
    }

    /**
     * The wallet's status while a reset payment code waits to be set again; null when none waits.
     */
    public static wallet.SdkStatus sdkStatus;

    public static void updateStatus(wallet.SdkStatus status) {
        sdkStatus = status;
    }

    public static void setAvailability(ActionHandler action) {
        availabilityState.setValue(action);
    }

    /**
     * The SDK work of this type goes on (a fingerprint activation or deactivation done, the SDK
     * available again for a payment code to set anew): the wallet is available, and no reset
     * payment code waits any more once its work goes on.
     */
    public static void resumeFarm(SdkWorkType type) {
        setAvailability(ActionHandler.AVAILABLE);
        if (type == SdkWorkType.REINIT_MPIN) {
            updateStatus(null);
        }
    }

    public static native void startFarm(SdkWorkType type);

    /**
     * Binds the engine's wallet service (the manifest's ServiceEntryPoint, named by class name);
     * serviceConnection receives it once it is up.
     */
    public void start() {
        Context context = AppSingletonsKt.INSTANCE.getAppContext();
        Intent intent = new Intent().setClassName(context, "com.cysafen.cbp.application.ServiceEntryPoint");
        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public void stop() {
        AppSingletonsKt.INSTANCE.getAppContext().unbindService(serviceConnection);
    }
}
