/*
 * Maps a numeric variant to one of four executor qualifiers and builds a dispatcher around the
 * executor that the container holds under that qualifier and the Executor type. The four companion
 * instances are the values callers use. create forwards to createExecutor, so both entry points
 * give the same dispatcher for a given container.
 */
package app.executors

import components.EnrollmentRequest
import components.FingerprintResultCallback
import coroutines.ExecutorDispatcher
import db.binding.PaymentMode2
import java.util.concurrent.Executor
import qualifiers.BaseViewModel
import qualifiers.BlockingExecutor
import qualifiers.Handler11
import qualifiers.UiExecutor

/**
 * variant picks the qualifier. The values 0, 1 and 2 each have their own qualifier, and any other
 * value, including a negative one, falls to UiExecutor.
 */
class ExecutorFactory(val variant: Int) : EnrollmentRequest {

    companion object {
        @JvmField
        val BACKGROUND = ExecutorFactory(0)
        @JvmField
        val LIGHTWEIGHT = ExecutorFactory(1)
        @JvmField
        val BLOCKING = ExecutorFactory(2)
        @JvmField
        val UI = ExecutorFactory(3)
    }

    // Looks up the executor registered under the variant's qualifier and wraps it as a dispatcher.
    fun createExecutor(container: PaymentMode2): ExecutorDispatcher {
        return when (variant) {
            0 -> {
                // The cast throws if the container hands back something that is not an Executor.
                val executor = container.get(FingerprintResultCallback(BaseViewModel::class.java, Executor::class.java)) as Executor
                ExecutorDispatcher(executor)
            }
            1 -> {
                val executor = container.get(FingerprintResultCallback(Handler11::class.java, Executor::class.java)) as Executor
                ExecutorDispatcher(executor)
            }
            2 -> {
                val executor = container.get(FingerprintResultCallback(BlockingExecutor::class.java, Executor::class.java)) as Executor
                ExecutorDispatcher(executor)
            }
            else -> {
                val executor = container.get(FingerprintResultCallback(UiExecutor::class.java, Executor::class.java)) as Executor
                ExecutorDispatcher(executor)
            }
        }
    }

    override fun create(container: PaymentMode2): Any {
        // Every branch makes the same call, so the variant only matters inside createExecutor.
        return when (variant) {
            0 -> {
                createExecutor(container)
            }
            1 -> {
                createExecutor(container)
            }
            2 -> {
                createExecutor(container)
            }
            else -> {
                createExecutor(container)
            }
        }
    }
}
