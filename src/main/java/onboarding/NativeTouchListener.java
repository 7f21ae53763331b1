/*
 * A touch listener whose onTouch is implemented natively; loading the class first runs
 * ClassInitializer for it.
 */
package onboarding;

import protect.runtime.ClassInitializer;

import android.view.MotionEvent;
import android.view.View;

public final class NativeTouchListener implements View.OnTouchListener {
    @Override
    public final native boolean onTouch(View v, MotionEvent ev);

    static {
        // The static block runs once, when the class is initialized, before any instance can
        // handle a touch.
        ClassInitializer.onInitialize(NativeTouchListener.class);

    }
}
