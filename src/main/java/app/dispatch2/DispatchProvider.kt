package app.dispatch2

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** Hands out the dispatcher that network and storage work runs on. */
interface DispatchProvider {
    fun io(): CoroutineDispatcher = Dispatchers.IO
}
