/*
 * Calls cleanUp with updatedCount only if loopCheckWithCountdown reports that AppReadyCheck
 * passed; otherwise it logs an error under the tag StatusRsp.
 */
package app.status

import android.util.Log
import fr.fensavo.macarte.vm.cleanUp
import fr.fensavo.macarte.vm.loopCheckWithCountdown

suspend fun statusCleanupCoroutine(
    updatedCount: Int
) {
    if(loopCheckWithCountdown(check = AppReadyCheck)) {
        cleanUp(updatedCount)
    } else {
        Log.e("StatusRsp", "Could not clean up")
    }
}
