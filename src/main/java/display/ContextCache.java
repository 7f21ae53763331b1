/*
 * Hands out one ContextCache per Context, creating it on the first request and returning that same
 * object on later calls with the same Context.
 */
package display;

import android.content.Context;

import java.util.WeakHashMap;

public final class ContextCache {
    public static final WeakHashMap<Context, ContextCache> instances = new WeakHashMap<>();
    public final Context context;

    public static ContextCache getInstance(Context context) {
        ContextCache contextCache;
        // The lookup and the insert run under one lock, so two threads asking for the same Context
        // cannot create two instances.
        synchronized (instances) {
            contextCache = instances.get(context);
            if (contextCache == null) {
                contextCache = new ContextCache(context);
                instances.put(context, contextCache);
            }
        }
        return contextCache;
    }

    public ContextCache(Context context) {
        // The application's context: the map holds its key weakly only while no value holds it.
        this.context = context.getApplicationContext();
    }
}
