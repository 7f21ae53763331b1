package com.cysafen.cbp.infrastructure.messaging.service;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import app.payment3.AppContextHolder;
import app.payment3.MessageHandler2;

import com.cysafen.cbp.application.Failure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessagingProviderTest {

    /** Without a payload the provider is prepared as prepare() does it, and the handler hears once. */
    @Test
    public void sendWithoutPayloadAnswersTheHandlerOnce() {
        Context context = RuntimeEnvironment.getApplication();
        AppContextHolder.init(context);
        final int[] answers = new int[1];
        MessagingProvider.sendWithPayload(context, null, new MessageHandler2() {
            @Override
            public void handleSession(Failure error) {
                answers[0]++;
            }

            @Override
            public void handleMessaging(MessagingInterface messagingInterface) {
                answers[0]++;
            }
        });
        assertEquals(1, answers[0]);
    }
}
