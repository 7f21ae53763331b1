/*
 * Koin qualifier identified by a class and keyed by that class's full name, which drives its
 * value, equality and hashing.
 */
package app.keys

import kotlin.reflect.KClass
import org.koin.core.qualifier.Qualifier
import org.koin.ext.getFullName
import app.payment3.StringHelper

class TypeKey(val type: KClass<*>) : Qualifier {
  val key: String = type.getFullName()
  override val value: String
    get() = key

  override fun toString(): String {
    return StringHelper.appendStringChar(StringBuilder("q:'"), key, '\'')
  }

  override fun equals(other: Any?): Boolean {
    return if (this === other) {
      true
    } else {
      // Requires the exact TypeKey class, so a StringKey with the same text never equals it.
      other != null && TypeKey::class.java == other::class.java && key ==
          (other as TypeKey).key
    }
  }

  override fun hashCode(): Int {
    return key.hashCode()
  }
}
