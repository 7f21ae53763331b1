package com.cysafen.cbp.messaging.fcm.receiver;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.cysafen.cbp.infrastructure.messaging.service.PreferenceStore;
import com.google.firebase.messaging.FirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FirebaseBroadcastReceiverTest {

    /**
     * The engine's messaging service, started as the host starts it for a new push token, keeps the
     * token in the engine's store until the next registration hands it to the backend.
     */
    @Test
    public void newPushTokenWaitsInTheEngineStoreForRegistration() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN)
                .setClassName(context, FirebaseBroadcastReceiver.class.getName())
                .putExtra(FirebaseMessagingService.EXTRA_TOKEN, "push-token-1");

        Robolectric.buildService(FirebaseBroadcastReceiver.class, intent).create().startCommand(0, 1);

        assertEquals("push-token-1", new PreferenceStore().getAlternateValue(context));
    }
}
