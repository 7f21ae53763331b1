package app.client.wallet.auth.events

import androidx.lifecycle.MutableLiveData

/** The outcomes of the customer's authentications that screens follow. */
object AuthEvents {
    /** True once a fingerprint is accepted, false when it is refused. */
    @JvmField
    val fingerprint = MutableLiveData<Boolean>()
}
