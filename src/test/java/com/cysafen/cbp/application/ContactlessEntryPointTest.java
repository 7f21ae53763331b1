package com.cysafen.cbp.application;

import static org.junit.Assert.assertArrayEquals;

import android.app.Application;
import android.nfc.cardemulation.HostApduService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContactlessEntryPointTest {

    /**
     * The NFC host creates the payment service and sends it the reader's first command: the engine,
     * with no card ready to pay, answers "conditions of use not satisfied", and the session ends
     * when the link goes.
     */
    @Test
    public void engineAnswersTheReadersCommandWhileNoCardCanPay() {
        ServiceController<ContactlessEntryPoint> controller = Robolectric.buildService(ContactlessEntryPoint.class).create();
        byte[] selectPpse = {0x00, (byte) 0xA4, 0x04, 0x00, 0x0E, '2', 'P', 'A', 'Y', '.', 'S', 'Y', 'S', '.', 'D', 'D', 'F', '0', '1', 0x00};

        byte[] response = controller.get().processCommandApdu(selectPpse, null);

        assertArrayEquals(new byte[]{0x69, (byte) 0x85}, response);
        controller.get().onDeactivated(HostApduService.DEACTIVATION_LINK_LOSS);
        controller.destroy();
    }
}
