package com.cysafen.cbp.messaging.fcm.receiver;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import app.payment3.AppContextHolder;
import app.payment3.MessageDispatcher;

import com.cysafen.cbp.infrastructure.messaging.service.PreferenceStore;
import com.google.firebase.messaging.FirebaseMessagingService;

import fr.fensavo.macarte.service.push.EwalletAppFCMService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import protect.runtime.StringTable;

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

    /**
     * With the engine started in the process (as its entry points start it), a message of the payment engine,
     * handed on by the app's push service, goes through the receiver to the engine's dispatcher, which holds a
     * message of a kind that it does not post at once until its bus takes it.
     */
    @Test
    public void incomingMessageReachesTheEngineDispatcher() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppContextHolder.init(context);
        JSONObject body = new JSONObject()
                .put(System.getProperty("stringtable.MessageDispatcher.0"), "CARD_UPDATE")
                .put(System.getProperty("stringtable.MessageDispatcher.13"), true)
                .put("REQUEST_ID", "request-1");
        Intent push = new Intent(FirebaseMessagingService.ACTION_RECEIVE)
                .setClassName(context, EwalletAppFCMService.class.getName())
                .putExtra(StringTable.get("FirebaseBroadcastReceiver.-1866761931"), body.toString());

        // The app's push service gets the message and starts the engine's receiver with it.
        Robolectric.buildService(EwalletAppFCMService.class, push).create().startCommand(0, 1);
        Intent handedOn = Shadows.shadowOf((Application) context).getNextStartedService();
        Robolectric.buildService(FirebaseBroadcastReceiver.class, handedOn).create().startCommand(0, 1);

        Object held = MessageDispatcher.getPending().get("CARD_UPDATE" + MessageDispatcher.getKeySeparator() + "request-1");
        assertEquals(body.toString(), String.valueOf(held));
    }
}
