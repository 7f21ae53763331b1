package com.cysafen.cbp.application;

import android.nfc.cardemulation.HostApduService;
import android.os.Bundle;

import app.payment3.AppContext;
import app.payment3.AppContextHolder;
import app.payment3.CardRegistry;
import app.payment3.EventBus;
import app.payment3.ValueToken;
import protect.runtime.ClassInitializer;

/**
 * Host card emulation service: Android calls processCommandApdu for each reader command and
 * onDeactivated when the link ends.
 */
public class ContactlessEntryPoint extends HostApduService {


        public static int pendingCount = 0,activeState = 1;
        public boolean isActive;


        /**
         * The reader's link is gone: the engine's contactless session (verifier, payload, card
         * risk record, token) ends with it.
         */
        @Override
        public void onDeactivated(int reason) {
            AppContext.setCurrentCommand(null);
            CardRegistry.reset();
        }

        /**
         * Hands the reader's command to the engine as its request for response bytes (ValueToken),
         * which the engine's handlers answer by the wallet's state: a status word while no card
         * can pay, else the card's own bus, where the contactless kernels read the command from
         * the session context (AppContext's current command). With no answer from there the
         * service sends none (null).
         */
        @Override
        public byte[] processCommandApdu(byte[] commandApdu, Bundle extras) {
            AppContext.setCurrentCommand(commandApdu);
            return EventBus.getOrCreateInstance().dispatchRequest(new ValueToken())
                    .valueAs(byte[].class, new byte[][]{null});
        }

        static {
            // Runs once at class load, so before onCreate and any APDU callback.
            ClassInitializer.onInitialize(ContactlessEntryPoint.class);
            
        }

        /**
         * The NFC host creates the payment service: the engine starts with the application's
         * context before any command comes.
         */
        @Override
        public void onCreate() {
            super.onCreate();
            AppContextHolder.init(getApplicationContext());
        }

        public native static void b();

        public native static boolean a();


}
