package core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.payment3.AppContextHolder;

/**
 * Whether the device has a connected network, which the engine's remote calls check to tell a
 * server failure from a missing connection.
 */
public final class NetworkCheck {

    private NetworkCheck() {
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) AppContextHolder.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
