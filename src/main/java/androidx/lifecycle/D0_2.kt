/*
 * Adapts a C0_2 function to an Observer and forwards each value to it. Equality and hash follow
 * the wrapped function, so two adapters around one function compare equal.
 */
package androidx.lifecycle

import kotlin.jvm.internal.FunctionAdapter

class D0_2(function: C0_2) : Observer<Any?>, FunctionAdapter {
  val i: Function1<Any?, Any?> = function

  override fun equals(other: Any?): Boolean {
    return other is Observer<*> && other is FunctionAdapter && i == other.getFunctionDelegate()
  }

  override fun getFunctionDelegate(): Function<*> {
    return i
  }

  override fun hashCode(): Int {
    return i.hashCode()
  }

  override fun onChanged(value: Any?) {
    i.invoke(value)
  }
}
