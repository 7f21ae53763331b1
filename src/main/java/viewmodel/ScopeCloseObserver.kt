/*
 * Closes the scope it was built with whenever i is called; the owner argument is not used.
 */
package viewmodel

import androidx.lifecycle.M_2
import androidx.lifecycle.k_2
import scopes.Scope

internal class ScopeCloseObserver(
    private val scope: Scope
) : k_2 {
    override fun i(owner: M_2) {
        scope.close()
    }
}
