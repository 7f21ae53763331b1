package common.util.ext

import android.app.Activity
import android.util.Log
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.distinctUntilChanged as liveDistinctUntilChanged
import androidx.lifecycle.map

/** The height of the screen that the activity shows on, in pixels. */
fun Activity.displayHeight(): Int = resources.displayMetrics.heightPixels

/** The view's top edge, in the screen's coordinates. */
fun View.topOnScreen(): Int {
    val location = IntArray(2)
    getLocationOnScreen(location)
    return location[1]
}

fun Any.logDebug(message: String) {
    Log.d(javaClass.simpleName, message)
}

fun <T, R> LiveData<T>.mapWith(transform: (T) -> R): LiveData<R> = map(transform)

fun <T> LiveData<T>.distinctUntilChanged(): LiveData<T> = liveDistinctUntilChanged()

/** Only the values that are set: a null is not handed on. */
fun <T : Any> LiveData<T?>.unique(): LiveData<T> {
    val result = androidx.lifecycle.MediatorLiveData<T>()
    result.addSource(this) { if (it != null) result.value = it }
    return result
}

fun <T> LiveData<T>.observeWith(owner: LifecycleOwner, observer: Observer<in T>) = observe(owner, observer)
