/*
 * Puts several unrelated deferred actions behind one function type, chosen by kind. Kinds 0 and 1
 * resume a continuation with CardsSuccess(Unit) or call VtsActivity.proceed. Kind 2 gets or
 * creates a scope for a Service. Kind 3 returns the target as InjectedParameters. Kind 4 wraps
 * WorkerParameters in Parameters. Any other kind closes the target Scope. Actions with no value
 * return Unit.
 */
package app.cardlist

import access.Containers
import android.app.Service
import androidx.work.WorkerParameters
import component.AndroidScopeComponent
import fr.fensavo.macarte.presentation.vts.VtsActivity
import injection.InjectedParameters
import kotlin.coroutines.Continuation
import naming.ScopeNames
import outcome.CardsSuccess
import parameter.Parameters
import scope.Scope
import support.Outlines

class ScopeAction(private val kind: Int, private val target: Any) : () -> Any? {

    override fun invoke(): Any? {
        when (kind) {
            0, 1 -> {
                perform()
                return Unit
            }

            2 -> {
                val service = target as Service
                // check throws IllegalStateException with this message before any container lookup
                // if the service lacks the interface.
                check(service is AndroidScopeComponent) { "Service should implement AndroidScopeComponent" }
                val container = Containers.of(service)
                // Reuse the service's scope when it already exists
                return container.getScopeOrNull(ScopeNames.idOf(service))
                    ?: container.createScope(ScopeNames.idOf(service), ScopeNames.qualifierOf(service), service)
            }

            3 -> return target as InjectedParameters

            4 -> return Parameters(mutableListOf<Any?>(target as WorkerParameters), 2)

            else -> {
                perform()
                return Unit
            }
        }
    }

    private fun perform() {
        when (kind) {
            0 -> (target as Continuation<Any?>).resumeWith(Result.success(CardsSuccess(Unit)))
            1 -> (target as VtsActivity).proceed()
            else -> {
                val scope = target as Scope
                scope.container.logger.log("|- (-) Scope - id:'${scope.id}'")

                // Notify registered callbacks of scope death
                scope.callbacks.forEach { scopeCallback ->
                    (scopeCallback.owner as AndroidScopeComponent).onCloseScope()
                }
                // Callbacks are cleared only after all are notified, so each onCloseScope runs
                // once per close; an owner that isn't an AndroidScopeComponent throws a cast error
                // before the clear.
                scope.callbacks.clear()

                scope.source = null
                scope.closed = true

                // Instances bound to this scope; none are collected
                val instances = scope.container.scopeRegistry.container.instanceRegistry.instances.values
                val dropped = ArrayList<Any?>()
                for (instance in instances) {
                }
                val iterator = dropped.iterator()
                if (iterator.hasNext()) {
                    Outlines.consume(iterator.next())
                    throw NullPointerException()
                }
                // Removing the id last keeps the scope registered until its callbacks have run and
                // it is marked closed.
                scope.container.scopeRegistry.scopes.remove(scope.id)
            }
        }
    }
}
