package app.pmp.events

import androidx.annotation.NonNull
import com.google.android.material.appbar.AppBarLayout

/**
 * Lets the app bar be dragged only when [isDraggable] is set.
 */
class DragEnabledListener(private val isDraggable: Boolean) : AppBarLayout.Behavior.DragCallback() {
    override fun canDrag(@NonNull appBarLayout: AppBarLayout): Boolean = isDraggable
}
