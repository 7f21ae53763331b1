/*
 * Supplies, depending on kind, a dependency scope tied to an activity, the activity's default view
 * model factory, or its view model store. Kind 0 builds kinds 2 and 3 of itself to get the factory
 * and store, then obtains an ActivityScopeViewModel and keeps the scope on it, so the scope lives
 * as long as that view model. Kind 1 finds the scope by the activity's scope id and creates one if
 * none exists.
 */
package viewmodel

import androidscope.AndroidScopeComponent
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import di.koinOf
import h.c_2
import scopelifecycle.createScope
import scopenames.scopeId
import scopenames.scopeQualifier
import scopes.Scope

// kind 0 and 1 resolve the activity scope, 2 supplies the view model factory and 3 the view model store
internal class ActivityViewModelLazy(
    private val activity: ComponentActivity,
    private val kind: Int
) : () -> Any {

    /**
     * Both branches throw IllegalStateException unless the activity implements
     * AndroidScopeComponent.
     */
    fun resolveScope(): Scope {
        when (kind) {
            0 -> {
                if (activity is AndroidScopeComponent) {
                    // Kinds 2 and 3 only read the activity's own factory and store, so this does
                    // not loop back into resolveScope.
                    val factoryProducer = ActivityViewModelLazy(activity, 2)
                    val viewModelClass = ActivityScopeViewModel::class
                    val storeProducer = ActivityViewModelLazy(activity, 3)
                    val extrasProducer = { activity.defaultViewModelCreationExtras }
                    val provider = c_2(
                        storeProducer.invoke() as ViewModelStore,
                        factoryProducer.invoke() as ViewModelProvider.Factory,
                        extrasProducer.invoke()
                    )
                    // A class without a qualified name cannot form the key, so it is rejected
                    // before any lookup.
                    val qualifiedName = viewModelClass.qualifiedName
                        ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
                    // The key depends only on the class name, so repeated calls for one activity
                    // use the same key.
                    val viewModel = provider.J(
                        viewModelClass,
                        "androidx.lifecycle.ViewModelProvider.DefaultKey:$qualifiedName"
                    ) as ActivityScopeViewModel
                    // Reuses the scope held by the view model, creating it on first use
                    if (viewModel.scope == null) {
                        viewModel.scope = koinOf(activity)
                            .createScope(activity.scopeId(), activity.scopeQualifier(), null)
                    }
                    // The assertion holds because the check above fills a null scope.
                    return viewModel.scope!!
                } else throw IllegalStateException("Activity should implement AndroidScopeComponent")
            }

            else -> {
                if (activity is AndroidScopeComponent) {
                    // Only when no scope with the activity's id is found is a new one created
                    // through the activity.
                    return koinOf(activity).findScope(activity.scopeId())
                        ?: activity.createScope(activity)
                } else throw IllegalStateException("Activity should implement AndroidScopeComponent")
            }
        }
    }

    /**
     * Kinds 0 and 1 both return a scope, 0 through the view model and 1 through the direct lookup;
     * any kind other than 0, 1 or 2 returns the store.
     */
    override fun invoke(): Any {
        return when (kind) {
            0 -> resolveScope()
            1 -> resolveScope()
            2 -> activity.defaultViewModelProviderFactory
            else -> activity.viewModelStore
        }
    }
}
