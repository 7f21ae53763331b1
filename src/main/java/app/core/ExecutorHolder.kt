/*
 * Holds one shared ExecutorDispatcher on ThreadPools.threadPoolExecutor(), created during object
 * initialization right after ClassInitializer runs.
 */
package app.core

import app.coroutines.ExecutorDispatcher
import protect.runtime.ClassInitializer

internal object ExecutorHolder {
  init {
    ClassInitializer.onInitialize(ExecutorHolder::class.java)
  }

  val dispatcher: ExecutorDispatcher = ExecutorDispatcher(
    executor = ThreadPools.threadPoolExecutor()
  )

  @JvmStatic
  external fun executorDispatcher(): ExecutorDispatcher
}
