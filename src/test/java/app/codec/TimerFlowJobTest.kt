/*
 * Collects every value that timerFlow emits into a list and checks the countdown. The first test
 * expects the timeout first, zero last, and in-range, non-rising ticks between them. The second
 * expects a period equal to the timeout to emit zero alone.
 */
package app.codec

import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TimerFlowJobTest {

    @Test
    fun countsDownFromTheTimeoutToZero() = runBlocking {
        // With a 200 ms period and a 600 ms timeout, the list starts at 600 ms and ends at zero.
        // The ticks in between are checked only for range and order, not for exact values.
        val values = flow<Duration> { timerFlow(200.milliseconds, 600.milliseconds) }.toList()

        assertEquals(600.milliseconds, values.first())
        assertEquals(Duration.ZERO, values.last())
        val ticks = values.drop(1).dropLast(1)
        assertTrue(ticks.isNotEmpty())
        assertTrue(ticks.all { it >= Duration.ZERO && it <= 600.milliseconds })
        assertEquals(ticks.sortedDescending(), ticks)
    }

    @Test
    fun aPeriodAsLongAsTheTimeoutEndsAtOnce() = runBlocking {
        // When the period and the timeout are both 1 s, the flow emits only zero, without emitting
        // the timeout first.
        assertEquals(listOf(Duration.ZERO), flow<Duration> { timerFlow(1.seconds, 1.seconds) }.toList())
    }
}
