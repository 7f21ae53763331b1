package app.payment3;

/**
 * OUT of the build (see README): the centre's lines that name the two classes that stay out,
 * WalletRequestHandler (the wallet key exchange: its key steps exist nowhere, nothing calls it) and
 * SessionProvider (the tracing listener: its response source exists nowhere, nothing reads it).
 * They stood, as they are here, in ServiceLocator (the getter) and in TracingUploader.startUpload's
 * configuration chain (the listener, after withEndpoint). With them, the first line of PaymentApi2's 403
 * branch (ResponseTask.run), which names RemoteConfigManager (out with the push path) under another name:
 * NetworkHelper's getInstance() and syncConfig() are RemoteConfigManager's.
 */
final class ServiceLocatorOut {

    // From ServiceLocator (stateIndex/stateSeed are ServiceLocator's counters).
    public static WalletRequestHandler getWalletRequestHandler() {
        int index = stateIndex;
        int low = index & 0xf;
        int high = index | 0xf;
        stateSeed = (((low | high) << 1) - (high ^ low)) % 128;

        WalletRequestHandler service = WalletRequestHandler.getInstance();

        int next = stateSeed + 107;
        stateIndex = next % 128;

        if (next % 2 != 0) {
            throw null;
        }

        return service;
    }

    // From TracingUploader.startUpload's TracingManager.newConfigBuilder() chain.
    static TracingManager.TracingConfigBuilder withTracingListener(TracingManager.TracingConfigBuilder builder) {
        return builder
                    .withListener(new SessionProvider());
    }

    // From PaymentApi2.ResponseTask.run, the 403 branch's first line, before ServiceLocator.dispatchEvent(new ReconnectHandler(this)).
    static void resyncOnForbidden() {
        NetworkHelper.getInstance().syncConfig();
    }
}
