/*
 * Resolves an `Executor` from the container and wraps it in a `k0_2`. The qualifier class used for
 * the lookup depends on `factoryIndex`. `d` is the interface entry point and only delegates to
 * `createDispatcher`. The companion holds one shared instance for each of the four lookup paths.
 */
package app.injection

import G4.d_2
import U7.k0_2
import w3.e_2
import w3.t_2
import java.util.concurrent.Executor

/**
 * A component factory that supplies a dispatcher backed by a qualified [Executor].
 *
 * The [factoryIndex] selects which qualifier is looked up in the container.
 */
class ExecutorFactory(@JvmField val factoryIndex: Int) : e_2 {

    fun createDispatcher(container: d_2): k0_2 {
        // Index 0 uses qualifier `a_2`, 1 uses `c_2` and 2 uses `b_2`, which is not alphabetical
        // order. Any other value, including 3 or a negative index, falls to `d_2`.
        val executor: Executor = when (factoryIndex) {
            0 -> {
                val key = t_2(v3.a_2::class.java, Executor::class.java)
                val execTag = container.f(key)
                // The cast throws `ClassCastException` if the container returns something that is
                // not an `Executor`.
                execTag as Executor
            }
            1 -> {
                val key = t_2(v3.c_2::class.java, Executor::class.java)
                val execTag = container.f(key)
                execTag as Executor
            }
            2 -> {
                val key = t_2(v3.b_2::class.java, Executor::class.java)
                val execTag = container.f(key)
                execTag as Executor
            }
            else -> {
                val key = t_2(v3.d_2::class.java, Executor::class.java)
                val execTag = container.f(key)
                execTag as Executor
            }
        }
        return k0_2(executor)
    }

    /**
     * Returns `Any` to match the overridden signature, but the value is always the `k0_2` built by
     * `createDispatcher`.
     */
    override fun d(container: d_2): Any {
        return createDispatcher(container)
    }

    companion object {
        @JvmField
        val FIRST_FACTORY = ExecutorFactory(0)
        @JvmField
        val SECOND_FACTORY = ExecutorFactory(1)
        @JvmField
        val THIRD_FACTORY = ExecutorFactory(2)
        @JvmField
        val FOURTH_FACTORY = ExecutorFactory(3)
    }
}
