package app.binding2;

import android.view.View;
import android.widget.Button;

import app.viewbinding.ViewBindingHolder;

public final class ButtonBinding implements ViewBindingHolder {
    public final Button chipButton;

    /**
     * rootView is accepted but not kept; only the chip button is stored.
     */
    public ButtonBinding(View rootView, Button button) {
        this.chipButton = button;
    }

}
