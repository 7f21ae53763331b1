/*
 * Wraps one call to the owner's load with the stored context, time, device info and name, and
 * hands its result to the deferred completion.
 */
package app.notification

import android.content.Context
import app.core.DeferredResult

/**
 * Runs [AudienceResolver.load] and completes [completion] with its result.
 */

private class LoadAction(
    private val completion: DeferredResult,
    private val owner: AudienceResolver,
    private val context: Context,
    private val timeMillis: Long,
    private val config: DeviceInfo,
    private val name: String
) {

    suspend fun run() {
        // Complete runs only after load returns, so if load throws, the completion is never
        // completed here.
        completion.complete(owner.load(context, timeMillis, config, name))
    }
}
