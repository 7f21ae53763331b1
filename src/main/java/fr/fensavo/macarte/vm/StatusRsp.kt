/*
 * eventResponse logs a status code and launches StatusCleanupCoroutine on a main-dispatcher scope.
 * cleanUp resets the session, deletes the ewallet database, clears stored preferences, finishes
 * the listed activities and ends the process. loopCheckWithCountdown polls a check with pauses.
 */
package fr.fensavo.macarte.vm

import app.async.CoroutineLauncher

import dispatching.Delays
import dispatching.ScopeFactory

import app.payment2.WalletManager

import app.codec.PersistentStorage2

import mainthread.MainDispatcherHolder

import fr.fensavo.macarte.EWalletApplication

import app.status.StatusCleanupCoroutine

import android.app.Activity
import android.util.Log

import kotlin.system.exitProcess

fun cleanUp(data: Int) {
    WalletManager.currentSession?.reset()
    EWalletApplication.appContext().deleteDatabase("ewallet")
    PersistentStorage2.preferences().edit().clear().apply()
    for (reference in EWalletApplication.activities) {
        val activity = reference.get() as Activity?
        activity?.finish()
    }
    Log.e("StatusRsp", "SharedPref cleared")
    // Ends the process, so no code after cleanUp runs.
    exitProcess(0)
}

fun eventResponse(data: Int) {
    Log.e("StatusRsp", "Detection hook enabled: $data")
    CoroutineLauncher.launch(
        ScopeFactory.create(MainDispatcherHolder.dispatcher),
        null,
        0,
        StatusCleanupCoroutine(data, null),
        3
    )
}

suspend fun loopCheckWithCountdown(count: Int = 10, checkMethod: () -> Boolean): Boolean {
    Log.e("StatusRsp", "count: $count")
    // count must be positive. With the default of 10, the check runs at most ten times with a 500
    // ms pause after each failure, so it returns false after about five seconds of pauses.
    if (count == 0) {
        return false
    }
    if (checkMethod()) {
        return true
    }

    Delays.pause(500L)

    return loopCheckWithCountdown(count - 1, checkMethod)
}
