/*
 * Makes a coroutine context usable as both a CoroutineScope and an AutoCloseable, so close(), for
 * example at the end of a use block, cancels the context's job.
 */
package app.lifecycle

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlin.coroutines.CoroutineContext

class ContextScope(val context: CoroutineContext) : AutoCloseable, CoroutineScope {
    override val coroutineContext = context
    override fun close() {
        context.cancel(null)
    }
}
