/*
 * Adds nothing to Animation, so it keeps every default behavior of its superclass.
 */
package app.scan;

import android.view.animation.Animation;

public final class EmptyAnimation extends Animation {
}
