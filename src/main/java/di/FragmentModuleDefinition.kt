/*
 * Adds a singleton FragmentFactory entry to the Module passed to invoke. A BeanDefinition with
 * ScopeRegistry.e first, a null third argument, DefaultRepositoryFactory.INSTANCE as builder and
 * no secondary types is wrapped in a SingleInstanceFactory and passed to module.a. The same
 * factory also goes to module.b when the module.a flag is true.
 */
package di

import androidx.fragment.app.FragmentFactory
import definitions.BeanDefinition
import definitions.Kind
import instances.SingleInstanceFactory
import kotlin.jvm.internal.Lambda
import modules.Module
import app.di3.ScopeRegistry

class FragmentModuleDefinition(arity: Int) : Lambda<Any?>(arity), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        // Throws ClassCastException when the argument is not a Module.
        val module = p1 as Module
        val qualifier = ScopeRegistry.e
        val kind = Kind.Singleton
        val secondaryTypes = emptyList<Any>()
        val primaryType = FragmentFactory::class
        val definition = DefaultRepositoryFactory.INSTANCE
        val beanDefinition = BeanDefinition(qualifier, primaryType, null, definition, kind, secondaryTypes)
        val factory = SingleInstanceFactory(beanDefinition)
        module.a(factory)
        if (module.a) {
            module.b(factory)
        }
        return Unit
    }

    companion object {
        @JvmField
        val INSTANCE = FragmentModuleDefinition(1)
    }
}
