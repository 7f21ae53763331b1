package com.cysafen.cbp.messaging.fcm;

import analytics.Analytics;
import app.payment3.CardDetails;
import analytics.Channel;
import analytics.EventCategory;
import app.MessagingProvider;
import app.payment3.OutcomeHandler;
import app.payment3.PushTokenManager;
import app.payment3.RemoteConfigManager;
import app.ResultCallback2;
import app.ServiceAvailability;
import app.payment3.InitException;

import android.content.Context;

import com.cysafen.cbp.application.Failure;
import com.cysafen.cbp.infrastructure.messaging.service.MessagingInterface;
import com.cysafen.cbp.messaging.fcm.receiver.FirebaseBroadcastReceiver;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class MessagingService extends MessagingInterface {

    private static MessagingInterface instance;

    // XOR key used by decode(String)
    private static long decodeKey = 6474208823040071861L;

    // Counters used only by the control-flow obfuscation
    private static int controlFlowState = 1;

    private static int controlFlowStep;

    private final RemoteConfigManager remoteConfigManager = RemoteConfigManager.getInstance();

    private final PushTokenManager pushTokenManager = PushTokenManager.getInstance();

    public static MessagingInterface getInstance() {
        int i = controlFlowStep + 35;
        controlFlowState = i % 128;
        if (i % 2 == 0) {
            MessagingInterface current = instance;
            int trap = 7 / 0;
            if (current != null) {
                return instance;
            }
        } else if (instance != null) {
            return instance;
        }
        instance = new MessagingService();
        controlFlowState = (controlFlowStep + 113) % 128;
        return instance;
    }

    // Decodes an obfuscated string: the first char is the seed, the rest are XOR-encoded
    private static String decode(String str) {
        Object source = str;
        if (str != null) {
            int i = controlFlowState + 7;
            controlFlowStep = i % 128;
            if (i % 2 != 0) {
                source = str.toCharArray();
                int trap = 74 / 0;
            } else {
                source = str.toCharArray();
            }
        }
        char[] chars = (char[]) source;
        char c = chars[0];
        char[] decoded = new char[chars.length - 1];
        int index = 1;
        while (index < chars.length) {
            decoded[index - 1] = (char) ((index * c) ^ chars[index] ^ decodeKey);
            index++;
            controlFlowStep = (controlFlowState + 59) % 128;
        }
        return new String(decoded);
    }

    @Override
    public void connect() {
        controlFlowStep = (controlFlowState + 111) % 128;
        release();
        int i = controlFlowStep + 39;
        controlFlowState = i % 128;
        if (i % 2 == 0) {
            int trap = 44 / 0;
        }
    }

    @Override
    public void register(Context context) {
        Iterator<FirebaseApp> it;
        try {
            it = FirebaseApp.getApps(context).iterator();
            controlFlowState = (controlFlowStep + 81) % 128;
            while (it.hasNext()) {
                FirebaseApp next = it.next();
                if (next.getName().equals(decode("").intern())) {
                    return;
                }
                controlFlowStep = (controlFlowState + 27) % 128;
            }
            PushTokenManager.getInstance().getFirebaseApp();
        } catch (InitException e) {
            String intern = decode("").intern();
            Failure failure = new Failure(Failure.Type.MESSAGING_FAILURE, intern + e.getMessage());
            Analytics.create(EventCategory.MESSAGING, Channel.ERROR).withFailure(failure).ensureBuilt().dispatch();
        }
    }

    @Override
    public void disconnect() {
        controlFlowStep = (controlFlowState + 103) % 128;
        this.pushTokenManager.deleteInstance();
        controlFlowStep = (controlFlowState + 11) % 128;
    }

    @Override
    public void sendMessage(String str, OutcomeHandler outcomeHandler) {
        try {
            this.pushTokenManager.registerDevice(str, new ResultCallback2() {

                private static int callbackStep;

                private static int callbackState = 1;

                @Override
                public void execute() {
                    int i = callbackStep + 103;
                    callbackState = i % 128;
                    if (i % 2 == 0) {
                        super.execute();
                        outcomeHandler.advanceState();
                        throw null;
                    }
                    super.execute();
                    outcomeHandler.advanceState();
                }

                @Override
                public void executeFailure(Failure failure) {
                    callbackState = (callbackStep + 41) % 128;
                    super.executeFailure(failure);
                    outcomeHandler.setOutcome(failure);
                    int i = callbackState + 27;
                    callbackStep = i % 128;
                    if (i % 2 != 0) {
                        throw null;
                    }
                }
            });
            controlFlowStep = (controlFlowState + 119) % 128;
        } catch (Exception e) {
            String intern = decode("").intern();
            Failure failure = new Failure(Failure.Type.MESSAGING_FAILURE, intern + e.getMessage());
            Analytics.create(EventCategory.MESSAGING_SETUP, Channel.ERROR).withFailure(failure).ensureBuilt().dispatch();
        }
        int i = controlFlowState + 11;
        controlFlowStep = i % 128;
        if (i % 2 != 0) {
            throw null;
        }
    }

    @Override
    public String getIdentifier() {
        controlFlowStep = (controlFlowState + 51) % 128;
        String token = this.pushTokenManager.getToken();
        controlFlowStep = (controlFlowState + 5) % 128;
        return token;
    }

    @Override
    public void handleMessage(Context context, Object obj) {
        try {
            if (obj instanceof RemoteMessage) {
                new FirebaseBroadcastReceiver().onMessageReceived(context, (RemoteMessage) obj);
            } else {
                if (!(obj instanceof Map)) {
                    throw new Exception(decode("").intern());
                }
                new FirebaseBroadcastReceiver().onMessageReceived(context, (Map) obj);
                controlFlowStep = (controlFlowState + 57) % 128;
                return;
            }
        } catch (Exception e) {
            String intern = decode("").intern();
            Failure failure = new Failure(Failure.Type.MESSAGING_FAILURE, intern + e.getMessage());
            Analytics.create(EventCategory.MESSAGING, Channel.ERROR).withFailure(failure).ensureBuilt().dispatch();
            return;
        }
        controlFlowState = (controlFlowStep + 29) % 128;
    }

    @Override
    public boolean isRegistered(Context context) {
        int i = controlFlowState + 67;
        controlFlowStep = i % 128;
        boolean available;
        if (i % 2 != 0) {
            available = ServiceAvailability.from(context).isAvailable();
            int trap = 55 / 0;
        } else {
            available = ServiceAvailability.from(context).isAvailable();
        }
        return available;
    }

    @Override
    public String getTag() {
        int i = controlFlowStep + 67;
        controlFlowState = i % 128;
        if (i % 2 == 0) {
            MessagingProvider.FIREBASE.name();
            throw null;
        }
        return MessagingProvider.FIREBASE.name();
    }

    @Override
    public void onEvent(CardDetails cardDetails) {
        int i = controlFlowStep + 81;
        controlFlowState = i % 128;
        int parity = i % 2;
        this.remoteConfigManager.loadConfig(cardDetails);
        if (parity == 0) {
            throw null;
        }
        int i2 = controlFlowState + 61;
        controlFlowStep = i2 % 128;
        if (i2 % 2 != 0) {
            throw null;
        }
    }

    @Override
    public boolean isSupported(Object obj) {
        int i = controlFlowStep;
        controlFlowState = (i + 11) % 128;
        boolean z = obj instanceof RemoteMessage;
        int i2 = i + 111;
        controlFlowState = i2 % 128;
        if (i2 % 2 == 0) {
            throw null;
        }
        return z;
    }

    @Override
    public void release() {
        int i = controlFlowState + 29;
        controlFlowStep = i % 128;
        int parity = i % 2;
        try {
            this.remoteConfigManager.fetchConfig();
            if (parity != 0) {
                throw null;
            }
            controlFlowState = (controlFlowStep + 55) % 128;
        } catch (Exception e) {
            String intern = decode("").intern();
            Failure failure = new Failure(Failure.Type.MESSAGING_FAILURE, intern + e.getMessage());
            Analytics.create(EventCategory.MESSAGING_SETUP, Channel.ERROR).withFailure(failure).ensureBuilt().dispatch();
        }
        int i2 = controlFlowStep + 103;
        controlFlowState = i2 % 128;
        if (i2 % 2 == 0) {
            int trap = 77 / 0;
        }
    }

    @Override
    public void init() {
        int i = controlFlowStep + 53;
        controlFlowState = i % 128;
        int parity = i % 2;
        this.remoteConfigManager.syncConfig();
        if (parity == 0) {
            throw null;
        }
        controlFlowStep = (controlFlowState + 87) % 128;
    }

    @Override
    public String getDescription() {
        int i = controlFlowState + 3;
        controlFlowStep = i % 128;
        String name;
        if (i % 2 != 0) {
            name = FirebaseBroadcastReceiver.class.getName();
            int trap = 47 / 0;
        } else {
            name = FirebaseBroadcastReceiver.class.getName();
        }
        controlFlowStep = (controlFlowState + 85) % 128;
        return name;
    }
}
