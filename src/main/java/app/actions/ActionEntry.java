package app.actions;

import android.util.SparseArray;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import protect.runtime.ClassInitializer;

/**
 * An entry of the ActionRegistry for a single action class.
 */
public final class ActionEntry {

    public final Class<? extends ActionBase> actionClass;
    public final List entries;
    public final SparseArray<ActionBase> instances = new SparseArray<>();
    public ActionBase action;
    public ActionPredicate predicate;

    static {
        ClassInitializer.onInitialize(ActionEntry.class);
    }

    public ActionEntry(@NonNull Class<? extends ActionBase> actionClass, @NonNull ArrayList entries) {
        this.actionClass = actionClass;
        this.entries = entries;
    }

    /**
     * Gets the instance registered for the situation, or a cached instance of the action class.
     *
     * @throws IllegalArgumentException If the instantiation of the Action Object fails.
     */
    @NonNull
    public final ActionBase getAction(int situation) {
        // An instance registered for the situation takes precedence over the shared instance.
        ActionBase entry = instances.get(situation);
        if (entry != null) {
            return entry;
        }

        // Created lazily once and then reused for every situation without its own instance. The
        // class needs an accessible no-arg constructor. Any failure surfaces as
        // IllegalArgumentException.
        if (action == null) {
            try {
                action = actionClass.newInstance();
            } catch (Exception e) {
                throw new IllegalArgumentException("Unable to instantiate action class.");
            }
        }

        return action;
    }

    @NonNull
    @Override
    public final native String toString();
}
