/*
 * Collects view-model factories in two ways. addMappedFactory keys each factory by
 * ContextHelper.scopeKey of its definition's view-model class, owner and scope, so a later factory
 * with the same key replaces the earlier one. addFactory keeps factories in a set. Two registries
 * are equal only when their random key matches.
 */
package viewmodel.factory

import app.helpers.ContextHelper
import viewmodel.instance.Handler11
import viewmodel.instance.PaymentMode2
import java.util.ArrayList
import java.util.HashMap
import java.util.HashSet
import java.util.UUID

class ViewModelFactoryRegistry(val strict: Boolean) {
	/**
	 * Random identifier of this registry; equality and hash code depend on it only.
	 */
	val key = UUID.randomUUID().toString()
	val instanceFactories = HashSet<PaymentMode2>()
	val mappedFactories = HashMap<String, Handler11>()
	val pending = HashSet<Any>()
	val registered = ArrayList<Any>()

	fun addMappedFactory(instanceFactory: Handler11) {
		val definition = instanceFactory.definition
		val key = ContextHelper.scopeKey(definition.viewModelClass, definition.owner, definition.scope)
		mappedFactories[key] = instanceFactory
	}

	fun addFactory(instanceFactory: PaymentMode2) {
		instanceFactories.add(instanceFactory)
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		val that = other ?: return false
		// Comparing javaClass rejects subclasses as well as other types.
		if (javaClass != that.javaClass) {
			return false
		}
		val that2 = that as ViewModelFactoryRegistry
		if (key != that2.key) {
			return false
		}
		return true
	}

	override fun hashCode(): Int {
		return key.hashCode()
	}
}
