package app.payment2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import app.vcard2.BiometricCvmCallback;
import app.vcard2.PinCvmCallback;

import com.cysafen.cbp.infrastructure.fingerprint.BiometricInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WalletCvmCheckTest {

    /**
     * The wallet CVM check as the virtual card sends it: the app's wallet service, bound at the
     * application's start, hands the payment code and its callback through the engine's binder
     * (code 42) to WalletCvmManager, which posts the check on the engine's bus. No wallet is
     * registered here, so no handler takes it in the engine's state and the bus answers with an
     * unauthorised-operation event, whose analytics stop at SecurePreferences (it reaches the
     * preferences through hidden class and method names): the callback gets no answer.
     */
    @Test
    public void walletCvmCheckReachesTheEngineAndStopsAtItsHiddenPreferences() {
        shadowOf(Looper.getMainLooper()).idle();
        WalletService walletService = WalletManager.walletService;
        List<Object> results = new ArrayList<>();

        RuntimeException stop = assertThrows(RuntimeException.class, () -> walletService.processResponse(
                new byte[]{1, 2, 3, 4}, new PinCvmCallback(result -> {
                    results.add(result);
                    return kotlin.Unit.INSTANCE;
                })));

        List<String> frames = new ArrayList<>();
        Arrays.stream(stop.getStackTrace()).forEach(frame -> frames.add(frame.getClassName() + "." + frame.getMethodName()));
        assertEquals("app.payment3.SecurePreferences.decode", frames.get(0));
        assertTrue(frames.contains("app.payment3.WalletCvmManager.checkWalletCvm"));
        assertTrue(results.isEmpty());
    }

    /**
     * The fingerprint check as the virtual card sends it (CardViewModel.checkFingerprint): the
     * prompt's texts with the screen that shows it go through the engine's binder (code 44) to
     * WalletCvmManager, which posts the check on the engine's bus; the screen can't be written to
     * a parcel and goes as none. No in-build handler takes the check, so the callback gets no answer.
     */
    @Test
    public void fingerprintCheckWithItsScreenGoesThroughTheBinder() {
        shadowOf(Looper.getMainLooper()).idle();
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        BiometricInfo info = new BiometricInfo("Empreinte", "Posez votre doigt", "Saisir le code", screen);
        List<Object> results = new ArrayList<>();

        WalletManager.walletService.pairDevice(new BiometricCvmCallback(result -> {
            results.add(result);
            return kotlin.Unit.INSTANCE;
        }, 0, this, info), info);

        assertTrue(results.isEmpty());
    }
}
