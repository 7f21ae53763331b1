package com.cysafen.cbp.messaging.fcm.receiver;

import app.payment3.MessageDispatcher;
import a.ValueUtils;
import protect.runtime.ClassInitializer;
import protect.runtime.StringTable;

import android.content.Context;

import com.cysafen.cbp.application.ProtocolUtils;

import com.cysafen.cbp.infrastructure.messaging.service.PreferenceStore;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import org.json.JSONException;

/**
 * Entry point for Firebase Cloud Messaging: every message is handed to handleMessageData.
 */
public final class FirebaseBroadcastReceiver extends FirebaseMessagingService {

    // Control-flow counters
    private static int controlFlowState;
    private static int controlFlowCheck = 1;
    private static int[] stringKeys;

    static {
        ClassInitializer.onInitialize(FirebaseBroadcastReceiver.class);
        stringKeys = new int[]{-1196039147, -949157215, 881668800, 1641434304, -1131849074, 1876594215, -21526240, -1032943592, 506831810, 350497548, -1970901341, 811924520, -596251050, -1234500172, -1475545918, -127251037, -1094909071, -1665394070};
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        onMessageReceived(this, remoteMessage);
    }

    /**
     * Dispatches one string from the message data, and only when the engine is ready (it has its
     * application context); otherwise the message is dropped with no retry.
     */
    private void handleMessageData(Map<String, String> message) {
        if (ProtocolUtils.isReady()) {
            // On the first call controlFlowState is 0, so next is 89, parity is 1 and the else
            // branch runs.
            int next = controlFlowState + 89;
            controlFlowCheck = next % 128;
            int parity = next % 2;
            try {
                String value;
                boolean missing;
                if (parity == 0) {
                    value = message.get(ˋ(96, new int[]{-1866761931, 413991691, -888272478, 2092720246, -1086018552, -558727052, 725213897, -438585451}).intern());
                    Object[] args = new Object[0];
                    args[0] = value;
                    missing = ValueUtils.containsNull(args);
                } else {
                    Object[] args = new Object[1];
                    value = message.get(ˋ(15, new int[]{-1866761931, 413991691, -888272478, 2092720246, -1086018552, -558727052, 725213897, -438585451}).intern());
                    args[0] = value;
                    missing = ValueUtils.containsNull(args);
                }
                // The fallback value is not checked again, so it may reach dispatch as null or
                // empty.
                if (missing || value.isEmpty()) {
                    // Fall back to the secondary key when the primary one is absent or empty
                    value = message.get(ˋ(25, new int[]{1118339019, 1899726246, 1484189471, -511403337, -827592178, -340478092, 488268315, 948780676, 1521545151, 2066934136, 264579039, 948709258, -852407899, 1819399538}).intern());
                    controlFlowCheck = (controlFlowState + 43) % 128;
                }
                // handleIncoming can throw JSONException, which the catch below swallows, so a bad
                // payload ends handling without error.
                MessageDispatcher.getInstance().handleIncoming(value);
                controlFlowState = (controlFlowCheck + 87) % 128;
            } catch (JSONException e) {
                // Malformed payloads are ignored
            }
        }
    }

    /**
     * A new push token waits in the store until the next registration hands it to the backend.
     */
    @Override
    public void onNewToken(String token) {
        new PreferenceStore().saveAlternateValue(getApplicationContext(), token);
    }

    public void onMessageReceived(Context context, RemoteMessage remoteMessage) {
        onMessageReceived(context, remoteMessage.getData());
    }

    public void onMessageReceived(Context context, Map<String, String> message) {
        handleMessageData(message);
    }

    /**
     * The message's data keys are hidden: the protector decoded them from their encoded form, and
     * nothing decodes them here. Each is a setting of this machine, read through the hidden string
     * table under "FirebaseBroadcastReceiver." and the first word of its encoded form.
     */
    private static String ˋ(int key, int[] encoded) {
        return StringTable.get("FirebaseBroadcastReceiver." + encoded[0]);
    }
}
