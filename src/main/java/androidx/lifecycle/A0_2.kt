/*
 * Runnable with two kinds, chosen by the constructor and kept in i. Kind 0 delivers one lifecycle
 * event to a registry at most once. Kind 1 reposts itself on every animation frame while the
 * behavior's a reports i(), and afterwards calls t on b if j is set.
 */
package androidx.lifecycle

import android.view.View
import androidx.core.view.ViewCompat
import com.google.android.material.behavior.SwipeDismissBehavior

class A0_2 : Runnable {
  val i: Int

  val k: Any

  val l: Any

  var j: Boolean = false

  constructor(registry: LifecycleRegistry, event: Lifecycle.Event) {
    i = 0
    k = registry
    l = event
  }

  constructor(behavior: SwipeDismissBehavior<*>, view: View, dispatched: Boolean) {
    i = 1
    l = behavior
    k = view
    j = dispatched
  }

  override fun run() {
    when (i) {
      0 -> {
        if (!j) {
          (k as LifecycleRegistry).handleLifecycleEvent(l as Lifecycle.Event)
          // This keeps the posted copy from delivering a second time when B0_2.a has already run
          // this task early.
          j = true
        }
      }

      else -> {
        val behavior: SwipeDismissBehavior<*> = l as SwipeDismissBehavior<*>
        val dragHelper = behavior.a
        if (dragHelper != null && dragHelper.i()) {
          ViewCompat.postOnAnimation(k as View, this)
        } else if (j) {
          val listener = behavior.b
          listener?.t(k as View)
        }
      }
    }
  }
}
