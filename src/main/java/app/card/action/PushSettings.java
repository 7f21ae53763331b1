/*
 * Immutable bundle of a name, provider config, channel config, preference store and card manager,
 * plus a DispatchingFactory created for each instance.
 */
package app.card.action;

import app.core.PreferenceStore;
import app.core.ProviderConfig;

import app.dispatch.DispatchingFactory;

import cards.CardManager;

import channels.ChannelConfig;

public final class PushSettings {
    public final String name;
    public final ProviderConfig config;
    public final PreferenceStore provider;
    public final ChannelConfig channel;
    public final DispatchingFactory cache;
    public final CardManager client;

    /**
     * The constructor takes the channel config before the preference store, the reverse of the
     * field order, so check argument positions when calling it.
     */
    public PushSettings(String settingsName, ProviderConfig providerConfig, ChannelConfig channelConfig, PreferenceStore preferenceStore, CardManager newClient) {
        DispatchingFactory loggerCache = new DispatchingFactory(25);
        name = settingsName;
        config = providerConfig;
        channel = channelConfig;
        provider = preferenceStore;
        client = newClient;
        cache = loggerCache;
    }
}
