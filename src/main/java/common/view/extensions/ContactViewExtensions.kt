package common.view.extensions

import android.graphics.Typeface
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map

/** The part of this state that [selector] picks. */
fun <S, T> LiveData<S>.select(selector: (S) -> T): LiveData<T> = map(selector)

/** This live data without repeats of the same value. */
fun <T> LiveData<T>.distinctValues(): LiveData<T> = distinctUntilChanged()

/**
 * This live data's values, each handed to the observers once: an observer that comes later (a
 * view made again) does not get the value that was already delivered.
 */
fun <T> LiveData<T>.asSingleEvent(): LiveData<T> {
    val events = object : MediatorLiveData<T>() {
        var pending = false

        override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
            super.observe(owner) { value ->
                if (pending) {
                    pending = false
                    observer.onChanged(value)
                }
            }
        }
    }
    events.addSource(this) { value ->
        events.pending = true
        events.value = value
    }
    return events
}

/** Hands each value to [observer] while [owner] is started. */
fun <T> LiveData<T>.observeState(owner: LifecycleOwner, observer: Observer<T>) = observe(owner, observer)

fun TextView.applyTypeface(typeface: Typeface) {
    this.typeface = typeface
}

/** Tells [watcher] of a change only once the text has not changed for [delayMillis]. */
fun EditText.onTextChangedDebounced(delayMillis: Long, watcher: TextWatcher) {
    val debounce = object : TextWatcher, Runnable {
        var last: Editable? = null

        override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(editable: Editable) {
            last = editable
            removeCallbacks(this)
            postDelayed(this, delayMillis)
        }

        override fun run() {
            last?.let { watcher.afterTextChanged(it) }
        }
    }
    addTextChangedListener(debounce)
}
