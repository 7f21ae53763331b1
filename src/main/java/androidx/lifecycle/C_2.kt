/*
 * Lifecycle observer that D_2 registers to gate its DispatchQueue. On DESTROYED it cancels the job
 * and calls D_2.a. Below D_2.b it sets the queue's a flag. At or above D_2.b it clears a set flag
 * and calls the queue's a(), or throws if b is set.
 */
package androidx.lifecycle

import kotlinx.coroutines.Job

class C_2(
  val i: D_2,
  val j: Job
) :
  LifecycleEventObserver {

  override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
    val owner: D_2 = this.i
    val job: Job = this.j
    if ((source.lifecycle as LifecycleRegistry).d == Lifecycle.State.DESTROYED) {
      job.cancel(null)
      owner.a()
    } else if ((source.lifecycle as LifecycleRegistry).d.compareTo(owner.b) < 0) {
      owner.c.a = true
    } else {
      val c: DispatchQueue = owner.c
      if (c.a) {
        if (c.b) {
          throw IllegalStateException("Cannot resume a finished dispatcher")
        } else {
          c.a = false
          c.a()
        }
      }
    }
  }
}
