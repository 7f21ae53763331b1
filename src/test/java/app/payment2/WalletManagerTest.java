/*
 * Creates the engine's ContactlessEntryPoint, builds ServiceEntryPoint and registers its binder
 * with Robolectric, so that binding to that component receives it. It then starts WalletManager
 * and checks that the bound WalletService is ready, its MPA status is STOPPED and its card list is
 * empty. After each test, unbind stops WalletManager and clears the static walletService.
 */
package app.payment2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import com.cysafen.cbp.application.ContactlessEntryPoint;
import com.cysafen.cbp.application.ServiceEntryPoint;
import com.cysafen.cbp.wallet.common.model.MpaStatus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WalletManagerTest {

    @After
    public void unbind() {
        WalletManager.INSTANCE.stop();
        // walletService is a static field, so it is also set to null here; otherwise a later test
        // would see this test's service.
        WalletManager.walletService = null;
    }

    /**
     * WalletManager binds the engine's wallet service that the manifest declares, and the app's
     * wallet service sends its calls through the engine's binder (WalletServiceBase.onTransact) to
     * the engine, started by the payment service that the NFC host created.
     */
    @Test
    public void walletServiceCallsReachTheEngineThroughItsBinder() {
        Application application = RuntimeEnvironment.getApplication();
        Robolectric.buildService(ContactlessEntryPoint.class).create();
        Intent intent = new Intent().setClassName(application, ServiceEntryPoint.class.getName());
        IBinder binder = Robolectric.buildService(ServiceEntryPoint.class, intent).create().get().onBind(intent);
        // This mapping hands the binder built above to any bindService call made for
        // ServiceEntryPoint's component.
        shadowOf(application).setComponentNameAndServiceForBindService(
                new ComponentName(application, ServiceEntryPoint.class), binder);

        WalletManager.INSTANCE.start();
        // The service connection's callback is posted to the main looper, so the looper must be
        // idled before walletService is read.
        shadowOf(Looper.getMainLooper()).idle();

        WalletService walletService = WalletManager.walletService;
        assertNotNull(walletService);
        assertTrue(walletService.isReady());
        assertEquals(MpaStatus.STOPPED, walletService.getMpaStatus());
        assertTrue(walletService.getCards().isEmpty());
    }
}
