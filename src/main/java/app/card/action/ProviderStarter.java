/*
 * Launchable that keeps a PushManager and a request code for its native a() method.
 */
package app.card.action;

import app.core.Launchable;

import protect.runtime.ClassInitializer;

public final class ProviderStarter implements Launchable {
    public final int requestCode;
    public final PushManager manager;

    static {
        ClassInitializer.onInitialize(ProviderStarter.class);
    }

    /**
     * Arguments come manager first and code second, the reverse of the field order.
     */
    public ProviderStarter(PushManager pushManager, int code) {
        requestCode = code;
        manager = pushManager;
    }

    @Override
    public final native void a();
}
