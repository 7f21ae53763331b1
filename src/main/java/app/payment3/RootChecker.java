package app.payment3;

import android.content.Context;
import android.os.Build;

import java.io.File;

/**
 * The engine's root check (the base of NetworkStatus): true when the device looks rooted, that
 * is when its build is signed with test keys or an su binary stands in one of the usual places.
 */
public abstract class RootChecker {

    private static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/su", "/system/bin/.ext/su",
            "/system/usr/we-need-root/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su"
    };

    public static boolean isRootAvailable(Context context) {
        String tags = Build.TAGS;
        if (tags != null && tags.contains("test-keys")) {
            return true;
        }
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
