/*
 * Carries a SelectFavoriteCardActivity and an int position into an X7.j_2 callback, both fixed
 * when the callback is built.
 */
package app.alerts;

import protect.runtime.ClassInitializer;

import fr.fensavo.macarte.presentation.settings.SelectFavoriteCardActivity;

import kotlin.coroutines.Continuation;

public final class FavoriteCardCallback implements X7.j_2 {
    /**
     * The position is taken as given; no range check happens here.
     */
    public final int position;
    public final SelectFavoriteCardActivity activity;

    static {
        ClassInitializer.onInitialize(FavoriteCardCallback.class);
    }

    public FavoriteCardCallback(SelectFavoriteCardActivity activity, int position) {
        this.position = position;
        this.activity = activity;
    }

    @Override
    public final native Object d(Object obj, Continuation continuation);
}
