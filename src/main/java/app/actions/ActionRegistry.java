/*
 * Keeps action entries keyed by name in actionMap. loadActions takes a Context and an XML resource
 * id, getEntry returns a nullable ActionEntry for a name, and both are native.
 */
package app.actions;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.XmlRes;

import java.util.HashMap;

import protect.runtime.ClassInitializer;

public final class ActionRegistry {

    /**
     * A plain HashMap, so it is not synchronized for access from several threads.
     */
    public final HashMap<String, ActionEntry> actionMap = new HashMap<>();

    static {
        ClassInitializer.onInitialize(ActionRegistry.class);
    }

    public final native void loadActions(@NonNull Context context, @XmlRes int resId);

    @Nullable
    public final native ActionEntry getEntry(@NonNull String name);
}
