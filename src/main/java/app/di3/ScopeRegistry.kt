/*
 * Keeps a Koin instance's scopes as a set of qualifiers and a concurrent map from scope id to
 * Scope, both seeded at construction with one root scope whose qualifier and id are "_root_".
 */
package app.di3

import org.koin.core.Koin
import org.koin.core.qualifier.StringQualifier
import org.koin.core.scope.Scope
import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap

class ScopeRegistry (val koin: Koin) {
    companion object {
        val rootQualifier = StringQualifier("_root_")
    }

    val scopeSet = HashSet<StringQualifier>()

    val scopeMap = ConcurrentHashMap<String, Scope>()

    val rootScope: Scope = Scope(rootQualifier, "_root_", true, koin)

    init {
        scopeSet += rootQualifier
        scopeMap += Pair("_root_", rootScope)
    }
}
