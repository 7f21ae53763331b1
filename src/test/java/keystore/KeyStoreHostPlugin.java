package keystore;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * The host's part of the device here: before each run's Application is created, the device's key
 * store ({@link AndroidKeyStoreProvider}) is in place, as it is on a device. Robolectric finds this
 * plugin through META-INF/services and loads it with the sandbox's class loader, so the provider put
 * in place is the sandbox's copy, the one that accepts the KeyGenParameterSpec that the app's
 * KeystoreCipher builds there.
 */
public final class KeyStoreHostPlugin implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        AndroidKeyStoreProvider.install();
    }
}
