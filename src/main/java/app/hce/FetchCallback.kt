package app.hce

import android.os.IBinder
import app.result.CardsFailure
import app.result.CardsSuccess
import com.cysafen.cbp.application.Failure
import com.cysafen.cbp.application.IResultCallback
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Resumes the coroutine that waits on a wallet service request (ConfigFetcher.fetch, owner):
 * CardsSuccess on success, CardsFailure with the engine's failure otherwise.
 */
class FetchCallback(private val continuation: Continuation<Any>, private val owner: Any) : IResultCallback {

    override fun asBinder(): IBinder? = null

    override fun onSuccess() {
        continuation.resume(CardsSuccess(Unit))
    }

    override fun onFailure(failure: Failure?) {
        continuation.resume(CardsFailure(failure))
    }
}
