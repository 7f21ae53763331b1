package com.cysafen.cbp.infrastructure.messaging.service;

import app.payment3.CardDetails;
import app.payment3.OutcomeHandler;
import app.payment3.MessageHandler2;

import android.content.Context;

public abstract class MessagingInterface {

    public abstract String getIdentifier();

    public abstract String getTag();

    public abstract String getDescription();

    public abstract void init();

    public abstract void connect();

    public abstract void disconnect();

    public abstract void register(Context context);

    public abstract boolean isSupported(Object message);

    public abstract boolean isRegistered(Context context);

    public abstract void sendMessage(final String message, final OutcomeHandler handler);

    public abstract void handleMessage(Context context, Object message);

    public abstract void onEvent(CardDetails event);

    public abstract void release();

    public static void onMessageReceived(final Context context, final Object message) {
        MessagingProvider.prepare(context, new MessageHandler2() {
            @Override
            public void handleMessaging(MessagingInterface messagingInterface) {
                super.handleMessaging(messagingInterface);
                messagingInterface.handleMessage(context, message);
            }
        });
    }
}
