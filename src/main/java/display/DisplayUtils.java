/*
 * Static pass-throughs to DisplayManager; getDisplay returns null when no display has the given
 * id.
 */
package display;

import android.hardware.display.DisplayManager;
import android.view.Display;

public abstract class DisplayUtils {

    public static Display getDisplay(DisplayManager displayManager, int displayId) {
        return displayManager.getDisplay(displayId);
    }

    public static Display[] getDisplays(DisplayManager displayManager) {
        return displayManager.getDisplays();
    }
}
