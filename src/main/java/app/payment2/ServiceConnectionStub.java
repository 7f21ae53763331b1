package app.payment2;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * 服务连接的存根实现。
 * <p>
 * 服务连接与断开的回调由本地代码实现。
 */
public final class ServiceConnectionStub implements ServiceConnection {
    static {
        // WalletManager's static block creates the instance it keeps in serviceConnection.
        protect.runtime.ClassInitializer.onInitialize(ServiceConnectionStub.class);
    }
    /**
     * The engine's wallet binder is up: the app's wallet service sends its calls through it.
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        WalletServiceStub walletService = new WalletServiceStub(() -> service);
        WalletManager.walletService = walletService;
        // The engine's wallet of cards answers through the same binder.
        WalletManager.hceWallet = walletService;
        fr.fensavo.macarte.EWalletApplication.isInitialized = true;
    }

    /**
     * Called when the connection is lost, not only after an explicit unbind.
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {
        WalletManager.walletService = null;
        WalletManager.hceWallet = null;
        fr.fensavo.macarte.EWalletApplication.isInitialized = false;
    }
}
