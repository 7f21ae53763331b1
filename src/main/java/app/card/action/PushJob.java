/*
 * Runnable that carries one push message and its context through a job. The constructor copies
 * values out of a builder. When the builder leaves the settings override, card settings or card
 * manager null, each falls back to a default built from the context. The processing itself is in
 * the native run, a, b and c methods.
 */
package app.card.action;

import android.content.Context;

import protect.runtime.ClassInitializer;

import cards.CardManager;
import cards.CardManagerFactory;

import com.urbanairship.UAirship;
import com.urbanairship.push.PushMessage;

import pushstate.CardSettings;

import settings.SettingsOverride;

public final class PushJob implements Runnable {
    public final Context context;
    public final PushMessage pushMessage;
    public final String providerName;
    public final boolean isForeground;
    public final boolean isLocal;
    public final SettingsOverride settingsOverride;
    public final CardSettings cardSettings;
    public final CardManager cardManager;

    static {
        ClassInitializer.onInitialize(PushJob.class);
    }

    /**
     * Each cast throws ClassCastException if a builder field holds the wrong type. The context is
     * read first because all three fallbacks below are built from it.
     */
    public PushJob(cards.pay.paycardsrecognizer.sdk.ndk.f_2 builder) {
        context = (Context) builder.c;
        pushMessage = (PushMessage) builder.e;
        providerName = (String) builder.d;
        isForeground = builder.a;
        isLocal = builder.b;
        SettingsOverride override = (SettingsOverride) builder.f;
        // A null override means a fresh SettingsOverride for each job, while a supplied one is
        // reused.
        settingsOverride = override == null ? new SettingsOverride(context) : override;
        CardSettings cardSettings_instance = (CardSettings) builder.g;
        cardSettings = cardSettings_instance == null ? CardSettings.getInstance(context) : cardSettings_instance;
        CardManager manager = (CardManager) builder.h;
        cardManager = manager == null ? CardManagerFactory.create(context) : manager;
    }

    public static native void b(UAirship airship, PushMessage message, boolean local);

    public final native void a(UAirship airship);

    public final native void c(PushMessage message);

    @Override
    public final native void run();
}
