/*
 * Counts down to a deadline fixed at call time, polling the wall clock every tenth of a period.
 */
package app.codec

import android.util.Log
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector
import org.threeten.bp.Instant as DateTime
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

// Émet le temps restant jusqu'à l'échéance au début de chaque période, puis zéro une fois l'échéance passée.
suspend fun FlowCollector<Duration>.timerFlow(period: Duration, timeout: Duration) {
    if (period >= timeout) {
        emit(Duration.ZERO)
        return
    }
    emit(timeout)
    val ratio = 10
    val tick = period.inWholeMilliseconds / ratio
    val refDate = timeout.inWholeMilliseconds.let { DateTime.now().plusMillis(it).toEpochMilli() }
    do {
        val currentTick = refDate - DateTime.now().toEpochMilli()
        // With a period of 1 s and a timeout of 5 s, tick is 100 ms. A remaining time of 4,080 ms
        // is emitted, but 4,150 ms is not. floorMod turns overshoot past the deadline into a large
        // remainder, so that value is skipped.
        if (Math.floorMod(currentTick, period.inWholeMilliseconds) in 0..tick) {
            emit(currentTick.toDuration(DurationUnit.MILLISECONDS))
        }
        delay(tick)
    } while (currentTick > 0)
    Log.v(this.javaClass.simpleName, "timer fin")
    emit(Duration.ZERO)
}
