/*
 * Ties a DispatchQueue to a lifecycle. The constructor registers a C_2 observer, or cancels the
 * job and finishes at once if the lifecycle is already DESTROYED. a() removes the observer, sets
 * the queue's b flag and calls its a().
 */
package androidx.lifecycle

import kotlinx.coroutines.Job

class D_2(
  lifecycle: Lifecycle,
  minState: Lifecycle.State,
  dispatchQueue: DispatchQueue,
  parentJob: Job
) {

  val a: Lifecycle = lifecycle

  val b: Lifecycle.State = minState

  val c: DispatchQueue = dispatchQueue

  val d: C_2

  init {

    this.d = C_2(this, parentJob)
    if ((lifecycle as LifecycleRegistry).d == Lifecycle.State.DESTROYED) {
      parentJob.cancel(null)
      a()
    } else {
      lifecycle.addObserver(this.d)
    }
  }

  fun a() {
    a.removeObserver(this.d)
    c.b = true
    c.a()
  }
}
