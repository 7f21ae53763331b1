/*
 * Tracks a set of qualifiers and a thread-safe map keyed by string id; construction seeds both
 * with the "_root_" qualifier and a root entry built from it.
 */
package app.di3

import app.keys.b_2
import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap

class ScopeRegistry (val koin: R8.a_2) {
    companion object {
        val rootQualifier = b_2("_root_")
    }

    val scopeSet = HashSet<b_2>()

    val scopeMap = ConcurrentHashMap<String, c9.a_2>()

    val rootScope: c9.a_2 = c9.a_2(rootQualifier, "_root_", true, koin)

    init {
        scopeSet += rootQualifier
        scopeMap += Pair("_root_", rootScope)
    }
}
