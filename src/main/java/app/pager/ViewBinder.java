package app.pager;

import android.view.View;
import android.widget.Button;

/** Holds a view to which a checked-change callback can be bound. */
public abstract class ViewBinder {

    /**
     * Stored as a plain View, so each subclass casts it to the concrete type its kind expects.
     */
    public final View view;

    public ViewBinder(Button view) {
    	this.view = view;
    }

    /**
     * Sets the given callback as the view's checked-change listener; null clears it.
     * @param clickCallback callback to bind, or null
     */
    public abstract void bindListener(CheckedChangeCallback clickCallback);

}
