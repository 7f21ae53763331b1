package app.nfc.support

import androidx.lifecycle.MutableLiveData
import kotlin.jvm.internal.Ref

/**
 * Forwards values to [target], skipping consecutive duplicates.
 */
class DistinctLiveDataSetter<T>(
    private val lastValue: Ref.ObjectRef<T>,
    private val target: MutableLiveData<T>,
) : (T) -> Unit {

    /**
     * Updates the LiveData only when the value changed.
     */
    override fun invoke(newValue: T) {
        // Compares with equals against the last value sent through this setter, not target.value,
        // so values set elsewhere are not seen.
        if (lastValue.element == newValue) return   // skip duplicates
        // LiveData.setValue must be called on the main thread.
        target.value = newValue                     // notify observers
        lastValue.element = newValue                 // update cache
    }
}
