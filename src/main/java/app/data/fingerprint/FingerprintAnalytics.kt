package app.data.fingerprint

import androidx.lifecycle.MutableLiveData

/**
 * The outcome of the last fingerprint check, shared by the screens that ask for one: whether it
 * matched, and the error that ended it.
 */
object FingerprintAnalytics {
    val fingerprintResult = MutableLiveData<Boolean>()
    val fingerprintError = MutableLiveData<String>()

    /** The user closed the fingerprint check: it ended unmatched, with no error. */
    fun trackCancel() {
        fingerprintResult.value = false
        fingerprintError.value = ""
    }
}
