package app.dispatch

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The coroutine dispatcher that the app's storage and wallet work runs on. */
object DispatcherHolder {

    @JvmField
    val io: CoroutineDispatcher = Dispatchers.IO
}
