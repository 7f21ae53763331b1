/*
 * Koin qualifier identified by a plain string, where equality, hashing and toString all depend
 * only on that text.
 */
package app.keys

import org.koin.core.qualifier.Qualifier

class StringKey(override val value: String) : Qualifier {
  override fun toString(): String {
    return value
  }

  override fun equals(other: Any?): Boolean {
    return if (this === other) {
      true
    } else {
      other is StringKey && value == other.value
    }
  }

  override fun hashCode(): Int {
    return value.hashCode()
  }
}
