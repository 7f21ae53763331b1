package com.urbanairship;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Stand-in for Airship's autopilot (Airship is not served here): the application's subclass, named
 * by the manifest meta-data {@link #AUTOPILOT_META_KEY}, supplies the configuration and is told when
 * Airship is ready. Nothing connects to Airship's servers.
 */
public abstract class Autopilot {

    public static final String AUTOPILOT_META_KEY = "com.urbanairship.autopilot";

    /** Takes Airship off with the manifest's autopilot, once per process. */
    public static synchronized void automaticTakeOff(Context context) {
        Application application = (Application) context.getApplicationContext();
        if (UAirship.isFlying()) {
            return;
        }
        Autopilot autopilot = fromManifest(application);
        if (autopilot == null) {
            return;
        }
        AirshipConfigOptions options = autopilot.createAirshipConfigOptions(application);
        UAirship.takeOff(application, options != null ? options : new AirshipConfigOptions.Builder().build(),
                autopilot::onAirshipReady);
    }

    private static Autopilot fromManifest(Application application) {
        try {
            ApplicationInfo info = application.getPackageManager()
                    .getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            String className = metaData != null ? metaData.getString(AUTOPILOT_META_KEY) : null;
            if (className == null) {
                return null;
            }
            return (Autopilot) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (PackageManager.NameNotFoundException | ReflectiveOperationException e) {
            UALog.e(e, "Unable to load the autopilot");
            return null;
        }
    }

    public void onAirshipReady(UAirship airship) {
    }

    public boolean allowEarlyTakeOff(Context context) {
        return true;
    }

    public AirshipConfigOptions createAirshipConfigOptions(Context context) {
        return null;
    }
}
