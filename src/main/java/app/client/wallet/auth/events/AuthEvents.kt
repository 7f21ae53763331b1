package app.client.wallet.auth.events

import androidx.lifecycle.MutableLiveData

/** The outcomes of the customer's authentications that screens follow. */
object AuthEvents {
    /** True once a fingerprint is accepted, false when it is refused. */
    @JvmField
    val fingerprint = MutableLiveData<Boolean>()

    /** What ends the customer's session in the app (a logout, an expiry); flows that need the session close on it. */
    @JvmField
    val events = MutableLiveData<Any>()
}
