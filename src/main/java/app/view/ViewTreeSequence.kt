/*
 * Lazily yields every descendant view depth-first, each child before its own children.
 */
package app.view

import android.view.View
import android.view.ViewGroup

fun ViewGroup.viewTreeSequence(): Sequence<View> = sequence {
    for (i in 0 until childCount) {
        val child = getChildAt(i)
        yield(child)
        if (child is ViewGroup) {
            yieldAll(child.viewTreeSequence())
        }
    }
}
