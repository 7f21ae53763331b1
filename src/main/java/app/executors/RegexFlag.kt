package app.executors

import java.util.concurrent.Executor

/**
 * The executor that a listener of a future runs on: it runs the listener in place, on the thread
 * that completes the future ([kind] 15 is the home's work-info lookup).
 */
class RegexFlag(private val kind: Int) : Executor {
    override fun execute(command: Runnable) = command.run()
}
