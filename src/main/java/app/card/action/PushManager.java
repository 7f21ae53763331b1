/*
 * Central push-notification component. Its constructor stores the injected config, notification,
 * permission and preference collaborators, and creates its own card settings, settings override,
 * channel config and card manager from the application. It derives notification defaults for the
 * label, icons, sound and channel id from the Airship config options. It then loads notification
 * button definitions from two resource maps into pendingPushes, and finally builds an
 * AutoInitController from the flags that j() returns. All lifecycle and push-handling work is in
 * native methods.
 */
package app.card.action;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import app.core.EWalletWalletService;
import app.core.NotificationFactory;
import app.core.PreferenceStore;
import app.core.ProviderConfig;
import app.core.ResolveReceiver;
import app.core.ThreadPools;

import app.fetch.TaskRunnable;

import protect.runtime.ClassInitializer;
import protect.runtime.StringTable;

import biometric.BiometricCallback;

import cards.CardManager;
import cards.CardManagerFactory;

import channels.ChannelConfig;

import com.urbanairship.AirshipConfigOptions;
import com.urbanairship.UAirship;
import com.urbanairship.push.PushMessage;
import com.urbanairship.push.PushProvider;

import config.RemoteConfigProvider;

import notifications.NotificationOptions;

import permissions.PermissionsManager;

import prefs.PreferenceManager;

import pushstate.CardSettings;
import pushstate.PushRequest;
import pushstate.PushResult;

import registry.ChannelRegistry;

import settings.SettingsOverride;

import setup.AirshipConfig;

import worker.AutoInitController;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

public final class PushManager extends ResolveReceiver {

    /**
     * Shared by every PushManager and set once, from the background thread pool, when the class
     * initializes.
     */
    public static final ExecutorService executor;
    public final Context context;
    public final ProviderConfig config;


    public final ChannelRegistry channelRegistry;
    public final NotificationFactory notificationFactory;
    public final AirshipConfig permissions;
    public final PreferenceManager preferences;
    public final PermissionsManager airshipComponent;
    public final ChannelConfig pushCallbacks;
    public final CardManager localeManager;
    public final PreferenceStore pushConfig;
    public final AutoInitController flowState;
    public final RemoteConfigProvider analytics;
    /**
     * Created once per instance and never reassigned, so every holder of this manager sees the
     * same object.
     */
    public final Object lock;
    /**
     * Not set by the constructor, so it stays null until something assigns it.
     */
    public PushProvider pushProvider;
    /**
     * Volatile, so a change made on one thread is seen by readers on other threads. It starts as
     * true.
     */
    public volatile boolean pushEnabled;
    /**
     * Starts as false in the constructor and is volatile like pushEnabled.
     */
    public volatile boolean started;
    /**
     * Stays null after construction, which gives it a third state besides true and false.
     */
    public Boolean optIn;
    /**
     * Filled during construction from the two notification-button resources.
     */
    public final HashMap pendingPushes;
    /**
     * Copy-on-write lists: an iteration works on a snapshot, so adding or removing entries while
     * callbacks run does not throw ConcurrentModificationException.
     */
    public final CopyOnWriteArrayList listeners;
    public final CopyOnWriteArrayList extenders;
    public final CopyOnWriteArrayList interceptors;
    public final CopyOnWriteArrayList channels;
    public final CardSettings cardSettings;
    public final NotificationOptions actionRegistry;


    static {
        ClassInitializer.onInitialize(PushManager.class);
        executor = ThreadPools.backgroundExecutor;
    }

    /**
     * The ChannelConfig, CardSettings, SettingsOverride and CardManager are created here from the
     * application rather than injected.
     */
    public PushManager(Application application, ProviderConfig providerConfig, RemoteConfigProvider remoteConfigProvider, NotificationFactory notificationFactory, BiometricCallback biometricCallback, AirshipConfig airshipConfig, PreferenceManager preferenceManager, PermissionsManager permissionsManager) {
        super(application, providerConfig);
        CardSettings cardSettings_instance = CardSettings.getInstance(application);
        SettingsOverride cSettingsOverride = new SettingsOverride(application);
        ApplicationInfo cAndroidApp = application.getApplicationInfo();
        int targetSdkVersion = cAndroidApp.targetSdkVersion;
        // the third ChannelConfig argument depends on a value from the runtime table
        int id = StringTable.get(79);
        int index;
        // Three-way choice on the table value: a negative value gives 92, zero gives -143 and a
        // positive value gives 8.
        if (id >= 0) {
            if (id == 0) {
                index = -143;
            } else {
                index = 8;
            }
        } else {
            index = 92;
        }
        // targetSdkVersion comes from the application info read above.
        ChannelConfig cb = new ChannelConfig(cSettingsOverride, targetSdkVersion, index);
        CardManager myClient = CardManagerFactory.create(application);
        pushEnabled = true;
        listeners = new CopyOnWriteArrayList();
        extenders = new CopyOnWriteArrayList();
        interceptors = new CopyOnWriteArrayList();
        channels = new CopyOnWriteArrayList();
        lock = new Object();
        started = false;
        pendingPushes = new HashMap();
        context = application;
        config = providerConfig;
        analytics = remoteConfigProvider;
        this.notificationFactory = notificationFactory;
        channelRegistry = biometricCallback;
        permissions = airshipConfig;
        preferences = preferenceManager;
        airshipComponent = permissionsManager;
        cardSettings = cardSettings_instance;
        pushCallbacks = cb;
        localeManager = myClient;
        AirshipConfigOptions cConfigOptions = analytics.options;
        NotificationOptions options = new NotificationOptions();
        actionRegistry = options;
        // Notification defaults: the label comes from the application, and the icon, large icon
        // and sound come from the Airship config options.
        ApplicationInfo appInfo = application.getApplicationInfo();
        options.labelRes = appInfo.labelRes;
        int configLocationDetails = cConfigOptions.w;
        options.iconRes = configLocationDetails;
        options.largeIconRes = cConfigOptions.x;
        options.soundRes = cConfigOptions.y;
        String uuid = cConfigOptions.z;
        // A null channel id in the config falls back to the table string.
        if (uuid != null) {
            actionRegistry.channelId = uuid;
        } else {
            actionRegistry.channelId = StringTable.get("116");
        }

        // Zero is not a valid resource id, so the application's own icon replaces it.
        if (configLocationDetails == 0) {
            actionRegistry.iconRes = application.getApplicationInfo().icon;
        }

        actionRegistry.labelRes = application.getApplicationInfo().labelRes;
        pushConfig = new PreferenceStore(application, analytics.options);
        // The button overrides are merged second. With HashMap.putAll, any key present in both
        // maps ends up with the override's value.
        HashMap pendingPush = pendingPushes;
        pendingPush.putAll(com.bumptech.glide.c_2.l(application, EWalletWalletService.ua_notification_buttons));
        pendingPush.putAll(com.bumptech.glide.c_2.l(application, EWalletWalletService.ua_notification_button_overrides));
        // j() runs only after every other field is assigned, and flowState is still null while it
        // runs.
        PushFlags flags = j();
        flowState = new AutoInitController(flags);
    }

    @Override
    public final native int a();

    @Override
    public final native void b();

    @Override
    public final native void d(UAirship airship);

    @Override
    public final native void e(boolean is_force);

    @Override
    public final native PushResult f(UAirship airship, PushRequest request);

    public final native void h(TaskRunnable task);

    public final native void i();

    public final native PushFlags j();

    public final native boolean k();

    public final native boolean l();

    public final native boolean m();

    public final native void n(PushMessage pushMessage, boolean isForeground);

    public final native PushResult o(boolean setEnabled);

    public final native void p();

    public final native void q();
}
