/*
 * Closes a Koin scope when the observed lifecycle owner is destroyed, so the scope lives only as
 * long as that owner.
 */
package viewmodel

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import org.koin.core.scope.Scope

internal class ScopeCloseObserver(
    private val scope: Scope
) : DefaultLifecycleObserver {
    override fun onDestroy(owner: LifecycleOwner) {
        scope.close()
    }
}
