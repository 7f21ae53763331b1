/*
 * Click listener bound to one SelectFavoriteCardActivity and one int position, both fixed at
 * construction, so each position needs its own listener instance.
 */
package app.alerts;

import android.view.View;

import protect.runtime.ClassInitializer;

import fr.fensavo.macarte.presentation.settings.SelectFavoriteCardActivity;

public final class FavoriteCardClickListener implements View.OnClickListener {
    public final int position;
    public final SelectFavoriteCardActivity activity;

    static {
        ClassInitializer.onInitialize(FavoriteCardClickListener.class);
    }

    public FavoriteCardClickListener(SelectFavoriteCardActivity activity, int position) {
        this.position = position;
        this.activity = activity;
    }

    @Override
    public final native void onClick(View view);
}
