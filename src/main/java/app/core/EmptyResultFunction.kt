/*
 * Provides a singleton zero-argument function whose invoke always returns null.
 */
package app.core

import protect.runtime.ClassInitializer
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * No-op; always returns `null`.
 */
internal object EmptyResultFunction : Lambda<Any?>(0), Function0<Any?> {
  init {
    ClassInitializer.onInitialize(EmptyResultFunction::class.java)
  }

  override fun invoke(): Any? = null
}
