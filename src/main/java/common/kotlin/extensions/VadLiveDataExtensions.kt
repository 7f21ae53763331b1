package common.kotlin.extensions

import android.content.Context
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.distinctUntilChanged as liveDistinctUntilChanged
import androidx.lifecycle.map as liveMap
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

fun <T, R> LiveData<T>.map(transform: (T) -> R): LiveData<R> = liveMap(transform)

fun <T> LiveData<T>.distinctUntilChanged(): LiveData<T> = liveDistinctUntilChanged()

/** Only the values that are set: a null is not handed on. */
fun <T : Any> LiveData<T?>.unwrap(): LiveData<T> {
    val result = MediatorLiveData<T>()
    result.addSource(this) { if (it != null) result.value = it }
    return result
}

/** Observes while the fragment's view lives. */
fun <T> LiveData<T>.collectIn(fragment: Fragment, observer: Observer<in T>) = observe(fragment.viewLifecycleOwner, observer)

fun Button.setButtonLabel(label: String) {
    text = label
}

/** Runs [action] on the main thread after [millis], unless the fragment is gone by then. */
fun Fragment.doOnUI(millis: Long, action: () -> Unit): Job = lifecycleScope.launch {
    delay(millis)
    action()
}

/**
 * The code is typed on the random keypad only: a long press, which would offer to paste into the
 * square, is taken and pastes nothing.
 */
fun TextView.setOnPasteListener(context: Context) {
    isLongClickable = true
    setOnLongClickListener { true }
}
