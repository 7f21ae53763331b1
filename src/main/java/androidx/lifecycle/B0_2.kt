/*
 * Queues lifecycle events at the front of the constructing thread's handler. Before queuing a new
 * event it runs the previous task, so events still reach the registry in call order.
 */
package androidx.lifecycle

import android.os.Handler

class B0_2(provider: LifecycleOwner) {
  val a: LifecycleRegistry

  val b: Handler

  var c: A0_2? = null

  fun a(event: Lifecycle.Event) {
    val task: A0_2? = c
    task?.run()
    val newTask = A0_2(a, event)
    c = newTask
    b.postAtFrontOfQueue(newTask)
  }

  init {
    a = LifecycleRegistry(provider)
    b = Handler()
  }
}
