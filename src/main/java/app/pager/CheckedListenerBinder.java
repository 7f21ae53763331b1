/*
 * Binds a checked-change callback to a switch-like button, choosing the listener setter by a kind
 * code fixed at construction. Each callback is wrapped in an adapter type that matches the target
 * widget, and a null callback removes the listener instead.
 */
package app.pager;

import android.widget.Button;

import androidx.appcompat.widget.SwitchCompat;

import adapters.CheckedListenerAdapter;
import wrappers.CheckedListenerWrapper;

/** Binds a checked-change callback to a {@link CheckableSwitch} (kind 0) or a {@link SwitchCompat}. */
public final class CheckedListenerBinder extends ViewBinder {
    public final int kind;
		
    public CheckedListenerBinder(Button view, int kind) {
    	super(view);
        this.kind = kind;
    }
		
    @Override
    public final void bindListener(CheckedChangeCallback handler) {
        // Kind 0 casts the view to CheckableSwitch and every other kind casts it to SwitchCompat,
        // so a kind that does not match the view's real class throws ClassCastException here.
        switch (kind) {
            case 0:
        	((CheckableSwitch)view).setOnCheckedChangeListener
        	(handler != null ? new CheckedListenerWrapper(20, handler) : null);
                break;
            default:
        	((SwitchCompat)view).setOnCheckedChangeListener
        	(handler != null ? new CheckedListenerAdapter(1, handler) : null);
                break;
        }
    }
    
}
