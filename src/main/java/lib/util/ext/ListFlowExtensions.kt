package lib.util.ext

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter as flowFilter
import kotlinx.coroutines.flow.map as flowMap

/** Each list of this flow with [transform] applied to its items. */
fun <T, R> Flow<List<T>>.map(transform: (T) -> R): Flow<List<R>> = flowMap { list -> list.map(transform) }

/** The lists of this flow that hold something. */
fun <T> Flow<List<T>>.filter(): Flow<List<T>> = flowFilter { it.isNotEmpty() }

/** This flow as live data, collected while observed. */
fun <T> Flow<T>.toLiveData(): LiveData<T> = asLiveData()

/** Hands each value to [observer] while [owner] is started. */
fun <T> LiveData<T>.observeWith(owner: LifecycleOwner, observer: Observer<T>) = observe(owner, observer)

/** Shows [fragment] in the container [containerId] of this activity, in place of what it held. */
fun AppCompatActivity.showFragment(fragment: Fragment, containerId: Int) {
    supportFragmentManager.beginTransaction().replace(containerId, fragment).commit()
}
