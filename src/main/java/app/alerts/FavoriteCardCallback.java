/*
 * Pairs a SelectFavoriteCardActivity with an int position as a kotlinx FlowCollector whose emit is
 * native, so its handling of collected values is not in Java.
 */
package app.alerts;

import protect.runtime.ClassInitializer;

import fr.fensavo.macarte.presentation.settings.SelectFavoriteCardActivity;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class FavoriteCardCallback implements FlowCollector {
    public final int position;
    public final SelectFavoriteCardActivity activity;

    static {
        // Runs once at class initialization, before any instance exists.
        ClassInitializer.onInitialize(FavoriteCardCallback.class);
    }

    public FavoriteCardCallback(SelectFavoriteCardActivity activity, int position) {
        this.position = position;
        this.activity = activity;
    }

    @Override
    public final native Object emit(Object obj, Continuation continuation);
}
