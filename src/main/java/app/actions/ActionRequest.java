/*
 * Describes one action run: the action name, a JSON value, a situation code, the registry,
 * metadata and an executor. create, setValue and runOn are native. runOn takes the Looper to call
 * back on and an optional callback.
 */
package app.actions;

import android.os.Bundle;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.ExecutorService;

import protect.runtime.ClassInitializer;

public final class ActionRequest {
    public Bundle metadata;
    public ExecutorService executor;

    public String actionName;
    public ParcelableJsonValue value;
    public int situation;
    public ActionRegistry registry;

    static {
        ClassInitializer.onInitialize(ActionRequest.class);
    }

    @NonNull
    public static native ActionRequest create(@NonNull String action);

    public final native void setValue(@Nullable Object value);

    public final native void runOn(@NonNull Looper looper, @Nullable ActionCallback callback);

}
