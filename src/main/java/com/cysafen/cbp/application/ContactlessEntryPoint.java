package com.cysafen.cbp.application;

import android.nfc.cardemulation.HostApduService;
import android.os.Bundle;

import protect.runtime.ClassInitializer;

/**
 * Host card emulation service: Android calls processCommandApdu for each reader command and
 * onDeactivated when the link ends.
 */
public class ContactlessEntryPoint extends HostApduService {


        public static int pendingCount = 0,activeState = 1;
        public boolean isActive;


        @Override
        public native void onDeactivated(int reason);

        @Override
        public native byte[] processCommandApdu(byte[] commandApdu, Bundle extras);

        static {
            // Runs once at class load, so before onCreate and any APDU callback.
            ClassInitializer.onInitialize(ContactlessEntryPoint.class);
            
        }

        @Override
        public native void onCreate();

        public native static void b();

        public native static boolean a();


}
