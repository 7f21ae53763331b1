package app.extensions

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.distinctUntilChanged as liveDistinctUntilChanged
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.map as liveMap
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** How long a screen shows a state before it moves on by itself. */
const val DEFAULT_DELAY = 2_000L

/** Runs [block] after [millis], unless this fragment's scope ends first. */
fun Fragment.delay(millis: Long = DEFAULT_DELAY, block: () -> Unit): Job = lifecycleScope.launch {
    kotlinx.coroutines.delay(millis)
    block()
}

/** Runs [block] on the main thread after [millis], unless this fragment's scope ends first. */
fun Fragment.postDelayed(millis: Long, block: () -> Unit): Job = delay(millis, block)

fun Context.getColorCompat(id: Int): Int = ContextCompat.getColor(this, id)

/** The values of this live data through [transform]. */
fun <T, R> LiveData<T>.map(transform: (T) -> R): LiveData<R> = liveMap(transform)

/** This live data without repeats of the same value. */
fun <T> LiveData<T>.distinctUntilChanged(): LiveData<T> = liveDistinctUntilChanged()
