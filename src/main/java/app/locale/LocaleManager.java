/*
 * Keeps the application context, a StringUtil config, a listener list and a volatile locale field;
 * the locale methods a, b and c are native, so their behaviour is not written in Java.
 */
package app.locale;

import app.core.StringUtil;

import protect.runtime.ClassInitializer;

import android.app.Application;
import android.content.Context;

import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the locale used by the app.
 */
public final class LocaleManager {

    /**
     * Current locale in app.
     */
    public volatile Locale currentLocale;

    public final Context appContext;

    /**
     * CopyOnWriteArrayList lets callers iterate while others add or remove entries, at the cost of
     * copying the array on each change.
     */
    public final CopyOnWriteArrayList listeners = new CopyOnWriteArrayList();

    public final StringUtil config;

    static {
        ClassInitializer.onInitialize(LocaleManager.class);
    }

    public LocaleManager(final Application application, final StringUtil config) {
        this.config = config;
        this.appContext = application.getApplicationContext();
    }

    public final native Locale a();

    public final native Locale b();

    public final native void c(Locale locale);
}
