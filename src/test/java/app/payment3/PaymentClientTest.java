package app.payment3;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.payment2.CardScheme;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PaymentClientTest {

    /** The engine's native library is not on this host: the MAC comes back empty instead of a native call. */
    @Test
    public void withoutTheNativeLibraryTheMacIsEmpty() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        PaymentClient client = new PaymentClient() {
        };
        byte[] mac = client.computeMac(new byte[8], new byte[8], new byte[16], new byte[8], CardScheme.MASTERCARD);
        assertEquals(0, mac.length);
    }
}
