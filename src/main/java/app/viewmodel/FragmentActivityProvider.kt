/*
 * Supplies the fragment's hosting activity on demand, as a no-argument function.
 */
package app.viewmodel

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import kotlin.jvm.internal.Lambda

class FragmentActivityProvider(fragment: Fragment, selector: Int) : Function0<FragmentActivity>, Lambda<FragmentActivity>(0) {
  private val fragment: Fragment = fragment
  private val selector: Int = selector

  // Every selector resolves to the hosting activity
  override fun invoke(): FragmentActivity = fragment.requireActivity()
}
