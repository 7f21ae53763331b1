/*
 * A ViewModel that publishes, through foreground, whether the whole process is at least STARTED,
 * read from ProcessLifecycleOwner; it watches from construction until onCleared.
 */
package app.client.wallet.presentation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModel

/** Whether the app is in front of the user. */
class AppState : ViewModel() {

    private val mutableForeground = MutableLiveData<Boolean>()
    val foreground: LiveData<Boolean> = mutableForeground

    /**
     * Adding an observer replays events up to the current state, so foreground gets a value at
     * once.
     */
    private val observer = LifecycleEventObserver { owner, _ ->
        mutableForeground.value = owner.lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
    }

    init {
        ProcessLifecycleOwner.get().lifecycle.addObserver(observer)
    }

    /**
     * Removing it keeps the process lifecycle from holding this cleared ViewModel.
     */
    override fun onCleared() {
        ProcessLifecycleOwner.get().lifecycle.removeObserver(observer)
    }
}
